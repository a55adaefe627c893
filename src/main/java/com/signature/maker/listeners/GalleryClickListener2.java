package com.signature.maker.listeners;

import android.content.Intent;
import android.view.View;

import com.ValteRix.digitalsignaturemaker.uiscreen.ScreenDraw;

/** Picks an image for the background; the screen reads it under request code 2. */
public class GalleryClickListener2 implements View.OnClickListener {
    private final ScreenDraw activity;

    public GalleryClickListener2(ScreenDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
