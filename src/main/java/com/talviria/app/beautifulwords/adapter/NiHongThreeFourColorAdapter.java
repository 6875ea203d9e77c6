package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Swatch grid of the third and fourth neon colours. isThree shows ColorUtil.highlightTranColor
 * framed at niHong3ColorPos, otherwise ColorUtil.highlightTran4Color framed at niHong4ColorPos.
 */
public class NiHongThreeFourColorAdapter extends ColorSwatchAdapter {

    private final boolean isThree;

    public NiHongThreeFourColorAdapter(Context context, boolean isThree) {
        super(context);
        this.isThree = isThree;
    }

    @Override
    int[] colors() {
        return isThree ? ColorUtil.highlightTranColor : ColorUtil.highlightTran4Color;
    }

    @Override
    int choosePos(SEditText edit) {
        return isThree ? edit.niHong3ColorPos : edit.niHong4ColorPos;
    }
}
