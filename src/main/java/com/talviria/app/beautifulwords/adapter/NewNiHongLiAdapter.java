package com.talviria.app.beautifulwords.adapter;

import android.content.Context;

/**
 * The neon relief ('nihong liuli') presets, like NewDuoCaiLiAdapter: always 7 cells, loading
 * drawables nili1..nili7; cell 0 is the random preset. choosePos is public and starts at -1,
 * meaning none; callers that change it call notifyDataSetChanged to redraw.
 */
public class NewNiHongLiAdapter extends NewDuoCaiLiAdapter {

    public NewNiHongLiAdapter(Context context) {
        super(context);
    }

    @Override
    String drawablePrefix() {
        return "nili";
    }
}
