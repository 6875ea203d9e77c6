package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Bitmap helpers: sizes, screen-sized decoding, rotation, scaling, tiled backgrounds, opening a
 * picture in the system viewer and exporting an edited picture.
 */
public class Bimp {
    private static final String FILE_PROVIDER_AUTHORITY = "com.talviria.app.picaddtext.fileprovider";

    /**
     * The drawable as a bitmap: a BitmapDrawable's own bitmap, any other drawable with a size drawn
     * into a new one; null for a drawable without a size (a plain colour).
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Opens the picture at path in the system's picture viewer.
     */
    public static void getImageFileIntent(Context context, String path) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Width and height of the drawable resource as it decodes on this screen.
     */
    public static int[] getImgWHByResourceId(Context context, int resourceId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resourceId, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static int getImgHByResourceId(Context context, int resourceId) {
        return getImgWHByResourceId(context, resourceId)[1];
    }

    /**
     * Width and height of the picture file at path; 0 (or less) when it cannot be read.
     */
    public static int[] getWHByImgPath(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Whether path names a picture file that can be decoded.
     */
    public static boolean isLoacalBitmapExit(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        int[] wh = getWHByImgPath(context, path);
        return wh[0] > 0 && wh[1] > 0;
    }

    /**
     * Decodes the picture file at path, sampled down by powers of two as long as it stays at
     * least as large as the screen.
     */
    public static Bitmap getLocalBitmapByPath(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, dm.widthPixels, dm.heightPixels);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the picture behind uri like getLocalBitmapByPath(Context, String); null when it
     * cannot be opened.
     */
    public static Bitmap getLocalBitmapByPath(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, dm.widthPixels, dm.heightPixels);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The largest power of two that keeps width x height at least reqWidth x reqHeight.
     */
    private static int getSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= reqWidth && height / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) recorded in the picture's EXIF data; 0 when there
     * is none.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * A new bitmap: bitmap turned clockwise by angle degrees.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A new bitmap: bitmap scaled by scale in both directions.
     */
    public static Bitmap zoomImg(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Tiles the drawable resource over the layout's background.
     */
    public static void setRepeateBg(Context context, int resourceId, RelativeLayout layout) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        layout.setBackground(drawable);
    }

    /**
     * Exports the picture at path with filter filterIndex (GPUImageUtil; 0 or less keeps the
     * original) at width x height as a new PNG in the app's picture folder, and returns its path;
     * "" when it fails. Like ScreenShot, the media scanner is told only when isImgUpdate is set.
     */
    public static String setImgToNewWH(Context context, String path, int filterIndex, int width, int height) {
        if (width <= 0 || height <= 0) {
            return "";
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = getSampleSize(options.outWidth, options.outHeight, width, height);
            options.inJustDecodeBounds = false;
            Bitmap source = BitmapFactory.decodeFile(path, options);
            if (source == null) {
                return "";
            }
            Bitmap filtered = GPUImageUtil.getGPUImageFromBitmap(context, source, filterIndex);
            Bitmap result = Bitmap.createScaledBitmap(filtered, width, height, true);

            File dir = FileUtils.getFilesDirForFile(context, ScreenShot.FLOD);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            File file = new File(dir, "图片编辑加字" + sdf.format(new Date()) + ".png");
            try (OutputStream fos = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
            if (PreferenceUtil.getInstance(context).getBoolean("isImgUpdate", false)) {
                ScreenShot.scanFile(context, file);
            }
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
