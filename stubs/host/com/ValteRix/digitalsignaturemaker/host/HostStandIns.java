// Test-side set-up of the host's stand-ins for what Robolectric lacks (media provider, PdfRenderer).
package com.ValteRix.digitalsignaturemaker.host;

import android.provider.MediaStore;

import org.robolectric.Robolectric;

/**
 * install() registers MediaFilesProvider under MediaStore's authority; the PdfRenderer shadow is
 * named on the test class: {@code @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})}.
 */
public final class HostStandIns {
    private HostStandIns() {
    }

    public static void install() {
        Robolectric.setupContentProvider(MediaFilesProvider.class, MediaStore.AUTHORITY);
    }
}
