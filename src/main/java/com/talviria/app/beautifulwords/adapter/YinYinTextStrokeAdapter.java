package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Swatch grid over ColorUtil.colors for the shadow ('yinying') colour. The framed cell follows
 * MainFragment.chooseEdit.yinYColorPos; cell 0 is the custom colour.
 */
public class YinYinTextStrokeAdapter extends ColorSwatchAdapter {

    public YinYinTextStrokeAdapter(Context context) {
        super(context);
    }

    @Override
    int[] colors() {
        return ColorUtil.colors;
    }

    @Override
    int choosePos(SEditText edit) {
        return edit.yinYColorPos;
    }
}
