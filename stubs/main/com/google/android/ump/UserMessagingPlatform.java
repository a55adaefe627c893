// Stand-in for the consent SDK, which no registry here serves: consent lets ads be requested.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static final ConsentInformation CONSENT = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return CONSENT;
    }

    /** No consent form is required, so it is dismissed at once with no error. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
