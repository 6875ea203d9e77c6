package com.talviria.app.beautifulwords.widgt;

/**
 * Told by SingleTouchView when a finger comes down on a sticker that is not the chosen one.
 */
public interface NoMoveTouchListener {
    void onTouchD();
}
