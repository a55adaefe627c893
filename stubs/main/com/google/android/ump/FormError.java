// Stand-in for the consent SDK, which no registry here serves: consent lets ads be requested.
package com.google.android.ump;

public class FormError {
    private FormError() {
    }
}
