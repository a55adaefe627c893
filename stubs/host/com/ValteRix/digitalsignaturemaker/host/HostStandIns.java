// Test-side set-up of the host's stand-ins for what Robolectric lacks (media provider, PdfRenderer).
package com.ValteRix.digitalsignaturemaker.host;

import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * install() puts the public folders (Documents, DCIM, Download...) under the external storage
 * directory as on a device (Robolectric keeps them in a separate folder) and registers
 * MediaFilesProvider under MediaStore's authority. The PdfRenderer shadow is named on the test
 * class: {@code @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})}.
 */
public final class HostStandIns {
    private HostStandIns() {
    }

    public static void install() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaFilesProvider.class, MediaStore.AUTHORITY);
    }
}
