// Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos), which the Maven registry does not serve.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

/**
 * Settings of one album pick. start(requestCode) opens the picker; the caller gets the chosen
 * photos in onActivityResult under "keyOfEasyPhotosResult".
 */
public class AlbumBuilder {

    private final Activity activity;
    private final Fragment fragment;
    private final Intent intent;

    public AlbumBuilder(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.intent = new Intent(activity, EasyPhotosActivity.class);
    }

    /**
     * The FileProvider authority the photos' Uris are made with.
     */
    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
        return this;
    }

    /**
     * The most photos one pick hands back (1 unless set).
     */
    public AlbumBuilder setCount(int selectorMaxCount) {
        intent.putExtra(EasyPhotosActivity.EXTRA_COUNT, selectorMaxCount);
        return this;
    }

    /**
     * The system picker has no "original picture" menu: this changes nothing.
     */
    public AlbumBuilder setOriginalMenu(boolean isShow, boolean isClickable, String unableToast) {
        return this;
    }

    /**
     * The system picker has no puzzle menu: this changes nothing.
     */
    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public void start(int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
