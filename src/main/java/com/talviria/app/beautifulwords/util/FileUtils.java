package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.share.cool.ScreenShot;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's folders and file helpers. Saved pictures live in the app's picture folder
 * (getFilesDirForFile(context, "")), with its sub-folders Cache, SoftUse and Accessories; fonts in
 * Download/Fonts and Download/.TopFonts. Small text marker files (readSDcard/writeSDcard) are kept
 * in SoftUse.
 */
public class FileUtils {
    private static final String MARKER_FLOD = "SoftUse";

    /**
     * The folder name under the app's picture folder ("" is the picture folder itself). Not
     * created here.
     */
    public static File getFilesDirForFile(Context context, String name) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
    }

    /**
     * Path of the folder name under the app's picture folder, created if missing, so callers can
     * append a file name and write to it.
     */
    public static String getFilesDir(Context context, String name) {
        File dir = getFilesDirForFile(context, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * The folder name inside the app's folder of the given type (for example
     * Environment.DIRECTORY_DOWNLOADS). Not created here.
     */
    public static File getFilesDir(Context context, String type, String name) {
        return new File(context.getExternalFilesDir(type), name);
    }

    /**
     * Path of fileName in the folder name under the app's picture folder; the folder is created.
     */
    public static String getFilesPath(Context context, String name, String fileName) {
        return getFileForFile(context, name, fileName).getPath();
    }

    /**
     * Path of fileName in the folder name of the given type; the folder is created.
     */
    public static String getFilesPath(Context context, String type, String name, String fileName) {
        return getFileForFile(context, type, name, fileName).getPath();
    }

    /**
     * The file fileName in the folder name under the app's picture folder; the folder is created.
     */
    public static File getFileForFile(Context context, String name, String fileName) {
        File dir = getFilesDirForFile(context, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The file fileName in the folder name of the given type; the folder is created.
     */
    public static File getFileForFile(Context context, String type, String name, String fileName) {
        File dir = getFilesDir(context, type, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * The file's name without its folder and without its extension: "/a/b/myfont.ttf" gives
     * "myfont".
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            return name.substring(0, dot);
        }
        return name;
    }

    /**
     * Size of a file, or of a folder with everything in it, in bytes (sizeType 1), KB (2), MB (3)
     * or GB (4).
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        long size = getSize(new File(path));
        switch (sizeType) {
            case 2:
                return size / 1024.0;
            case 3:
                return size / (1024.0 * 1024);
            case 4:
                return size / (1024.0 * 1024 * 1024);
            default:
                return size;
        }
    }

    private static long getSize(File file) {
        if (file.isDirectory()) {
            long total = 0;
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    total += getSize(child);
                }
            }
            return total;
        }
        return file.length();
    }

    /**
     * Moves fromFile to toFile (copy, then delete the source). Returns 0 on success and -1 on any
     * failure, like ScreenShot's CopySdcardFile.
     */
    public static int CuttingSdcardFile(Context context, String fromFile, String toFile) {
        try {
            try (InputStream fosfrom = new FileInputStream(fromFile);
                 OutputStream fosto = new FileOutputStream(toFile)) {
                byte[] bt = new byte[1024];
                int c;
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);
                }
            }
            new File(fromFile).delete();
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }

    public static boolean renameFile(String oldPath, String newPath) {
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * Whether the marker file name exists.
     */
    public static boolean isFileExit(Context context, String name) {
        return getMarkerFile(context, name).exists();
    }

    /**
     * The text of the marker file name, or null when there is none or it cannot be read.
     */
    public static String readSDcard(Context context, String name) {
        File file = getMarkerFile(context, name);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int c;
            while ((c = in.read(buffer)) > 0) {
                out.write(buffer, 0, c);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes content as the whole text of the marker file name, replacing what was there.
     */
    public static void writeSDcard(String content, String name, Context context) {
        try {
            OutputStream out = new FileOutputStream(getMarkerFile(context, name));
            out.write(content.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File getMarkerFile(Context context, String name) {
        return getFileForFile(context, MARKER_FLOD, name);
    }

    /**
     * Writes the bitmap as a PNG named fileName into the app's DCIM folder (its photo album) and,
     * when isNeedScan is true, asks the media scanner to index it (ScreenShot.SaveBitmapToFile,
     * which recycles the bitmap).
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String fileName, boolean isNeedScan) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ScreenShot.SaveBitmapToFile(context, bitmap, new File(dir, fileName).getPath(), isNeedScan);
    }
}
