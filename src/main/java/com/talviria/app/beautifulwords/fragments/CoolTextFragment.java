package com.talviria.app.beautifulwords.fragments;

import com.talviria.app.beautifulwords.adapter.CoolTextAdapter;
import com.talviria.app.picaddtext.R;

/**
 * Second page of CoolFontActivity: the whole typed text wrapped in each of the decorations of
 * R.array.cooltext_prefix / cooltext_suffix.
 */
public class CoolTextFragment extends CoolListFragment<CoolTextAdapter> {
    public CoolTextFragment() {
        super(R.string.coolfonttext_moren, R.array.cooltext_prefix, R.array.cooltext_suffix, CoolTextAdapter::new);
    }

    public String getInputStr() {
        return inputText();
    }
}
