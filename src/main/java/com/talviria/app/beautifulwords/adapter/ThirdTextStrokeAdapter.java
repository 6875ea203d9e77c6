package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Grid of ColorUtil.thirdColors for the third outline. The highlighted cell follows thirdColorPos
 * of the text being edited; cell 0 is the custom colour.
 */
public class ThirdTextStrokeAdapter extends ColorSwatchAdapter {

    public ThirdTextStrokeAdapter(Context context) {
        super(context);
    }

    @Override
    int[] colors() {
        return ColorUtil.thirdColors;
    }

    @Override
    int choosePos(SEditText edit) {
        return edit.thirdColorPos;
    }
}
