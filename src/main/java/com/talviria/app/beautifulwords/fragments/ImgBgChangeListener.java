/*
 * Callback for a background image click, passing color id, index, success flag, local Uri and
 * choice code.
 */
package com.talviria.app.beautifulwords.fragments;

import android.net.Uri;

public interface ImgBgChangeListener {
    /**
     * 点击图片背景了。
     */
    void onClickImgType(int inColorBgId, int inIndex, boolean isChooseSucc, Uri localImgPath, int inChooseWhat);
}
