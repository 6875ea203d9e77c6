package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Swatch grid of the first two neon colours. isOne shows ColorUtil.highlightColor framed at
 * niHong1ColorPos, otherwise ColorUtil.highlight2Color framed at niHong2ColorPos.
 */
public class NiHongOneTwoColorAdapter extends ColorSwatchAdapter {

    private final boolean isOne;

    public NiHongOneTwoColorAdapter(Context context, boolean isOne) {
        super(context);
        this.isOne = isOne;
    }

    @Override
    int[] colors() {
        return isOne ? ColorUtil.highlightColor : ColorUtil.highlight2Color;
    }

    @Override
    int choosePos(SEditText edit) {
        return isOne ? edit.niHong1ColorPos : edit.niHong2ColorPos;
    }
}
