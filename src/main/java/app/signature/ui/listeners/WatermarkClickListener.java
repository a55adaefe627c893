/*
 * ScreenMain's watermark tile: it sets targetScreen to "a3" and then calls
 * showInterstitialAndNavigate.
 */
package app.signature.ui.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenMain;

/** ScreenMain's watermark tile: goes to ScreenWaterMark through showInterstitialAndNavigate. */
public class WatermarkClickListener implements View.OnClickListener {
    private final ScreenMain screenMain;

    public WatermarkClickListener(ScreenMain screenMain) {
        this.screenMain = screenMain;
    }

    @Override
    public void onClick(View v) {
        // Assigned before navigating, because showInterstitialAndNavigate picks the screen from
        // it.
        screenMain.targetScreen = "a3";
        screenMain.showInterstitialAndNavigate();
    }
}
