package com.talviria.app.beautifulwords.widgt;

import com.talviria.app.beautifulwords.util.SEditText;

/**
 * Touch gestures of an SEditText on the canvas: two-finger touch, move, up, down, long press and
 * double tap.
 */
public interface TouchSizeListener {
    void onMove();

    void on2Touch();

    void onUp();

    void onDown();

    void onLongClick(SEditText editText);

    void onDoubleClick(SEditText editText);
}
