package com.ValteRix.digitalsignaturemaker.view.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * A sticker made from a drawable, placed on a StickerView through its matrix. StickerView also
 * uses it for the close and scale icons, drawn at the sticker's corner that the gravity names.
 */
public class BitmapStickerIcon {

    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private final Matrix matrix = new Matrix();

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getGravity() {
        return gravity;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    /** Draws the drawable at its intrinsic size through the matrix. */
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** The given point of the unplaced drawable as it lies on the view. */
    public PointF mapPoint(float x, float y) {
        float[] point = {x, y};
        matrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    /** The centre of the sticker on the view. */
    public PointF getCenter() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    /** The corner of the sticker that the given gravity names, on the view. */
    public PointF getCorner(int cornerGravity) {
        float x = cornerGravity == RIGHT_TOP || cornerGravity == RIGHT_BOTTOM ? getWidth() : 0;
        float y = cornerGravity == LEFT_BOTTOM || cornerGravity == RIGHT_BOTTOM ? getHeight() : 0;
        return mapPoint(x, y);
    }

    /** Whether the view's point (x, y) lies on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
