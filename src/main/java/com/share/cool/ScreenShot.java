/*
 * Renders views or windows into bitmaps and stores them as PNG files, reporting the outcome
 * through OnShootResultListener. The two shoot methods are the entry points: each captures a
 * bitmap, makes the output directory and hands off to savePic. savePic writes a timestamped file,
 * remembers its path in preferences and posts the listener call to the UI thread. When that write
 * fails, savePicToCamera retries in the same directory and registers the image with MediaStore,
 * and saveToCamera is the last resort under the app's external DCIM folder. Other helpers size
 * content against multiples of the screen height, using the static MainFragment.rootScreenView.
 */
package com.share.cool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ScreenShot {

    public static final String FLOD = "";

    public static final String OLDFLOD = "PicsText";
    /**
     * Subfolder under FileUtils.getFilesDir that holds the fixed-name images returned by the three
     * path getters below; each call yields the same path, so writing to it replaces the previous
     * file.
     */
    public static final String SOFT_FLOD = "SoftUse";
    public static final String CUSTOMER_FONTS_FLOD = "Fonts";
    public static final String CUSTOMER_SHIPING_FLOD = "Accessories";
    public static final String CUSTOMER_TOPFONTS_FLOD = ".TopFonts";
    public static final String CACHE_FLOD = "Cache";

    public static String getTexturePath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/texture" + ".png";
    }
    public static String getTextureMiaoPath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/texturemiao" + ".png";
    }

    public static String getWordBgPath(Context context) {
        return FileUtils.getFilesDir(context, SOFT_FLOD) + "/wordBg" + ".png";
    }



    /**
     * 截屏
     *
     * @return 截取屏幕的图片
     */
    private static Bitmap takeScreenShot(Activity activity) {
        // Reads the whole decor view through its drawing cache; the cache must be enabled and
        // built before getDrawingCache returns a bitmap, and the result may still be null.
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        System.out.println("b1-----------"+b1);

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status-bar height and cut off in the crop
        // below.
        int statusBarHeight = frame.top;
        System.out.println(statusBarHeight);

        int width = activity.getWindowManager().getDefaultDisplay().getWidth(); //手机屏幕的宽度
        int height = activity.getWindowManager().getDefaultDisplay().getHeight(); //手机屏幕的高度
        if (b1 == null){

            return null;
        }

        // Copies full-width rows from statusBarHeight down: a 1080x1920 display with top 72 gives
        // a 1080x1848 bitmap starting at y 72; createBitmap throws if the crop runs past the cache
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height - statusBarHeight);
        // The cache bitmap is recycled once the crop is copied, before caching is turned off and
        // the cache destroyed.
        b1.recycle();
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 截屏
     *
     * @param activity
     * @return 截取屏幕的图片
     */
    private static Bitmap takeScreenShot(Activity activity, int starty, int targetHeight) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        System.out.println("b1-----------" + b1);
        // The status-bar height is tried from Util.getStatusBarHeight, then Util.getStatusHeight,
        // then the visible frame's top. Each step runs only while the value is still under 20 px,
        // and the chain ends at a fixed 50 px.
        int statusBarHeight = Util.getStatusBarHeight(activity);
        if (statusBarHeight < 20) {
            statusBarHeight = Util.getStatusHeight(activity);
        }

        if (statusBarHeight < 20) {

            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
            System.out.println(statusBarHeight);

        }
        if (statusBarHeight < 20) {

            statusBarHeight = 50;

        }

        int width = activity.getWindowManager().getDefaultDisplay().getWidth(); //手机屏幕的宽度
        int height = activity.getWindowManager().getDefaultDisplay().getHeight(); //手机屏幕的高度
        if (b1 == null) {

            return null;
        }
        System.out.println("    starty    " + starty + "" + "        targetHeight     " + targetHeight);
        // The crop starts starty px below the status bar and spans targetHeight rows at full
        // display width; createBitmap throws IllegalArgumentException if starty + status bar +
        // targetHeight runs past the cache bitmap.
        Bitmap bitmap = Bitmap.createBitmap(b1, 0, starty + statusBarHeight, width, targetHeight);

        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;
    }


    public static Bitmap takeScreenShot(Context context, View view, boolean hasTextView) {

        // Draws the view at its laid-out size into a fresh ARGB_8888 bitmap; a zero width or
        // height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without text the background is filled white first, so transparent parts of the view come
        // out white instead of transparent.
        if (!hasTextView) {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        if (bitmap == null) {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
            // The drawing cache belongs to the view and is destroyed below, so it is copied into a
            // separate bitmap before returning.
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
            return bitmap2;
        }
        return bitmap;
    }


    public static int getScrollViewHeight(ScrollView scv_content) {//获得ScrollView内容总长度

        // Sums the heights of the direct children; for a ScrollView this is the full height of its
        // content, including parts scrolled out of view, rather than its visible height.
        int totalHeight = 0;
        for (int i = 0; i < scv_content.getChildCount(); i++) {
            totalHeight += scv_content.getChildAt(i).getHeight();
        }

        return totalHeight;
    }


    public static int getScrollViewHeightNoCurrent(ScrollView scv_content) {//获得ScrollView内容总长度(不含当前编辑项)

        int totalHeight = 0;
        for (int i = 0; i < scv_content.getChildCount(); i++) {
            totalHeight += scv_content.getChildAt(i).getHeight();
        }

        // Subtracts the height of the item currently held by MainFragment, when it has a
        // customBgLayout, so callers can add that item's new height themselves.
        if (MainFragment.itemLayoutObj != null && MainFragment.itemLayoutObj.customBgLayout != null)
            totalHeight -= MainFragment.itemLayoutObj.customBgLayout.getHeight();

        return totalHeight;
    }


    public static boolean isHaveMaxScrollHeight(Context context, int moreHeight) {
        // True when the new item alone exceeds 13 screen heights, or when existing content plus
        // moreHeight exceeds 16. On a 1920 px screen, 29000 px of content plus 2000 exceeds 30720,
        // so the method returns true.
        if (moreHeight > getMaxImageItemHeight(context)) {
            return true;
        }

        if (getScrollViewHeightNoCurrent(MainFragment.rootScreenView) + moreHeight > getMaxScrollHeight(context)) {
            return true;
        }


        return false;
    }


    public static int getMaxScrollHeight(Context context) {
        int[] wh = PixelUtil.getScreenWH(context);

        // Limits scale with screen height from PixelUtil.getScreenWH, so with a null context they
        // use 1920 px: 30720 here, 24960 for image items and 19200 for color items.
        return wh[1] * 16;
    }


    public static int getMaxImageItemHeight(Context context) {
        int[] wh = PixelUtil.getScreenWH(context);

        return wh[1] * 13;
    }

    public static int getMaxColorItemHeight(Context context) {
        int[] wh = PixelUtil.getScreenWH(context);

        return wh[1] * 10;
    }


    public static Bitmap takeScreenShot(Context context, ScrollView scrollView, boolean hasTextView) {
        int h = 0;
        h = getScrollViewHeight(scrollView);
        // The bitmap is as wide as the ScrollView and as tall as its content from
        // getScrollViewHeight, so an empty ScrollView makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        if (bitmap == null) {
            scrollView.setDrawingCacheEnabled(true);
            scrollView.setDrawingCacheQuality(ScrollView.DRAWING_CACHE_QUALITY_HIGH);
            scrollView.buildDrawingCache();
            bitmap = scrollView.getDrawingCache();
            // The fallback copy trims 60 dp from the right edge (180 px at density 3), then
            // recycles the cache bitmap it copied from.
            Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth()- PixelUtil.dp2PixelINT(60.0f,context), bitmap.getHeight());
            scrollView.setDrawingCacheEnabled(false);
            scrollView.destroyDrawingCache();

            bitmap.recycle();
            return b2;
        }
        return bitmap;
    }

    public static Bitmap TakeScreenShotByView2Fuction(Context context,View view, boolean hasTextView) {

        boolean opaque = true;
        int width, height;

        width = view.getRight() - view.getLeft();
        height = view.getBottom() - view.getTop();

        // The bitmap is marked opaque only when the view reports a drawing-cache background color
        // or isOpaque; an opaque bitmap then has its alpha channel dropped.
        boolean hasDrawingCache = view.getDrawingCacheBackgroundColor() != 0 || view.isOpaque();
        if (!hasDrawingCache) {
            opaque = false;
        }
        int bitmapWidth = width;
        int bitmapHeight = height;

        Bitmap bitmap = null;
        // On newer SDKs the bitmap is created with the display metrics. Either way its density is
        // then set to the screen's densityDpi, so it is not rescaled when drawn on this screen.
        if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            bitmap = Bitmap.createBitmap(context.getResources().getDisplayMetrics(), bitmapWidth, bitmapHeight,
                    Bitmap.Config.ARGB_8888);

        } else {
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        }

        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        if (opaque) {
            if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.HONEYCOMB_MR1))
                bitmap.setHasAlpha(false);
        }
        boolean clear = false;
        int color = 0;
        color =  view.getDrawingCacheBackgroundColor();

        // A nonzero drawing-cache background color is painted over the whole bitmap before the
        // view draws on top of it.
        clear = color == 0?false:true;
        Canvas canvas = new Canvas(bitmap);

        if (clear) {
            bitmap.eraseColor(view.getDrawingCacheBackgroundColor());
        }

        // computeScroll updates any running scroll first. The canvas is then shifted by the
        // negative scroll offset so the visible part of the content lands at the bitmap origin,
        // and it is restored afterwards.
        view.computeScroll();

        int restoreCount = canvas.save();
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        canvas.restoreToCount(restoreCount);
        canvas.setBitmap(null);
        return bitmap;

    }





    public static void scanFile(Context context, File file) {
        // Asks the media scanner to index the file so that it shows up in galleries.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    /**
     * Ignores null and close failures; the savers call it in finally after already closing, which
     * Closeable allows as a no-op.
     */
    private static void closeQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException ignored) {
            }
        }
    }




    private static void savePic(final Context context, Bitmap bmp, String strFileName, final boolean hasTextView,
                                OnShootResultListener listener) {
        FileOutputStream fos = null;
        // Files are named by a fixed prefix plus the time to the second, so two saves in the same
        // second produce the same name and the later one overwrites the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            File file = new File(strFileName, "图片编辑加字" + sdf.format(new Date()) + ".png");
            final String  imgName =  strFileName + "/" + file.getName();

            fos = new FileOutputStream(file);

            // The path is stored under currentImgName as soon as the file opens, before any pixels
            // are written, so it is set even when the write then fails.
            PreferenceUtil.getInstance(context).putString("currentImgName", imgName);

            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            // Media scanning happens only when the isImgUpdate preference is true.
            if (PreferenceUtil.getInstance(context).getBoolean("isImgUpdate", false)) {
                scanFile(context, file);
            }


            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Called through runOnUiThread, so context must be an Activity and the
                    // callback runs on the UI thread whichever thread saves.
                    listener.shotResult(imgName);
                }
            });

        } catch (FileNotFoundException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.errorResult();
                }
            });
            e.printStackTrace();
            // After errorResult is posted, the same bitmap is written again via savePicToCamera
            // under a freshly formatted name; the listener never learns the outcome of that write.
            savePicToCamera(context, bmp, "图片编辑加字" + sdf.format(new Date()) + ".png", strFileName);

        } catch (IOException e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.errorResult();
                }
            });
            savePicToCamera(context, bmp, "图片编辑加字" + sdf.format(new Date()) + ".png", strFileName);

            e.printStackTrace();
        } catch (Exception e) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.errorResult();
                }
            });
            savePicToCamera(context, bmp, "图片编辑加字" + sdf.format(new Date()) + ".png", strFileName);

            e.printStackTrace();
        } finally {
            closeQuietly(fos);

            // The bitmap is recycled here on every path, after any fallback write in the catch
            // blocks has finished, so callers must not use it afterwards.
            bmp.recycle();

        }

    }




    private static String saveToCamera(Context context, Bitmap bmp, String fileName, String strFileName) {

        // Searches the app-specific external DCIM folder for a subdirectory whose lowercase name
        // contains camera and writes into the first match; a failed write shows a toast and leaves
        // the loop.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File exFile = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            if (exFile != null && exFile.exists() && exFile.isDirectory()) {
                File[] files = exFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getName().toLowerCase().contains("camera")) {
                        if (files[i].isDirectory()) {
                            if (CopySdcardFile(context, bmp, files[i].getAbsolutePath() + "/" + fileName) != 0) {
                                ToolUtils.showToastByStr((Activity) context,
                                        "所选图片保存到系统相册失败，请确认软件所需权限是否打开~~~");
                                break;
                            }
                            // Success returns the full path of the written file.
                            return files[i].getAbsolutePath() + "/" + fileName;
                        }
                    }
                }

            }

        }


        // Reached when storage is unmounted, no matching folder exists or the write failed, so a
        // failed write shows two toasts. In these cases the directory name is returned instead of
        // a file path.
        ToolUtils.showToastByStr((Activity) context,
                "所选图片保存到系统相册失败，请确认软件所需权限是否打开~~");

        return strFileName;
    }


    private static String savePicToCamera(Context context, Bitmap bmp, String fileName, String strFileName) {
        FileOutputStream fos = null;


        // Creates the target directory if needed, then writes the PNG into it.
        File picDir = new File(strFileName);

        if (!picDir.exists()) {
            picDir.mkdirs();
        }

        File imgFile = new File(picDir, fileName);


        try {
            fos = new FileOutputStream(imgFile);


            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();

        } catch (FileNotFoundException e2) {
            e2.printStackTrace();


            // Failing to open or write the file falls back to saveToCamera, whose returned path
            // becomes this method's result.
            return saveToCamera(context, bmp, fileName, strFileName);
        } catch (IOException e2) {
            e2.printStackTrace();
            closeQuietly(fos);
            return saveToCamera(context, bmp, fileName, strFileName);
        }


        try {

            // insertImage copies the file into the MediaStore image table with fileName as its
            // title; if the file cannot be found there, this also falls back to saveToCamera.
            MediaStore.Images.Media.insertImage(context
                            .getContentResolver(),

                    imgFile.getAbsolutePath(), fileName, null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return saveToCamera(context, bmp, fileName, strFileName);
        }

        // 最后通知图库更新
        scanFile(context, imgFile);

        // Success returns the absolute path of the file inside strFileName.
        return imgFile.getAbsolutePath();
    }


    private static void savePicToCameraByFile(Context context, File imgFile) {
        // Does nothing for a missing file; a failed MediaStore insert shows a long toast, but the
        // scan broadcast is still sent.
        if (!imgFile.exists()) {
            return;
        }
        try {

            MediaStore.Images.Media.insertImage(context
                            .getContentResolver(),

                    imgFile.getAbsolutePath(), imgFile.getName(), null);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context,
                    "所选图片保存到系统相册失败,请确认软件所需权限是否打开~~",
                    Toast.LENGTH_LONG).show();
        }

        // 最后通知图库更新
        scanFile(context, imgFile);
    }


    private static int CopySdcardFile(Context context, Bitmap bm, String destFile) {

        OutputStream fos = null;
        try {
            // Returns 0 on success and -1 on any exception. Unlike SaveBitmapToFile it leaves the
            // bitmap unrecycled, since savePic recycles it afterwards.
            fos = new FileOutputStream(destFile);

            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);

            System.out.println("savePic------" + bm);
            fos.flush();
            fos.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(destFile)));
            context.sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {

            e.printStackTrace();
            return -1;
        } finally {
            closeQuietly(fos);
        }


        return 0;
    }

    public static int SaveBitmapToFile(Context context, Bitmap bm, String destFile, boolean isNeedScan) {


        OutputStream fos = null;
        try {
            // Returns 0 on success and -1 on any exception, and scans the file only when
            // isNeedScan is set.
            fos = new FileOutputStream(destFile);

            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
            if (isNeedScan) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(destFile)));
                context.sendBroadcast(intent);
            }


        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {

            e.printStackTrace();
            return -1;
        } finally {
            closeQuietly(fos);
            // The bitmap is recycled on every path, so the caller's reference is unusable
            // afterwards; clearing bm only affects the local variable.
            if (bm != null && !bm.isRecycled()) {

                bm.recycle();
                bm = null;

            }
        }


        return 0;
    }


    private static int CopySdcardFile(Context context, String fromFile, String toFile) {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            // Copies bytes in 1 KB chunks until read reports the end of the file, then scans the
            // copy; any exception returns -1 and skips the scan.
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File outImg = new File(toFile);
            intent.setData(Uri.fromFile(outImg));
            context.sendBroadcast(intent);
            return 0;
        } catch (Exception ex) {
            return -1;
        }
    }


    public static void shoot(final Activity activity, View view, final boolean hasTextView, OnShootResultListener listener) {
        Bitmap bitmap = null;
        // With external storage unmounted nothing is captured or saved, and the listener is never
        // called.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

        } else {
            File f = FileUtils.getFilesDirForFile(activity, FLOD);

            if (!f.exists()) {
                f.mkdirs();
            }

            // The View overload of takeScreenShot is chosen here, and both capture and save run on
            // the calling thread.
            bitmap = takeScreenShot(activity, view, hasTextView);

            savePic(activity, bitmap, f.getPath(), hasTextView, listener);
        }
    }


    public static void shoot(final Activity activity, final ScrollView scrollView, boolean hasTextView,
                             final ScreenShot.OnShootResultListener listener) {
        try {
            // The ScrollView overload is chosen, so the capture covers the full content height;
            // capture runs on the calling thread, while writing happens on a new thread.
            final Bitmap bitmap = takeScreenShot(activity, scrollView, true);
            if (bitmap != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Storage is checked on the worker thread; when it is unmounted the
                        // listener is never called.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        } else {

                            File f = FileUtils.getFilesDirForFile(activity, FLOD);


                            if (!f.exists()) {
                                f.mkdirs();
                            }
                            savePic(activity, bitmap, f.getPath(), true, listener);
                        }

                    }
                }).start();
            }
        } catch (Exception e) {
            // Only exceptions thrown by the capture or by starting the thread reach here; failures
            // during saving are reported by savePic from the worker thread.
            listener.errorResult();
        }


    }

    /**
     * shotResult receives the saved file's path as strFileName plus the generated name.
     * errorResult signals that the first write failed, even if a fallback copy is made afterwards.
     */
    public interface OnShootResultListener {
        public void shotResult(String path);

        public void errorResult();
    }

}
