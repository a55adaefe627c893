/*
 * Saves the signature. It first shows the interstitial if one has loaded, then stops with a toast
 * when signatureText is empty. Otherwise it captures textLayout's drawing cache into
 * signatureBitmap and writes it to signatureFile as a PNG. Both values are stored on
 * ScreenDigital, along with the tapped view.
 */
package app.signature.maker.helper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Saves the text layout (background, image and text) as a PNG under the screen's folder + "/Digital Signature". */
public class SaveClickListener implements View.OnClickListener {
    private final ScreenDigital activity;

    public SaveClickListener(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveButtonView = view;
        // The ad is shown before the empty-text check, so it also appears on taps that save
        // nothing.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
        if (activity.signatureText.equals("")) {
            Toast.makeText(activity, "Please write signature text first!", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File(activity.saveFolder, "Digital Signature");
        // The result of mkdirs is not checked. If the folder cannot be made, opening the stream
        // throws and the IOException is printed.
        folder.mkdirs();
        activity.textLayout.setDrawingCacheEnabled(true);
        activity.textLayout.buildDrawingCache();
        activity.signatureBitmap = activity.textLayout.getDrawingCache();
        // nextInt(10000) gives 0 to 9999, for example Signature4821.png. Names can repeat, and an
        // existing file with the same number is deleted and replaced.
        activity.signatureFile = new File(folder, "Signature" + new Random().nextInt(10000) + ".png");
        if (activity.signatureFile.exists()) {
            activity.signatureFile.delete();
        }
        // try-with-resources flushes the buffer and closes the stream even when compress fails.
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(activity.signatureFile))) {
            activity.signatureBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The snackbar shows only if no IOException was thrown and stays for 2000 ms.
            Snackbar.make(view, "Signature saved successfully! ", 2000).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
