package com.signature.maker.listeners;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Marks the pad as signed once a stroke is finished; the clear dialog resets it. */
public class SignedListener implements SignaturePad.OnSignedListener {
    private final ScreenDraw activity;

    public SignedListener(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onStartSigning() {
    }

    // tabIndex is the screen's "signed" flag that the save button checks
    @Override
    public void onSigned() {
        activity.tabIndex = 1;
    }

    @Override
    public void onClear() {
    }
}
