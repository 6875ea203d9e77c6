/*
 * Builds picture filters by index and applies them to bitmaps, and cuts a picture to a mask shape.
 * getFilter creates a new filter for an index. getGPUImageFromBitmap runs that filter through a
 * new GPUImage for the context, and getGPUImageFromPath decodes the file first and then does the
 * same. getMaskPicture uses only Canvas compositing: it draws the picture, then blends a stretched
 * mask over it with DST_IN.
 */
package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Picture filters by index, on the GPUImage library: index 0 (or less) is the original picture,
 * 1 to 28 the filters whose thumbnails are lvjin1 to lvjin28. Also masks a picture with a mask
 * drawable (plain Canvas drawing).
 */
public class GPUImageUtil {
    /**
     * The filter for index 1 to 28; null for 0 (the original) and any other index.
     */
    public static GPUImageFilter getFilter(int index) {
        // Each case creates a fresh filter object, so no filter state is shared between calls or
        // pictures. The constant arguments are the fixed strengths belonging to that index.
        switch (index) {
            case 1:
                return new GPUImageSepiaToneFilter(1.0f);
            case 2:
                return new GPUImageGrayscaleFilter();
            case 3:
                // Contrast and saturation leave the picture unchanged at 1.0, so 1.6 and 1.8
                // strengthen them. Brightness is unchanged at 0, so 0.15 lightens slightly.
                return new GPUImageContrastFilter(1.6f);
            case 4:
                return new GPUImageBrightnessFilter(0.15f);
            case 5:
                return new GPUImageSaturationFilter(1.8f);
            case 6:
                return new GPUImageVibranceFilter(1.2f);
            case 7:
                // The hue filter turns colours by an angle in degrees, here a quarter turn of 90.
                return new GPUImageHueFilter(90.0f);
            case 8:
                return new GPUImageExposureFilter(0.5f);
            case 9:
                return new GPUImageGammaFilter(1.6f);
            case 10:
                // Indexes 10 and 11 use the same white balance filter with two temperatures, 4000
                // and 7500, and a tint of 0.
                return new GPUImageWhiteBalanceFilter(4000.0f, 0.0f);
            case 11:
                return new GPUImageWhiteBalanceFilter(7500.0f, 0.0f);
            case 12:
                // Scales the red, green and blue channels: red by 1.2, green unchanged and blue by
                // 0.8.
                return new GPUImageRGBFilter(1.2f, 1.0f, 0.8f);
            case 13:
                // Tints the picture fully (intensity 1.0) towards the given RGBA colour.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case 14:
                return new GPUImageSharpenFilter(2.0f);
            case 15:
                return new GPUImageGaussianBlurFilter(2.0f);
            case 16:
                return new GPUImageVignetteFilter();
            case 17:
                return new GPUImageHazeFilter(0.2f, 0.0f);
            case 18:
                return new GPUImageColorInvertFilter();
            case 19:
                return new GPUImageSolarizeFilter(0.5f);
            case 20:
                // Reduces each colour channel to 6 levels.
                return new GPUImagePosterizeFilter(6);
            case 21:
                return new GPUImageSketchFilter();
            case 22:
                return new GPUImageToonFilter();
            case 23:
                return new GPUImageSmoothToonFilter();
            case 24:
                return new GPUImageEmbossFilter(1.5f);
            case 25:
                return new GPUImageCrosshatchFilter();
            case 26:
                // 4 is the radius of the painting-like smoothing; a larger radius costs more GPU
                // time per pixel.
                return new GPUImageKuwaharaFilter(4);
            case 27:
                return new GPUImageHalftoneFilter();
            case 28:
                return new GPUImageCGAColorspaceFilter();
            default:
                // Any index outside 1 to 28, including 0 and negatives, has no filter; the caller
                // treats this as the original picture.
                return null;
        }
    }

    /**
     * The picture at path, decoded to about screen size (Bimp.getLocalBitmapByPath), with filter
     * index applied.
     */
    public static Bitmap getGPUImageFromPath(Context context, String path, int index) {
        return getGPUImageFromBitmap(context, Bimp.getLocalBitmapByPath(context, path), index);
    }

    /**
     * A new bitmap: bitmap with filter index applied; bitmap itself for the original (index 0 or
     * less, or no filter of that index).
     */
    public static Bitmap getGPUImageFromBitmap(Context context, Bitmap bitmap, int index) {
        // With no filter the input object itself is returned, not a copy. A caller that recycles
        // the result must not also keep using the input.
        GPUImageFilter filter = getFilter(index);
        if (filter == null) {
            return bitmap;
        }
        // A new GPUImage is made per call and renders the filtered result off screen into a new
        // bitmap of the input's size.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(filter);
        return gpuImage.getBitmapWithFilterApplied(bitmap);
    }

    /**
     * A new bitmap of the same size: bitmap kept only where the mask drawable maskResourceId
     * (stretched over it) is opaque, transparent elsewhere.
     */
    public static Bitmap getMaskPicture(Context context, Bitmap bitmap, int maskResourceId) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, which the result needs for the transparent areas
        // DST_IN leaves.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The picture is drawn first so it becomes the destination that the mask blends onto.
        canvas.drawBitmap(bitmap, 0, 0, null);

        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable maskDrawable = ContextCompat.getDrawable(context, maskResourceId);
        // A drawable has empty bounds by default and would draw nothing. Setting the bounds to the
        // bitmap size stretches the mask to cover the whole picture, whatever its own size.
        maskDrawable.setBounds(0, 0, width, height);
        maskDrawable.draw(new Canvas(mask));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the drawn picture scaled by the mask's alpha. A mask pixel with alpha 255
        // keeps the picture pixel, alpha 0 makes it transparent, and alpha 128 leaves it about
        // half transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0, 0, paint);
        // Only the temporary mask is recycled; the input bitmap is left to the caller, and the
        // result is a separate bitmap.
        mask.recycle();
        return result;
    }
}
