/*
 * Feeds a RecyclerView of background swatches, one per RootBgItemObj in the supplied list, each
 * painted either from a drawable resource or a plain color depending on its isImg flag. A single
 * selected index, held in choosedPosition and set through setchoosedPosition, decides which row
 * gets the framed highlight, and every other row has its frame cleared. Clicks are passed by
 * adapter position to the ThumbnailCallback, followed by a full rebind.
 */
package com.talviria.app.beautifulwords.beautyimg;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.talviria.app.beautifulwords.obj.RootBgItemObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class AllBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "THUMBNAILS_ADAPTER";
    private Context context;
    private List<RootBgItemObj> sourceList;
    /**
     * Index of the highlighted row; it starts at 0, so the first item is framed until
     * setchoosedPosition is called.
     */
    private int choosedPosition;
    private boolean isShowCheck;
    private ThumbnailCallback thumbnailCallback;

    public AllBgAdapter(Context context, List<RootBgItemObj> sourceList, ThumbnailCallback thumbnailCallback){
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
        this.sourceList = sourceList;
    }

    public int getchoosedPosition(){
        return  choosedPosition;
    }

    public void setchoosedPosition(int position)
    {
        choosedPosition = position;
        // A full rebind is needed because both the old and the new highlighted rows must be
        // redrawn.
        notifyDataSetChanged();
    }

    public void setShowCheck(boolean isShowCheck){
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck(){
        return isShowCheck;
    }

    public static class ThumbnailsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout imgLayout, rootLayout;
        TextView textView;

        public ThumbnailsViewHolder(View v) {
            super(v);
            imgLayout = (RelativeLayout) v.findViewById(R.id.item_iconrl);
            rootLayout = (RelativeLayout) v.findViewById(R.id.rootrl);
            textView = (TextView) v.findViewById(R.id.item_tv);
        }
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.v(TAG,"On Create View Holder Called");

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.modelkuang_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new ThumbnailsViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.v(TAG,"On Bind View Called" );

        ThumbnailsViewHolder thumbnailsViewHolder = (ThumbnailsViewHolder)holder;

        // Only the first row carries a label; the others are blanked so a recycled holder does not
        // keep the text.
        if(position == 0){
            thumbnailsViewHolder.textView.setText(context.getString(R.string.zidingyi));
        }else {
            thumbnailsViewHolder.textView.setText("");
        }

        if(sourceList.get(position).isImg)
            thumbnailsViewHolder.imgLayout.setBackgroundResource(sourceList.get(position).resourceId);
        else
            thumbnailsViewHolder.imgLayout.setBackgroundColor(sourceList.get(position).color);

        if(position == choosedPosition){
            thumbnailsViewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        }else {
            // setBackground exists from API 16, so older versions fall back to
            // setBackgroundDrawable to clear the frame.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                thumbnailsViewHolder.rootLayout.setBackground(null);
            } else {
                thumbnailsViewHolder.rootLayout.setBackgroundDrawable(null);
            }
        }

        // Runs after the isImg branch so it overrides that background; with a 10-entry
        // RootBgRepeatResource array, for example, row 11 shows transparent_l.
        if(position == ColorUtil.RootBgRepeatResource.length+1)
            thumbnailsViewHolder.imgLayout.setBackgroundResource(R.drawable.transparent_l);

        (thumbnailsViewHolder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click itself does not move choosedPosition; the highlight changes only when
                // setchoosedPosition is called.
                thumbnailCallback.onThumbnailClick(position);
                notifyDataSetChanged();
            }
        });

    }

    /*Fades the view in*/
    private void setAnimation(View viewToAnimate, int position)
    {
                // Alpha is forced to zero first so the 250 ms fade always starts from fully
                // transparent.
                ViewHelper.setAlpha(viewToAnimate, 0.0F);
                ViewPropertyAnimator.animate(viewToAnimate).alpha(1.0f).setDuration(250).start();
    }
}
