package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Swatch grid of the first two neon outline colours. isOne shows ColorUtil.highlightColor framed
 * at niHong1MiaoColorPos, otherwise ColorUtil.highlight2Color framed at niHong2MiaoColorPos.
 */
public class NiHongMiaoOneTwoColorAdapter extends ColorSwatchAdapter {

    private final boolean isOne;

    public NiHongMiaoOneTwoColorAdapter(Context context, boolean isOne) {
        super(context);
        this.isOne = isOne;
    }

    @Override
    int[] colors() {
        return isOne ? ColorUtil.highlightColor : ColorUtil.highlight2Color;
    }

    @Override
    int choosePos(SEditText edit) {
        return isOne ? edit.niHong1MiaoColorPos : edit.niHong2MiaoColorPos;
    }
}
