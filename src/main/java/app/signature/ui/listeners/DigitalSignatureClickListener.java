/*
 * ScreenMain's digital-signature tile: it stores "a2" in targetScreen and then calls
 * showInterstitialAndNavigate.
 */
package app.signature.ui.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenMain;

/** ScreenMain's digital-signature tile: goes to ScreenDigital through showInterstitialAndNavigate. */
public class DigitalSignatureClickListener implements View.OnClickListener {
    private final ScreenMain screenMain;

    public DigitalSignatureClickListener(ScreenMain screenMain) {
        this.screenMain = screenMain;
    }

    @Override
    public void onClick(View v) {
        // Set before the call, because the navigation step chooses its screen from targetScreen.
        screenMain.targetScreen = "a2";
        screenMain.showInterstitialAndNavigate();
    }
}
