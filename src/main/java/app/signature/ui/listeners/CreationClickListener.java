/*
 * ScreenMain's my-work tile: it sets targetScreen to "a4" and then calls
 * showInterstitialAndNavigate.
 */
package app.signature.ui.listeners;

import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenMain;

/** ScreenMain's my-work tile: goes to ScreenMyWork through showInterstitialAndNavigate. */
public class CreationClickListener implements View.OnClickListener {
    private final ScreenMain screenMain;

    public CreationClickListener(ScreenMain screenMain) {
        this.screenMain = screenMain;
    }

    @Override
    public void onClick(View v) {
        // This must be set before the call, because showInterstitialAndNavigate reads targetScreen
        // to pick the destination.
        screenMain.targetScreen = "a4";
        screenMain.showInterstitialAndNavigate();
    }
}
