package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Swatch grid of the third and fourth neon outline colours. isThree shows
 * ColorUtil.highlightTranColor framed at niHong3MiaoColorPos, otherwise
 * ColorUtil.highlightTran4Color framed at niHong4MiaoColorPos.
 */
public class NiHongMiaoThreeFourColorAdapter extends ColorSwatchAdapter {

    private final boolean isThree;

    public NiHongMiaoThreeFourColorAdapter(Context context, boolean isThree) {
        super(context);
        this.isThree = isThree;
    }

    @Override
    int[] colors() {
        return isThree ? ColorUtil.highlightTranColor : ColorUtil.highlightTran4Color;
    }

    @Override
    int choosePos(SEditText edit) {
        return isThree ? edit.niHong3MiaoColorPos : edit.niHong4MiaoColorPos;
    }
}
