package com.talviria.app.beautifulwords.fragments;

import com.talviria.app.beautifulwords.adapter.CoolFontAdapter;
import com.talviria.app.picaddtext.R;

/**
 * First page of CoolFontActivity: the typed text with every character wrapped in each of the
 * decorations of R.array.coolfont_prefix / coolfont_suffix (combining strokes, brackets...).
 */
public class CoolFontFragment extends CoolListFragment<CoolFontAdapter> {
    public CoolFontFragment() {
        super(R.string.coolfont_moren, R.array.coolfont_prefix, R.array.coolfont_suffix, CoolFontAdapter::new);
    }

    public String getInputText() {
        return inputText();
    }
}
