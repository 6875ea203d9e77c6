package com.talviria.app.beautifulwords.widgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * ImageView for list and grid items. It lets go of its bitmap while it is detached from the
 * window, so rows that scrolled away do not keep their pictures alive. A row that comes back
 * without being bound again (RecyclerView's view cache) shows the bitmap again if it is still in
 * memory; any image set on the view in between wins.
 */
public class RecyclerImageView extends ImageView {

    private WeakReference<Bitmap> detachedBitmap;

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        detachedBitmap = null;
        super.setImageDrawable(drawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detachedBitmap != null) {
            Bitmap bitmap = detachedBitmap.get();
            detachedBitmap = null;
            if (bitmap != null && !bitmap.isRecycled() && getDrawable() == null)
                super.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            super.setImageDrawable(null);
            detachedBitmap = bitmap == null ? null : new WeakReference<>(bitmap);
        }
    }
}
