package com.talviria.app.beautifulwords.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.share.cool.PixelUtil;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's text helpers (not android.text.TextUtils): the tiled watermark background shown
 * behind previews, splitting a string into characters and joining them back, and the custom
 * colour chooser.
 */
public class TextUtils {

    public interface OnCustomerListener {
        void resultColor(int color);
    }

    /**
     * A background that repeats the app's name, slanted and faint, over the whole area.
     */
    public static Drawable getWaterBitmapDrawable(Context context) {
        String text = context.getResources().getString(R.string.app_name);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(60, 128, 128, 128));
        paint.setTextSize(PixelUtil.sp2px(14, context));
        int textWidth = (int) paint.measureText(text);
        int tileWidth = textWidth + PixelUtil.dp2PixelINT(40, context);
        int tileHeight = tileWidth * 2 / 3;

        Bitmap tile = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.rotate(-30, tileWidth / 2f, tileHeight / 2f);
        canvas.drawText(text, (tileWidth - textWidth) / 2f, tileHeight / 2f, paint);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), tile);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawable.setDither(true);
        return drawable;
    }

    /**
     * The characters of str, one per entry; none for null (CoolZiZZiFragment's empty template rows).
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        for (int i = 0; str != null && i < str.length(); i++) {
            list.add(str.substring(i, i + 1));
        }
        return list;
    }

    /**
     * The entries joined with nothing between them.
     */
    public static String listToString(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Opens the colour chooser (ColorPickerDialog) starting at color and hands the chosen colour to
     * the listener.
     */
    public static void setCustomerColor(Context context, int color, final OnCustomerListener listener) {
        new ColorPickerDialog(context, color, context.getResources().getString(R.string.choosegoodcolor),
                new ColorPickerDialog.OnColorChangedListener() {
                    @Override
                    public void colorChanged(int color) {
                        listener.resultColor(color);
                    }
                }).show();
    }
}
