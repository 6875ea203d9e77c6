/*
 * Feeds a RecyclerView whose rows fall into three consecutive bands: six fixed option tiles, then
 * imgSize built-in image drawables, then one swatch per entry of colors. onBindViewHolder picks
 * the band from the position and restyles the recycled holder for it, resetting the visibility,
 * text color and backgrounds that other bands change. Two flags, set through setBgMoHued and
 * setDoubleBg, switch the labels of the option tiles at positions 5 and 4, and each setter rebinds
 * the list. Clicks report the raw adapter position to the ThumbnailCallback.
 */
package com.talviria.app.beautifulwords.beautyimg;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.talviria.app.picaddtext.R;

public class ModelBgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "THUMBNAILS_ADAPTER";
    private Context context;
    int[] colors;
    private ThumbnailCallback thumbnailCallback;
    /**
     * Number of image drawables, found by name through getResourceId, that follow the fixed tiles.
     */
    int imgSize=0;
    /**
     * Count of fixed option tiles at positions 0 to 5; the image and color bands are offset by it.
     */
    private int ZiDingYiSize = 6;
    protected boolean isBgMoHued, isDoubleBg;

    public ModelBgAdapter(Context context,int[] colors,  int imgSize,  ThumbnailCallback thumbnailCallback){
        this.colors = colors;
        this.imgSize = imgSize;
        this.thumbnailCallback = thumbnailCallback;
        this.context = context;
    }

    public void setChoosedPostion(int position){
        notifyDataSetChanged();
    }

    public void setBgMoHued(boolean isBgMoHued){
        this.isBgMoHued = isBgMoHued;
        notifyDataSetChanged();
    }

    public void setDoubleBg(boolean bool){
        this.isDoubleBg = bool;
        notifyDataSetChanged();
    }

    public static class ModelItemnailsViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rootLayout;
        public RelativeLayout controlLayout;
        public ImageView customImg;
        public TextView chooseType;
        /**
         * Captured at creation, before any bind recolors the label, so binding can restore the
         * layout's own text colors.
         */
        public ColorStateList defaultTextColors;

        public ModelItemnailsViewHolder(View v) {
            super(v);
            rootLayout = (RelativeLayout) v.findViewById(R.id.root_rl);
            controlLayout = (RelativeLayout) v.findViewById(R.id.control_rl);
            customImg = (ImageView)v.findViewById(R.id.img_iv);
            chooseType = (TextView)v.findViewById(R.id.fontname_tv);
            defaultTextColors = chooseType.getTextColors();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.v(TAG,"On Create View Holder Called");

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customernewbg_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new ModelItemnailsViewHolder(v);
        return viewHolder;
    }

    private String getResourceUri(int aid){
        // Returns the numeric resource id as text, not a content URI; it is "0" when no drawable
        // matches.
        return String.valueOf(getResourceId(aid));
    }

    private int getResourceId(int aid){
        // Maps an adapter position to a drawable named new_bg plus (position - 5), so position 6
        // looks up new_bg1; getIdentifier yields 0 when no such drawable exists.
        return  context.getResources().getIdentifier("new_bg"+(aid-5), "drawable",context.getPackageName());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Log.v(TAG,"On Bind View Called" );

        final ModelItemnailsViewHolder thumbnailsViewHolder = (ModelItemnailsViewHolder)holder;
        context.getResources().getColorStateList(R.drawable.textbg_selector);

        // Fixed options come first, then the built-in images, then the plain colors.
        if(position>ZiDingYiSize-1 && position <imgSize+ZiDingYiSize){
            // Image band, positions 6 through imgSize + 5: with imgSize 3, positions 6, 7 and 8
            // show new_bg1 to new_bg3; visibility 0 is View.VISIBLE, restoring an icon a color row
            // may have hidden.
            thumbnailsViewHolder.customImg.setVisibility(0);
            thumbnailsViewHolder.chooseType.setVisibility(View.INVISIBLE);
            thumbnailsViewHolder.controlLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            thumbnailsViewHolder.customImg.setImageResource(getResourceId(position));
        }else {

            if (position < ZiDingYiSize) {
                thumbnailsViewHolder.customImg.setVisibility(0);
                thumbnailsViewHolder.controlLayout.setBackgroundColor(Color.parseColor("#F5FFFA"));
                // Undoes the custom label color that positions 4 and 5 set when their flag is on,
                // since holders are reused across positions.
                thumbnailsViewHolder.chooseType.setTextColor(thumbnailsViewHolder.defaultTextColors);
                if (position == 1) {
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.frompic));
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.photo);
                }else if(position == 2)
                {
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.lvjinbg));
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.lvjin_bg);
                }else if(position == 5){
                    // When isBgMoHued is set, the tile offers removelongedit in #d0104c instead of
                    // bgmohu; the flag changes only through setBgMoHued.
                    if(isBgMoHued){
                        thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                        thumbnailsViewHolder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                    }else {
                        thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.bgmohu));
                    }
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.mohu_icon);

                }else if(position ==4){
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    if(isDoubleBg){
                        thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                        thumbnailsViewHolder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                    }else {
                        thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.doublebg));
                    }
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.doublebg_icon);
                }else if(position ==3){
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.transparentbg));
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.trans_icon);
                }
                else {
                    // Reached only for position 0, the one fixed position with no branch of its
                    // own.
                    thumbnailsViewHolder.chooseType.setVisibility(View.VISIBLE);
                    thumbnailsViewHolder.chooseType.setText(context.getResources().getString(R.string.zidingyicolor));
                    thumbnailsViewHolder.customImg.setImageResource(R.drawable.color);
                }
            } else {
                thumbnailsViewHolder.chooseType.setVisibility(View.INVISIBLE);
                thumbnailsViewHolder.customImg.setVisibility(View.INVISIBLE);
                // Color band: with imgSize 3, position 9 reads colors[0]; the index stays in range
                // because getItemCount stops at colors.length + imgSize + 6.
                thumbnailsViewHolder.controlLayout.setBackgroundColor(colors[position - imgSize - ZiDingYiSize]);
            }
            // Clears any background on the icon for fixed and color rows; the image band leaves it
            // untouched.
            thumbnailsViewHolder.customImg.setBackgroundResource(android.R.color.transparent);
        }

        (thumbnailsViewHolder).rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                thumbnailCallback.onThumbnailClick(position);
                // Rebinds every row after the callback has run, so changes it made show across the
                // whole list.
                notifyDataSetChanged();
            }
        });

    }

    private   void setAnimation(View viewToAnimate, int position)
    {
                ViewHelper.setAlpha(viewToAnimate, 0.0F);
                // Alpha starts at zero so the view fades in over 250 ms.
                ViewPropertyAnimator.animate(viewToAnimate).alpha(1.0f).setDuration(250).start();
    }

    @Override
    public int getItemCount() {
        // Six fixed tiles plus imgSize images plus one row per color; 3 images and 10 colors give
        // 19 rows.
        return colors.length + imgSize + ZiDingYiSize;
    }
}
