// Stand-in for CropIwa's CropIwaView (com.steelkiwi.cropiwa, with the app's additions getImageBitmap,
// setImage and reycleImage), which the Maven registry does not serve.
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.steelkiwi.cropiwa.config.CropIwaImageViewConfig;
import com.steelkiwi.cropiwa.config.CropIwaOverlayConfig;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture under a crop frame. The picture is dragged to move it and pinched to zoom it (within
 * the image config's scales, when its scaling is enabled). The frame, dimming what lies outside
 * it, has the overlay config's shape; with dynamic crop the user drags it inside to move it and
 * by a corner to resize it, otherwise it stays put. crop() cuts the picture to the frame, makes
 * what lies outside the shape transparent and writes the result to the save config's Uri.
 */
public class CropIwaView extends View {

    private static final int NONE = -2;
    private static final int MOVE_IMAGE = -1;
    private static final int MOVE_FRAME = 4;
    // 0..3: the frame corner being dragged (left-top, right-top, right-bottom, left-bottom)

    private final CropIwaImageViewConfig imageConfig = new CropIwaImageViewConfig(this::fitScaleToConfig);
    private final CropIwaOverlayConfig overlayConfig;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private final Matrix imageMatrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint cutPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Paint gridPaint = new Paint();
    private final Paint cornerPaint = new Paint();
    private final float touchSlop;

    private Bitmap bitmap;
    private Uri imageUri;
    private CropSaveCompleteListener cropSaveCompleteListener;
    private ErrorListener errorListener;
    private int touchMode = NONE;
    private float lastX;
    private float lastY;

    public CropIwaView(Context context) {
        this(context, null);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        overlayConfig = new CropIwaOverlayConfig(2 * density, this::invalidate);
        touchSlop = 24 * density;
        cutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        gridPaint.setColor(0x88FFFFFF);
        gridPaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(4 * density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleImage(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public CropIwaImageViewConfig configureImage() {
        return imageConfig;
    }

    public CropIwaOverlayConfig configureOverlay() {
        return overlayConfig;
    }

    public void setCropSaveCompleteListener(CropSaveCompleteListener listener) {
        cropSaveCompleteListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Loads the picture at uri off the UI thread and shows it; a picture that cannot be read goes
     * to the error listener. Only the last picture asked for is shown.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        new Thread(() -> {
            Bitmap loaded = null;
            Throwable error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                loaded = BitmapFactory.decodeStream(in);
                if (loaded == null) {
                    error = new IOException("Cannot decode " + uri);
                }
            } catch (IOException e) {
                error = e;
            }
            Bitmap result = loaded;
            Throwable failure = error;
            mainHandler.post(() -> {
                if (!uri.equals(imageUri)) {
                    return;
                }
                if (failure != null) {
                    errorListener.onError(failure);
                } else {
                    setImage(result);
                }
            });
        }).start();
    }

    /**
     * Shows bitmap, fitted into the view, with the frame over it.
     */
    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetImage();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void reycleImage() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Cuts the picture to the frame (at the picture's own pixel size, or scaled to fit in the save
     * config's size), makes what lies outside the frame's shape transparent, and writes it to the
     * save config's Uri off the UI thread; then calls the save listener, or the error listener.
     */
    public void crop(CropIwaSaveConfig saveConfig) {
        if (bitmap == null || frame.isEmpty()) {
            errorListener.onError(new IllegalStateException("No picture to crop"));
            return;
        }
        float width = frame.width() / getScale();
        float height = frame.height() / getScale();
        if (saveConfig.getWidth() > 0 && saveConfig.getHeight() > 0) {
            float fit = Math.min(saveConfig.getWidth() / width, saveConfig.getHeight() / height);
            width *= fit;
            height *= fit;
        }
        Bitmap cropped = Bitmap.createBitmap(Math.max(1, Math.round(width)), Math.max(1, Math.round(height)),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        Matrix matrix = new Matrix(imageMatrix);
        matrix.postTranslate(-frame.left, -frame.top);
        matrix.postScale(cropped.getWidth() / frame.width(), cropped.getHeight() / frame.height());
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // a transfer mode acts only where a shape is drawn: the shape goes into a mask covering the
        // whole crop first, and the mask then clears what lies outside the shape
        Bitmap mask = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        overlayConfig.getCropShape().fill(new Canvas(mask), new RectF(0, 0, mask.getWidth(), mask.getHeight()), shapePaint);
        canvas.drawBitmap(mask, 0, 0, maskPaint);
        mask.recycle();

        Uri dstUri = saveConfig.getDstUri();
        new Thread(() -> {
            try (OutputStream out = getContext().getContentResolver().openOutputStream(dstUri)) {
                cropped.compress(saveConfig.getCompressFormat(), saveConfig.getQuality(), out);
                mainHandler.post(() -> cropSaveCompleteListener.onCroppedRegionSaved(dstUri));
            } catch (IOException e) {
                mainHandler.post(() -> errorListener.onError(e));
            } finally {
                cropped.recycle();
            }
        }).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetImage();
    }

    /**
     * Fits the picture into the view (within the configured scales), centres it and puts the
     * frame over the middle of it.
     */
    private void resetImage() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        scale = clampScale(scale);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        frame.set(Math.max(0, shown.left), Math.max(0, shown.top),
                Math.min(getWidth(), shown.right), Math.min(getHeight(), shown.bottom));
        frame.inset(frame.width() / 10, frame.height() / 10);
        invalidate();
    }

    private float getScale() {
        float[] values = new float[9];
        imageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms the picture to scale (kept within the configured scales) around the point (px, py).
     */
    private void scaleImage(float scale, float px, float py) {
        float factor = clampScale(scale) / getScale();
        imageMatrix.postScale(factor, factor, px, py);
        invalidate();
    }

    private float clampScale(float scale) {
        return Math.max(imageConfig.getMinScale(), Math.min(imageConfig.getMaxScale(), scale));
    }

    private void fitScaleToConfig() {
        if (bitmap != null) {
            scaleImage(getScale(), getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(CropIwaOverlayConfig.OVERLAY_COLOR);
        overlayConfig.getCropShape().fill(canvas, frame, cutPaint);
        canvas.restoreToCount(layer);
        if (overlayConfig.shouldDrawGrid()) {
            for (int i = 1; i < 3; i++) {
                float x = frame.left + frame.width() * i / 3;
                float y = frame.top + frame.height() * i / 3;
                canvas.drawLine(x, frame.top, x, frame.bottom, gridPaint);
                canvas.drawLine(frame.left, y, frame.right, y, gridPaint);
            }
        }
        overlayConfig.getCropShape().drawBorder(canvas, frame);
        if (overlayConfig.isDynamicCrop()) {
            float arm = touchSlop / 2;
            for (int corner = 0; corner < 4; corner++) {
                float x = cornerX(corner);
                float y = cornerY(corner);
                float towardsX = corner == 0 || corner == 3 ? arm : -arm;
                float towardsY = corner < 2 ? arm : -arm;
                canvas.drawLine(x, y, x + towardsX, y, cornerPaint);
                canvas.drawLine(x, y, x, y + towardsY, cornerPaint);
            }
        }
    }

    private float cornerX(int corner) {
        return corner == 0 || corner == 3 ? frame.left : frame.right;
    }

    private float cornerY(int corner) {
        return corner < 2 ? frame.top : frame.bottom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (imageConfig.isImageScaleEnabled()) {
            scaleDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = MOVE_IMAGE;
                if (overlayConfig.isDynamicCrop()) {
                    for (int corner = 0; corner < 4; corner++) {
                        if (Math.abs(x - cornerX(corner)) < touchSlop && Math.abs(y - cornerY(corner)) < touchSlop) {
                            touchMode = corner;
                        }
                    }
                    if (touchMode == MOVE_IMAGE && frame.contains(x, y)) {
                        touchMode = MOVE_FRAME;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // a second finger zooms; dragging waits for the next touch
                touchMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (touchMode == MOVE_IMAGE) {
                    imageMatrix.postTranslate(dx, dy);
                } else if (touchMode == MOVE_FRAME) {
                    dx = Math.max(-frame.left, Math.min(getWidth() - frame.right, dx));
                    dy = Math.max(-frame.top, Math.min(getHeight() - frame.bottom, dy));
                    frame.offset(dx, dy);
                } else if (touchMode != NONE) {
                    moveCorner(touchMode, x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Moves a frame corner to (x, y), keeping the frame in the view and at least two touch slops
     * wide and high.
     */
    private void moveCorner(int corner, float x, float y) {
        float min = 2 * touchSlop;
        if (corner == 0 || corner == 3) {
            frame.left = Math.max(0, Math.min(x, frame.right - min));
        } else {
            frame.right = Math.min(getWidth(), Math.max(x, frame.left + min));
        }
        if (corner < 2) {
            frame.top = Math.max(0, Math.min(y, frame.bottom - min));
        } else {
            frame.bottom = Math.min(getHeight(), Math.max(y, frame.top + min));
        }
    }

    public interface CropSaveCompleteListener {
        void onCroppedRegionSaved(Uri bitmapUri);
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }
}
