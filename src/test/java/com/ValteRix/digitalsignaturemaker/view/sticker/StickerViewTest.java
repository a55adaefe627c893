/*
 * Drives StickerView under Robolectric on a 200 by 200 layout that holds one red 100 by 100
 * sticker. It checks the view's state by reading single pixels from its drawing cache. Touches go
 * in as single-pointer MotionEvents through dispatchTouchEvent, so the view's own touch handling
 * decides what moves or is removed.
 */
package com.ValteRix.digitalsignaturemaker.view.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    private StickerView stickerView;

    @Before
    public void setUp() {
        stickerView = new StickerView(RuntimeEnvironment.getApplication());
        // Measure and layout must run first, so the view already has its 200 by 200 size when the
        // sticker is added and placed.
        stickerView.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        stickerView.layout(0, 0, 200, 200);
        // A 100 x 100 red sticker is placed centred at half the view's fitting size: 50..150.
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        stickerView.addSticker(new BitmapStickerIcon(new BitmapDrawable(stickerView.getResources(), red), BitmapStickerIcon.LEFT_BOTTOM));
    }

    private int pixel(int x, int y) {
        stickerView.setDrawingCacheEnabled(true);
        stickerView.buildDrawingCache();
        return stickerView.getDrawingCache().getPixel(x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment, and the event is recycled after dispatch
        // because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        stickerView.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void addedStickerIsInTheDrawingCacheUntilRemoved() {
        // The point (100, 100) is the sticker's centre, inside its span of 50 to 150.
        assertEquals(Color.RED, pixel(100, 100));

        stickerView.removeCurrentSticker();

        assertNotEquals(Color.RED, pixel(100, 100));
    }

    @Test
    public void dragMovesTheStickerAndTheCloseIconRemovesIt() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A 40 px drag to the right moves the span from 50..150 to 90..190.
        touch(MotionEvent.ACTION_MOVE, 140, 100);
        touch(MotionEvent.ACTION_UP, 140, 100);

        // Now at 90..190: the old left part is empty, the new right part is red.
        assertNotEquals(Color.RED, pixel(70, 100));
        assertEquals(Color.RED, pixel(170, 100));

        // The close icon sits on the sticker's left top corner (90, 50).
        touch(MotionEvent.ACTION_DOWN, 90, 50);
        touch(MotionEvent.ACTION_UP, 90, 50);

        // The same point that was red before the close tap shows that the sticker is gone.
        assertNotEquals(Color.RED, pixel(170, 100));
    }
}
