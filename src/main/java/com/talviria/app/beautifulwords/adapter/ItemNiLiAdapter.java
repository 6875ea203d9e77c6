/*
 * Feeds a RecyclerView with one leading cell plus one cell for each float array in dataSet. Each
 * cell shows sample text in an SEditText. Cell 0 carries a fixed label and has its own view type.
 * Every other cell p is styled with dataSet[p - 1] through setNiLi. Taps toggle the selection
 * through lastPosition and report to the ThumbnailCallback, and long taps report their position.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

public class ItemNiLiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "THUMBNAILS_ADAPTER";
    /**
     * -1 means no cell is selected. setChoosedPostion can set it without calling the callback.
     */
    private int lastPosition = -1;
    private Context context;
    private float[][] dataSet;
    private ThumbnailCallback thumbnailCallback;

    public ItemNiLiAdapter(Context context, float[][] dataSet, ThumbnailCallback thumbnailCallback) {
        this.dataSet = dataSet;
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
    }


    public void setChoosedPostion(int postion) {
        this.lastPosition = postion;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.v(TAG, "On Create View Holder Called");

        // Inflated against the parent without attaching to it, so the item root's layout params
        // are built for the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.douyin_gride_item, parent, false);

        return new ThumbnailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.v(TAG, "On Bind View Called");
        ThumbnailsViewHolder thumbnailsViewHolder = (ThumbnailsViewHolder) holder;

        // Cells after 0 are shifted by one into dataSet, because the leading cell has no entry.
        // With three arrays, cells 1..3 use indices 0..2. Cell 0 is never passed to setNiLi.
        if (position == 0) {
            thumbnailsViewHolder.textView.setText("随机霓璃");
        } else {
            thumbnailsViewHolder.textView.setText("美图文字");
            thumbnailsViewHolder.textView.setNiLi(dataSet[position - 1]);
        }
        thumbnailsViewHolder.imgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every cell, cell 0 included, toggles. The first tap reports the position and
                // stores it. A second tap on the same cell reports -1 and resets lastPosition to
                // -1.
                if (lastPosition != position) {
                    thumbnailCallback.onThumbnailClick(position);
                    lastPosition = position;
                } else {
                    thumbnailCallback.onThumbnailClick(-1);
                    lastPosition = -1;
                }
                // Rebinds every cell after any tap.
                notifyDataSetChanged();
            }
        });

        thumbnailsViewHolder.imgLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click follows it.
                thumbnailCallback.onThumbnaillLongClick(position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // dataSet.length cells for the styles plus the leading cell 0.
        return dataSet.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Cell 0 gets its own view type, so its holders are never reused from styled cells.
        return position == 0 ? 1 : 0;
    }


    private void setAnimation(View viewToAnimate, int position) {
        ViewHelper.setAlpha(viewToAnimate, 0.0f);
        ViewPropertyAnimator.animate(viewToAnimate)
                .alpha(1.0f)
                .setDuration(250)
                .start();
    }

    /**
     * textView is an SEditText, which lets a bound cell take a style array through setNiLi.
     */
    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout imgLayout, rootLayout;
        public SEditText textView;

        public ThumbnailsViewHolder(View itemView) {
            super(itemView);
            imgLayout = itemView.findViewById(R.id.item_iconrl);
            rootLayout = itemView.findViewById(R.id.rootrl);
            textView = itemView.findViewById(R.id.item_tv);

        }
    }

}
