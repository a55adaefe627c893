/*
 * Opens ScreenViewWaterMarks, showing the screen's interstitial first if one has loaded.
 */
package app.signature.maker.listeners;

import android.content.Intent;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenViewWaterMarks;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenWaterMark;

/**
 * Opens the list of saved watermarks, showing the interstitial first when one has loaded.
 */
public class ViewDocumentClickListener implements View.OnClickListener {
    private final ScreenWaterMark activity;

    public ViewDocumentClickListener(ScreenWaterMark activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The ad show and startActivity run one after the other, so the list opens without waiting
        // for the ad to close.
        if (activity.interstitialAd != null) {
            activity.interstitialAd.show(activity);
        }
        activity.startActivity(new Intent(activity, ScreenViewWaterMarks.class));
    }
}
