// Stand-in for EasyPhotos' album screen (com.huantansheng.easyphotos), which the Maven registry does not serve.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The album: hands on to the system's picture picker (several pictures when the count is above 1),
 * copies each picked picture into the app's cache so it has a readable path, and returns the
 * photos to the caller as the Parcelable list "keyOfEasyPhotosResult" with RESULT_OK, or
 * RESULT_CANCELED when nothing was picked.
 */
public class EasyPhotosActivity extends Activity {

    public static final String EXTRA_COUNT = "keyOfEasyPhotosCount";
    public static final String EXTRA_AUTHORITY = "keyOfEasyPhotosFileProviderAuthority";
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    private static final int PICK_REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getCount() > 1);
            startActivityForResult(pick, PICK_REQUESTCODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Photo> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            try {
                // A picker may let more pictures through than asked for: the first count are kept.
                for (int i = 0; i < uris.size() && i < getCount(); i++) {
                    photos.add(copyToCache(uris.get(i), i));
                }
            } catch (IOException e) {
                e.printStackTrace();
                photos.clear();
            }
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PHOTOS, photos));
        }
        finish();
    }

    private int getCount() {
        return getIntent().getIntExtra(EXTRA_COUNT, 1);
    }

    /**
     * Copies the picture at uri to cache/easyphotos/ and makes its Photo: the file's path, and a
     * FileProvider Uri for it when an authority was given (a file Uri otherwise).
     */
    private Photo copyToCache(Uri uri, int index) throws IOException {
        String type = getContentResolver().getType(uri);
        String extension = type == null ? MimeTypeMap.getFileExtensionFromUrl(uri.toString())
                : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        File dir = new File(getCacheDir(), "easyphotos");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "." + (TextUtils.isEmpty(extension) ? "jpg" : extension));
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        String authority = getIntent().getStringExtra(EXTRA_AUTHORITY);
        Uri photoUri = authority == null ? Uri.fromFile(file) : FileProvider.getUriForFile(this, authority, file);
        return new Photo(photoUri, file.getAbsolutePath());
    }
}
