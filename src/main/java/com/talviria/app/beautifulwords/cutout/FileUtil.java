package com.talviria.app.beautifulwords.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helper of the portrait cut-out: makes the picture small enough to upload.
 */
public class FileUtil {

    /**
     * Writes to {@code outPath} a copy of the picture at {@code srcPath} of at most {@code maxBytes} bytes,
     * scaling it down until it fits, and returns {@code outPath}. The format follows the out path's extension
     * (PNG for ".png", JPEG otherwise). A picture that cannot be read or written leaves {@code srcPath} as the
     * answer.
     */
    public static String getMaxSizePath(Context context, String srcPath, String outPath, int maxBytes) {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            return srcPath;
        }
        Bitmap.CompressFormat format = outPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(format, 90, bytes);
        while (bytes.size() > maxBytes && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            // The encoded size goes roughly with the pixel count: shrink by the square root of the excess,
            // a little more so that it converges quickly.
            float factor = (float) Math.sqrt((double) maxBytes / bytes.size()) * 0.9f;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.min(width - 1, Math.round(width * factor))),
                    Math.max(1, Math.min(height - 1, Math.round(height * factor))), true);
            bitmap.recycle();
            bitmap = smaller;
            bytes.reset();
            bitmap.compress(format, 90, bytes);
        }
        bitmap.recycle();
        try (FileOutputStream out = new FileOutputStream(new File(outPath))) {
            bytes.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            return srcPath;
        }
        return outPath;
    }
}
