package com.ValteRix.digitalsignaturemaker.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ValteRix.digitalsignaturemaker.R;

/** Shows an image fitted into the view with a crop window over it. */
public class CropImageView extends FrameLayout {

    public enum Guidelines { OFF, ON }

    private final ImageView imageView;
    private final CropOverlayView overlay;
    private Bitmap bitmap;
    // where the bitmap is drawn: view pixels per bitmap pixel, and its top left corner
    private float scale;
    private float imageLeft;
    private float imageTop;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.crop_image_view, this, true);
        imageView = findViewById(R.id.ImageView_image);
        overlay = findViewById(R.id.CropOverlayView);
    }

    public void setGuidelines(Guidelines guidelines) {
        overlay.setGuidelines(guidelines == Guidelines.ON);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.CropProgressBar).setVisibility(GONE);
        placeWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeWindow();
    }

    // The image view fits the bitmap to the center; the crop window starts over its middle 80%.
    private void placeWindow() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        imageLeft = (getWidth() - bitmap.getWidth() * scale) / 2;
        imageTop = (getHeight() - bitmap.getHeight() * scale) / 2;
        overlay.setBounds(new RectF(imageLeft, imageTop,
                imageLeft + bitmap.getWidth() * scale, imageTop + bitmap.getHeight() * scale));
    }

    /** The part of the bitmap under the crop window. */
    public Bitmap getCroppedImage() {
        RectF window = overlay.getCropWindow();
        int left = Math.round((window.left - imageLeft) / scale);
        int top = Math.round((window.top - imageTop) / scale);
        int right = Math.round((window.right - imageLeft) / scale);
        int bottom = Math.round((window.bottom - imageTop) / scale);
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        transform(matrix);
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.postScale(-1, 1);
        transform(matrix);
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.postScale(1, -1);
        transform(matrix);
    }

    private void transform(Matrix matrix) {
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** What a crop gave: the cropped image's file. */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
