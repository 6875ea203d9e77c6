/*
 * Feeds a background-picker grid built from three bands in order: seven function tiles, then
 * imgSize drawable thumbnails, then one plain swatch per entry of colors. getView works out the
 * band from the position and reuses cells through a tagged MyViewHolder, resetting shared text
 * styling on each bind. Thumbnails are found at runtime by drawable name and loaded with Picasso.
 * Their error placeholder depends on the paid state read once in the constructor. setBgMoHued and
 * setDoubleBg switch the labels of tiles 6 and 5 and redraw the grid.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class CustomBgAdapter extends BaseAdapter {
    /**
     * These are the swatches of the last band; cell position p reads colors[p - imgSize - 7].
     */
    int[] colors;
    /**
     * This is the number of thumbnail cells, which sit at positions 7 to imgSize + 6.
     */
    int imgSize;
    /**
     * Every band offset uses this value, but the tile cases 1 to 6 in getView and the subtraction
     * of 6 in getResourceId are written as literals and would not follow a change.
     */
    private int ZiDingYiSize = 7;//最前面功能按钮的个数
    Context context;
    private GridView gridView;
    private boolean isPayed;

    public CustomBgAdapter(Context context, int[] colors, int imgSize, GridView gridView) {
        this.context = context;
        this.colors = colors;
        this.imgSize = imgSize;
        this.gridView = gridView;
        // Evaluated once: the user counts as paid unless isPayedisNeedTime returns 3, and a later
        // change is not seen by this instance.
        isPayed = ToolUtils.isPayedisNeedTime(context, false) != 3;
    }

    @Override
    public int getCount() {
        // For example, 10 colors and 20 images give 37 cells: tiles at 0–6, thumbnails at 7–26 and
        // swatches at 27–36.
        return colors.length + imgSize+ ZiDingYiSize;
    }

    @Override
    public Object getItem(int i) {
        // Items are known only by position; getView works out the band again each time.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    protected boolean isBgMoHued;
    /**
     * Redraws at once; only tile 6 reads this flag.
     */
    public void setBgMoHued(boolean isBgMoHued) {
        this.isBgMoHued = isBgMoHued;
        notifyDataSetChanged();
    }

    protected boolean isDoubleBg;
    /**
     * Redraws at once; only tile 5 reads this flag.
     */
    public void setDoubleBg(boolean _isDoubleBg) {
        this.isDoubleBg = _isDoubleBg;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        final MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.customerbg_item, null);
            holder.rootLayout = view.findViewById(R.id.root_rl);
            holder.customImg = (ImageView) view.findViewById(R.id.img_iv);
            holder.chooseType = view.findViewById(R.id.choose_type_tv);
            holder.fontName = view.findViewById(R.id.fontname_tv);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        // The text colors and the name label are reset on every bind, because tiles 5 and 6 may
        // turn chooseType red and a recycled cell would keep that color.
        ColorStateList csl=context.getResources().getColorStateList(R.drawable.textbg_selector);
        holder.fontName.setTextColor(csl);
        holder.fontName.setText("");
        holder.chooseType.setTextColor(Color.parseColor("#828282"));
        // This is the thumbnail band: 7 <= position < imgSize + 7.
        if (position > ZiDingYiSize - 1 && position < imgSize + ZiDingYiSize) {
            holder.customImg.setVisibility(View.VISIBLE);
            holder.chooseType.setVisibility(View.INVISIBLE);
            holder.rootLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            // The resource id travels as a decimal string: it is saved in the image tag and parsed
            // back to an int in setImageView.
            String filePath = getResourceUri(position);
            holder.customImg.setTag(filePath);
            setImageView(filePath, holder.customImg);

        } else {
            // Position 0 falls through to the final else of this chain and becomes the
            // custom-color tile.
            if (position < ZiDingYiSize) {
                holder.customImg.setVisibility(View.VISIBLE);
                holder.rootLayout.setBackgroundColor(Color.parseColor("#F5FFFA"));

                if(position==1){
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.chooseType.setText(context.getResources().getString(R.string.frompic));
                    holder.customImg.setImageResource(R.drawable.photo);
                }else if (position == 2) {
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.chooseType.setText(context.getResources().getString(R.string.fromcamera));
                    holder.customImg.setImageResource(R.drawable.camera);
                } else if (position == 3) {
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.chooseType.setText(context.getResources().getString(R.string.lvjinbg));
                    holder.customImg.setImageResource(R.drawable.lvjin_bg);
                }else if(position == 6){
                    // While blur is active, the tile offers removal in red; otherwise it offers
                    // blur. The red is cleared again on the next bind.
                    if(isBgMoHued){
                        holder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                        holder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                    }else{
                        holder.chooseType.setText(context.getResources().getString(R.string.bgmohu));
                    }
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.customImg.setImageResource(R.drawable.mohu_icon);
                }else if(position == 5){
                    holder.chooseType.setVisibility(View.VISIBLE);
                    // The double-background tile toggles the same way: a red removal label while
                    // active, the double-background label otherwise.
                    if(isDoubleBg){
                        holder.chooseType.setText(context.getResources().getString(R.string.removelongedit));
                        holder.chooseType.setTextColor(Color.parseColor("#d0104c"));
                    }else{
                        holder.chooseType.setText(context.getResources().getString(R.string.doublebg));
                    }
                    holder.customImg.setImageResource(R.drawable.doublebg_icon);
                }else if(position == 4){
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.chooseType.setText(context.getResources().getString(R.string.transparentbg));
                    holder.customImg.setImageResource(R.drawable.trans_icon);
                } else{
                    holder.chooseType.setVisibility(View.VISIBLE);
                    holder.chooseType.setText(context.getResources().getString(R.string.zidingyicolor));
                    holder.customImg.setImageResource(R.drawable.color);
                }
            } else {
                // This is the swatch band, where the cell background shows the color; with imgSize
                // 20, position 27 reads colors[0].
                holder.chooseType.setVisibility(View.INVISIBLE);
                holder.customImg.setVisibility(View.INVISIBLE);
                holder.rootLayout.setBackgroundColor(colors[position - imgSize - ZiDingYiSize]);
            }
            // This applies to both tiles and swatches, leaving no background behind the icon.
            holder.customImg.setBackgroundResource(android.R.color.transparent);
        }
        return view;
    }


    private Bitmap getLittleImg(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 5;
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), getResourceId(resId), opts);
    }

    /**
     * Returns the drawable id as a plain decimal string, not a URI.
     */
    private String getResourceUri(int resId) {
        return String.valueOf(getResourceId(resId));
    }

    private int getResourceId(int resId) {
        // Looks up the drawable named "new_bg" plus (position - 6) in the app package, so position
        // 7 maps to new_bg1; getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("new_bg" + (resId - 6), "drawable", context.getPackageName());
    }

    /**
     * Both branches load the drawable without using Picasso's memory cache and decode it as
     * ALPHA_8, which keeps only an alpha channel; the only difference is the error placeholder
     * chosen by isPayed.
     */
    private void setImageView(String pathUri, ImageView imageView){
        if(isPayed){
            PicassoUtils.getCachePicasso(context)
                    .load(Integer.valueOf(pathUri).intValue())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .config(Bitmap.Config.ALPHA_8)
                    .error(R.drawable.empty_icon2)
                    .into(imageView);
        }else{
            PicassoUtils.getCachePicasso(context)
                    .load(Integer.valueOf(pathUri).intValue())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .config(Bitmap.Config.ALPHA_8)
                    .error(R.drawable.empty_icon)
                    .into(imageView);
        }
    }


    /**
     * Holds the views of one grid cell, found once and stored with setTag for reuse.
     */
    static class MyViewHolder{
        TextView chooseType;
        RelativeLayout rootLayout;
        TextView fontName;
        ImageView customImg;
    }
}
