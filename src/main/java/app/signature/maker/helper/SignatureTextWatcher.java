package app.signature.maker.helper;

import android.text.Editable;
import android.text.TextWatcher;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDigital;

/** Mirrors the typed text into the signature view; save treats empty text as nothing to save. */
public class SignatureTextWatcher implements TextWatcher {
    private final ScreenDigital activity;

    public SignatureTextWatcher(ScreenDigital activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, deletions included, so signatureText and the view always match the
        // field.
        activity.signatureText = s.toString();
        activity.signatureTextView.setText(activity.signatureText);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
