package com.talviria.app.beautifulwords.fragments;

/**
 * Told by PropertyFragment when its edit settings changed, so the canvas can make its text
 * boxes editable again.
 */
public interface EditSizeChangeListener {
    void onadd();
}
