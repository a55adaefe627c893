package com.ValteRix.digitalsignaturemaker;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots in a static cache, which outlives the folders that
 * Robolectric makes for each test, and Robolectric's external storage root is not the folder that
 * holds the public folders as it is on a device. A test that shares or opens files through the
 * provider clears the cache and joins the two first.
 */
public final class FileProviderCache {

    private FileProviderCache() {
    }

    public static void clear() throws Exception {
        // The provider's root cache is a private static field, so it can only be reached by
        // reflection.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The parent of DCIM is the folder that holds all public folders, so the provider's
        // external root and those folders become the same.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
    }
}
