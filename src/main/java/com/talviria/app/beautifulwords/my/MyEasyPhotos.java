package com.talviria.app.beautifulwords.my;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The app's door to the EasyPhotos album: the picked photos come back in onActivityResult under
 * "keyOfEasyPhotosResult".
 */
public class MyEasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return EasyPhotos.createAlbum(activity, isShowCamera, useWidth, imageEngine);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return EasyPhotos.createAlbum(fragment, isShowCamera, useWidth, imageEngine);
    }
}
