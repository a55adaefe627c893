/*
 * ScreenMain's draw-signature tile: it stores "a1" in targetScreen and then calls
 * showInterstitialAndNavigate.
 */
package app.signature.ui.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenMain;

/** ScreenMain's draw-signature tile: goes to ScreenDraw through showInterstitialAndNavigate. */
public class DrawSignatureClickListener implements View.OnClickListener {
    private final ScreenMain screenMain;

    public DrawSignatureClickListener(ScreenMain screenMain) {
        this.screenMain = screenMain;
    }

    @Override
    public void onClick(View v) {
        // Set before the call, because the navigation step chooses its screen from targetScreen.
        screenMain.targetScreen = "a1";
        screenMain.showInterstitialAndNavigate();
    }
}
