package com.signature.maker.listeners;

import com.github.gcacace.signaturepad.views.SignaturePad;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Marks the pad as signed once a stroke is finished; the clear dialog resets it. */
public class SignedListener implements SignaturePad.OnSignedListener {
    private final ScreenDraw activity;

    public SignedListener(ScreenDraw activity) {
        this.activity = activity;
    }

    /**
     * Only the end of a stroke changes state; starting and clearing need no action here.
     */
    @Override
    public void onStartSigning() {
    }

    // the save button refuses to save while signedFlag is 0
    @Override
    public void onSigned() {
        activity.signedFlag = 1;
    }

    @Override
    public void onClear() {
    }
}
