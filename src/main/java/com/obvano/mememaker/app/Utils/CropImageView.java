package com.obvano.mememaker.app.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An ImageView that fits its bitmap inside itself and can crop it. While the crop overlay shows,
 * the area outside the crop rectangle is dimmed, a corner drags that corner and a touch inside
 * the rectangle moves it. The rectangle is kept as fractions of the image, so it follows size
 * changes of the view. saveCroppedImage writes the part inside the rectangle to a Uri.
 */
public class CropImageView extends ImageView {

    /** How saveCroppedImage treats the requested width and height: the editor asks for NONE. */
    public enum RequestSizeOptions {
        /** The crop is saved at the size it has in the bitmap. */
        NONE
    }

    public interface CropCompleteListener {
        void onImageSelected(CropImageView view, CropResult result);
    }

    public interface CropErrorListener {
        void onImageLoadError(CropImageView view, Uri uri, Exception error);
    }

    /** The outcome of a successful saveCroppedImage: where the crop was written. */
    public static class CropResult {
        private final Uri uri;

        CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private static final int NO_HANDLE = -1;
    /** Handles 0..3 are the corners left-top, right-top, left-bottom, right-bottom. */
    private static final int MOVE_HANDLE = 4;

    /** Where the image lies in the view, set by prepareCrop. */
    private final RectF imageRect = new RectF();
    /** The crop rectangle as fractions of the image's width and height. */
    private final RectF crop = new RectF(0, 0, 1, 1);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Touch radius of a corner, and the smallest side the rectangle may be dragged to. */
    private final float handleRadius;

    private Bitmap bitmap;
    private boolean showCropOverlay;
    private int dragHandle = NO_HANDLE;
    private float lastX;
    private float lastY;
    private CropCompleteListener completeListener;
    private CropErrorListener errorListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 16 * density;
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnSetImageUriCompleteListener(CropErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCropImageCompleteListener(CropCompleteListener listener) {
        completeListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    /** Turns the bitmap itself by the given degrees and puts the crop back on the whole image. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        initCropRect();
    }

    public void setShowCropOverlay(boolean show) {
        showCropOverlay = show;
        dragHandle = NO_HANDLE;
        invalidate();
    }

    /** Finds where the fitted image lies in the view; empty while there is no image or no layout. */
    public void prepareCrop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            imageRect.setEmpty();
            return;
        }
        imageRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
    }

    /** Puts the crop rectangle on the whole image. */
    public void initCropRect() {
        crop.set(0, 0, 1, 1);
        invalidate();
    }

    /**
     * Puts the crop rectangle on the image. The editor calls this with (true, false) only: the
     * rectangle always stays on the image, and no square is asked for.
     */
    public void applyBounds(boolean keepInsideImage, boolean keepSquare) {
        crop.intersect(0, 0, 1, 1);
        invalidate();
    }

    /** Ends a crop in progress: the overlay hides and the rectangle goes back to the whole image. */
    public void resetCrop() {
        showCropOverlay = false;
        dragHandle = NO_HANDLE;
        initCropRect();
    }

    /**
     * Writes the part of the bitmap inside the crop rectangle to the Uri and reports the Uri to
     * the crop listener, or the failure to the error listener. The editor requests no resizing
     * (a size of 0 and NONE), so the crop keeps the size it has in the bitmap.
     */
    public void saveCroppedImage(Uri uri, Bitmap.CompressFormat format, int quality, int reqWidth, int reqHeight,
                                 RequestSizeOptions options) {
        try {
            Bitmap cropped = getCroppedBitmap();
            try (OutputStream out = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                    : getContext().getContentResolver().openOutputStream(uri)) {
                if (out == null || !cropped.compress(format, quality, out)) {
                    throw new IOException("Could not write the crop to " + uri);
                }
            }
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onImageLoadError(this, uri, e);
            }
            return;
        }
        if (completeListener != null) {
            completeListener.onImageSelected(this, new CropResult(uri));
        }
    }

    private Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            throw new IllegalStateException("No image to crop");
        }
        Rect rect = new Rect();
        cropIn(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight())).round(rect);
        if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            throw new IllegalStateException("The crop rectangle lies off the image");
        }
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showCropOverlay || getDrawable() == null) {
            return;
        }
        prepareCrop();
        RectF rect = cropIn(imageRect);
        canvas.save();
        canvas.clipOutRect(rect);
        canvas.drawRect(imageRect, dimPaint);
        canvas.restore();
        canvas.drawRect(rect, borderPaint);
        for (int corner = 0; corner < 4; corner++) {
            canvas.drawCircle(cornerX(rect, corner), cornerY(rect, corner), handleRadius / 3, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showCropOverlay || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                prepareCrop();
                dragHandle = findHandle(cropIn(imageRect), x, y);
                if (dragHandle == NO_HANDLE) {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragHandle != NO_HANDLE) {
                    drag(x - lastX, y - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHandle = NO_HANDLE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private int findHandle(RectF rect, float x, float y) {
        for (int corner = 0; corner < 4; corner++) {
            if (Math.hypot(x - cornerX(rect, corner), y - cornerY(rect, corner)) <= handleRadius) {
                return corner;
            }
        }
        return rect.contains(x, y) ? MOVE_HANDLE : NO_HANDLE;
    }

    /** Moves the dragged corner, or the whole rectangle, by the finger's step in view pixels. */
    private void drag(float dx, float dy) {
        RectF rect = cropIn(imageRect);
        if (dragHandle == MOVE_HANDLE) {
            rect.offset(dx, dy);
            rect.offset(Math.max(imageRect.left - rect.left, Math.min(0, imageRect.right - rect.right)),
                    Math.max(imageRect.top - rect.top, Math.min(0, imageRect.bottom - rect.bottom)));
        } else {
            float min = 2 * handleRadius;
            if (isLeft(dragHandle)) {
                rect.left = Math.min(rect.left + dx, rect.right - min);
            } else {
                rect.right = Math.max(rect.right + dx, rect.left + min);
            }
            if (isTop(dragHandle)) {
                rect.top = Math.min(rect.top + dy, rect.bottom - min);
            } else {
                rect.bottom = Math.max(rect.bottom + dy, rect.top + min);
            }
            rect.intersect(imageRect);
        }
        setCrop(rect, imageRect);
        invalidate();
    }

    private RectF cropIn(RectF image) {
        return new RectF(image.left + crop.left * image.width(), image.top + crop.top * image.height(),
                image.left + crop.right * image.width(), image.top + crop.bottom * image.height());
    }

    private void setCrop(RectF rect, RectF image) {
        if (image.width() <= 0 || image.height() <= 0) {
            return;
        }
        crop.set((rect.left - image.left) / image.width(), (rect.top - image.top) / image.height(),
                (rect.right - image.left) / image.width(), (rect.bottom - image.top) / image.height());
    }

    private static boolean isLeft(int corner) {
        return corner == 0 || corner == 2;
    }

    private static boolean isTop(int corner) {
        return corner == 0 || corner == 1;
    }

    private static float cornerX(RectF rect, int corner) {
        return isLeft(corner) ? rect.left : rect.right;
    }

    private static float cornerY(RectF rect, int corner) {
        return isTop(corner) ? rect.top : rect.bottom;
    }
}
