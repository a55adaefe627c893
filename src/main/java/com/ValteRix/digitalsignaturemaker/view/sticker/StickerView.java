package com.ValteRix.digitalsignaturemaker.view.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.ValteRix.digitalsignaturemaker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that draws the stickers added with addSticker over its children. The current sticker
 * gets a border, a close icon (left top) that removes it and a scale icon (right bottom); it is
 * moved by dragging and scaled with the scale icon or two fingers. Stickers are drawn in
 * dispatchDraw, so they are part of the view's drawing cache and of any bitmap the view is drawn to.
 */
public class StickerView extends FrameLayout {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_CLOSE = 2;
    private static final int MODE_SCALE_ICON = 3;
    private static final int MODE_PINCH = 4;

    private final List<BitmapStickerIcon> stickers = new ArrayList<>();
    // Stickers added before the view had a size are placed once it gets one.
    private final List<BitmapStickerIcon> unplacedStickers = new ArrayList<>();
    private final BitmapStickerIcon closeIcon;
    private final BitmapStickerIcon scaleIcon;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BitmapStickerIcon currentSticker;
    private int mode = MODE_NONE;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private PointF midPoint = new PointF();
    private float oldDistance;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        closeIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTTOM);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(128);
        borderPaint.setStrokeWidth(2);
        iconBackgroundPaint.setColor(Color.DKGRAY);
    }

    /** Adds the sticker at the centre, at half the size that fits the view, and makes it current. */
    public StickerView addSticker(BitmapStickerIcon sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            placeSticker(sticker);
        } else {
            unplacedStickers.add(sticker);
        }
        invalidate();
        return this;
    }

    /** Removes the current sticker; false when there is none. */
    public boolean removeCurrentSticker() {
        if (currentSticker == null) {
            return false;
        }
        stickers.remove(currentSticker);
        unplacedStickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
        return true;
    }

    private void placeSticker(BitmapStickerIcon sticker) {
        Matrix matrix = sticker.getMatrix();
        matrix.reset();
        matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2;
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            for (BitmapStickerIcon sticker : unplacedStickers) {
                placeSticker(sticker);
            }
            unplacedStickers.clear();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (BitmapStickerIcon sticker : stickers) {
            if (!unplacedStickers.contains(sticker)) {
                sticker.draw(canvas);
            }
        }
        if (currentSticker != null && !unplacedStickers.contains(currentSticker)) {
            PointF lt = currentSticker.getCorner(BitmapStickerIcon.LEFT_TOP);
            PointF rt = currentSticker.getCorner(BitmapStickerIcon.RIGHT_TOP);
            PointF lb = currentSticker.getCorner(BitmapStickerIcon.LEFT_BOTTOM);
            PointF rb = currentSticker.getCorner(BitmapStickerIcon.RIGHT_BOTTOM);
            canvas.drawLine(lt.x, lt.y, rt.x, rt.y, borderPaint);
            canvas.drawLine(rt.x, rt.y, rb.x, rb.y, borderPaint);
            canvas.drawLine(rb.x, rb.y, lb.x, lb.y, borderPaint);
            canvas.drawLine(lb.x, lb.y, lt.x, lt.y, borderPaint);
            drawIcon(canvas, closeIcon);
            drawIcon(canvas, scaleIcon);
        }
    }

    private void drawIcon(Canvas canvas, BitmapStickerIcon icon) {
        PointF corner = currentSticker.getCorner(icon.getGravity());
        icon.getMatrix().setTranslate(corner.x - icon.getWidth() / 2f, corner.y - icon.getHeight() / 2f);
        canvas.drawCircle(corner.x, corner.y, icon.getWidth() / 2f, iconBackgroundPaint);
        icon.draw(canvas);
    }

    /** The current sticker's icon under (x, y), or null. */
    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        BitmapStickerIcon[] icons = {closeIcon, scaleIcon};
        for (BitmapStickerIcon icon : icons) {
            PointF corner = currentSticker.getCorner(icon.getGravity());
            if (Math.hypot(x - corner.x, y - corner.y) <= icon.getWidth() / 2f) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under (x, y), or null. */
    private BitmapStickerIcon findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                BitmapStickerIcon icon = findIcon(downX, downY);
                if (icon == closeIcon) {
                    mode = MODE_CLOSE;
                } else if (icon == scaleIcon) {
                    mode = MODE_SCALE_ICON;
                    midPoint = currentSticker.getCenter();
                    oldDistance = (float) Math.hypot(downX - midPoint.x, downY - midPoint.y);
                } else {
                    // A touch beside every sticker leaves none current, which hides border and icons.
                    currentSticker = findSticker(downX, downY);
                    if (currentSticker == null) {
                        mode = MODE_NONE;
                        invalidate();
                        return false;
                    }
                    // The touched sticker comes to the top.
                    stickers.remove(currentSticker);
                    stickers.add(currentSticker);
                    mode = MODE_DRAG;
                }
                downMatrix.set(currentSticker.getMatrix());
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentSticker != null && event.getPointerCount() == 2) {
                    midPoint = new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    downMatrix.set(currentSticker.getMatrix());
                    mode = MODE_PINCH;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(event.getX() - downX, event.getY() - downY);
                    invalidate();
                } else if (mode == MODE_SCALE_ICON) {
                    float scale = (float) Math.hypot(event.getX() - midPoint.x, event.getY() - midPoint.y) / oldDistance;
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
                    invalidate();
                } else if (mode == MODE_PINCH && event.getPointerCount() >= 2) {
                    float scale = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) / oldDistance;
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postScale(scale, scale, midPoint.x, midPoint.y);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_CLOSE && findIcon(event.getX(), event.getY()) == closeIcon) {
                    removeCurrentSticker();
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
