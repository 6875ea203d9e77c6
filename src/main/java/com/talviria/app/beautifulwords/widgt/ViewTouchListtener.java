package com.talviria.app.beautifulwords.widgt;

/**
 * Gestures of a SingleTouchView: down, up and move on its body, and taps on its corner
 * controls (delete at the top left, settings or copy at the bottom left, layer at the top
 * right).
 */
public interface ViewTouchListtener {
    void onTouchDown();

    void onTouchUp();

    void onTouchMove();

    void onTouchDelete();

    void onTouchLB();

    void onTouchRT();
}
