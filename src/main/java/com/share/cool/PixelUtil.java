/*
 * Converts between dp, sp and pixels using a Context's display metrics, and reads screen size and
 * status-bar height from an Activity window. All methods are static. Several substitute fixed
 * values (density 3, a 1080x1920 screen, a dp-based bar height) when the context is null or a
 * measurement looks too small.
 */
package com.share.cool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class PixelUtil {
    /**
     * <p/>
     * 像素转dp
     *
     * @param dpValue
     * @param context
     * @return
     */
    public static float pixel2Dp(float dpValue, Context context) {
        // Divides by density, so the argument is treated as pixels: 300 at density 2.0 gives 150.
        float density = context.getResources().getDisplayMetrics().density; // 当前屏幕具体密度
        return dpValue / density;


    }


    /**
     * <p/>
     * dp转像素
     *
     * @param pixel
     * @param context
     * @return
     */
    public static float dp2Pixel(float pixel, Context context) {
        // Without a context the density is assumed to be 3.0, so 10 becomes 30.
        float density = 3.0f;
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density; // 当前屏幕具体密度
        }
        return pixel * density; //
    }


    /**
     * dp转像素(整数)
     *
     * @param dpValue
     * @param context
     * @return
     */
    public static int dp2PixelINT(float dpValue, Context context) {
        if (context == null){
            // The cast binds before the multiply, so 2.7 is truncated to 2 and the result is 6.
            return  (int)dpValue*3;
        }
        float density = context.getResources().getDisplayMetrics().density;//0.75//1.5//2
        // Truncates toward zero without rounding, unlike sp2px.
        return (int) (dpValue * density);
    }


    /**
     * sp转像素
     *
     * @param spValue
     * @param context
     * @return
     */
    public static int sp2px(float spValue, Context context) {

        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 14 sp at scale
        // 2.625 is 36.75, returned as 37.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 像素转sp
     *
     * @return
     */
    public static float px2sp(float pxValue, Context context) {

        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }

    /**
     * 屏幕密度
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }


    public static int[] getScreenWH(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        if (context == null){
            // Without a context a 1080x1920 screen is reported; otherwise the context must be an
            // Activity.
            return new int[]{1080,1920};
        }
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // A width under 120 px is treated as unmeasured, and both values are replaced by the
        // default.
        if (width < 120){
            width=1080;
            height=1920;
        }

        return new int[]{width,height};
    }



    /**
     * 窗口状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // A top inset under 30 dp, such as 0 before the window is laid out, is replaced by 50 dp,
        // which is 150 px at density 3.
        if (statusBarHeight < dp2Pixel(30.0f, context)) {
            statusBarHeight = (int) (PixelUtil.dp2PixelINT(30.0f + 20.0f, context));
        }
        return statusBarHeight;
    }


    /**
     * 窗口状态栏高度加45dp
     *
     * @return
     */
    public static int getStatusBarTopHeight(Context context) {
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Here the threshold is 3 dp and the fallback 10 dp, and 45 dp is then added, so at
        // density 2 a zero inset yields 20 + 90 = 110.
        if (statusBarHeight < dp2Pixel(3.0f, context)) {
            statusBarHeight = (int) (PixelUtil.dp2PixelINT(50.0f - 40.0f, context));
        }
        return PixelUtil.dp2PixelINT(45.0f, context) +statusBarHeight ;
    }



}
