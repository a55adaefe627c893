/*
 * Opens ScreenAllDoc straight from ScreenMain.
 */
package app.signature.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenAllDoc;
import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenMain;

/** ScreenMain's sign-document tile: opens the document list directly, with no interstitial. */
public class SignDocumentClickListener implements View.OnClickListener {
    private final ScreenMain screenMain;

    public SignDocumentClickListener(ScreenMain screenMain) {
        this.screenMain = screenMain;
    }

    @Override
    public void onClick(View v) {
        // This tile does not touch targetScreen, so that field keeps whatever value the last tile
        // set.
        screenMain.startActivity(new Intent(screenMain, ScreenAllDoc.class));
    }
}
