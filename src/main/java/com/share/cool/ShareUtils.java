package com.share.cool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.talviria.app.picaddtext.R;

import java.io.File;

/**
 * Shares text, or a picture with its caption, through the system share chooser. Files are handed
 * out through the app's FileProvider.
 */
public class ShareUtils {
    private static final String FILE_PROVIDER_AUTHORITY = "com.talviria.app.picaddtext.fileprovider";
    private static ShareUtils instance;
    private Context context;

    private ShareUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShareUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShareUtils(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /**
     * Shares the picture at imgPath. title goes as the subject; text goes along as the caption
     * when withText is true. The chooser is started from the anchor view's screen.
     */
    public void shareSomethingByAccount(View anchor, String title, String text, String imgPath, boolean withText) {
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(imgPath));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (withText) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(anchor, shareIntent);
    }

    /**
     * Shares plain text, with title as the subject.
     */
    public void shareTextByAccount(View anchor, String title, String text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(anchor, shareIntent);
    }

    private void startChooser(View anchor, Intent shareIntent) {
        Context starter = anchor.getContext();
        Intent chooser = Intent.createChooser(shareIntent, context.getResources().getString(R.string.sharetofriend));
        if (!(starter instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        starter.startActivity(chooser);
    }
}
