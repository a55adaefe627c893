package com.ValteRix.digitalsignaturemaker.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The crop window over the image: drag inside it to move it, drag an edge or a corner to resize it. */
public class CropOverlayView extends View {

    private final RectF bounds = new RectF();
    private final RectF window = new RectF();
    private final Paint dim = new Paint();
    private final Paint line = new Paint();
    private final float touchRadius;
    private final float minSize;
    private boolean guidelines;
    private boolean dragLeft, dragTop, dragRight, dragBottom, moving;
    private float lastX, lastY;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 42 * density;
        dim.setColor(0xAA000000);
        line.setColor(Color.WHITE);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * density);
    }

    void setGuidelines(boolean guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The image's rectangle; the window starts over its middle 80%. */
    void setBounds(RectF imageRect) {
        bounds.set(imageRect);
        window.set(imageRect);
        window.inset(imageRect.width() / 10, imageRect.height() / 10);
        invalidate();
    }

    RectF getCropWindow() {
        return window;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), window.top, dim);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, window.top, window.left, window.bottom, dim);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, dim);
        if (guidelines) {
            for (int i = 1; i < 3; i++) {
                float x = window.left + window.width() * i / 3;
                float y = window.top + window.height() * i / 3;
                canvas.drawLine(x, window.top, x, window.bottom, line);
                canvas.drawLine(window.left, y, window.right, y, line);
            }
        }
        canvas.drawRect(window, line);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                boolean alongX = y > window.top - touchRadius && y < window.bottom + touchRadius;
                boolean alongY = x > window.left - touchRadius && x < window.right + touchRadius;
                dragLeft = alongX && Math.abs(x - window.left) < touchRadius;
                dragRight = !dragLeft && alongX && Math.abs(x - window.right) < touchRadius;
                dragTop = alongY && Math.abs(y - window.top) < touchRadius;
                dragBottom = !dragTop && alongY && Math.abs(y - window.bottom) < touchRadius;
                moving = !(dragLeft || dragRight || dragTop || dragBottom) && window.contains(x, y);
                lastX = x;
                lastY = y;
                return moving || dragLeft || dragRight || dragTop || dragBottom;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    window.offset(clamp(x - lastX, bounds.left - window.left, bounds.right - window.right),
                            clamp(y - lastY, bounds.top - window.top, bounds.bottom - window.bottom));
                }
                if (dragLeft) {
                    window.left = clamp(x, bounds.left, window.right - minSize);
                }
                if (dragRight) {
                    window.right = clamp(x, window.left + minSize, bounds.right);
                }
                if (dragTop) {
                    window.top = clamp(y, bounds.top, window.bottom - minSize);
                }
                if (dragBottom) {
                    window.bottom = clamp(y, window.top + minSize, bounds.bottom);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                moving = dragLeft = dragTop = dragRight = dragBottom = false;
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
