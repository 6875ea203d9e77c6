/*
 * Supplies the mask grid of CropActivity with one cell for each entry of ColorUtil.maskResources.
 * Each thumbnail is loaded by Picasso at 100 by 100 pixels. Tapping cell 0 clears the mask through
 * setMaskResourceId(0, 0) and moves the highlight there. Tapping another cell passes its index and
 * resource id to the activity. setChoosePosition redraws the grid and also saves the index under
 * the preference key maskPos.
 */
package com.talviria.app.beautifulwords.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.share.cool.PreferenceUtil;
import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

public class MaskItemAdapter extends BaseAdapter {
    CropActivity cropActivity;
    private boolean isShowCheck;
    int currentPos;
    /**
     * Highlighted index. As an int field it is 0 until setChoosePosition is called.
     */
    private int choosePos;

    public MaskItemAdapter(CropActivity picAddText) {
        this.cropActivity = picAddText;
    }

    public void setShowCheck(boolean isShowCheck) {
        this.isShowCheck = isShowCheck;
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /**
     * Writes the index under maskPos through PreferenceUtil before redrawing. The write happens on
     * every call, including repeated calls with the same index.
     */
    public void setChoosePosition(int currentPos) {
        this.choosePos = currentPos;
        PreferenceUtil.getInstance(cropActivity).putInt("maskPos", currentPos);
        notifyDataSetChanged();
    }

    /**
     * Decodes the full-size mask on the calling thread. An index outside the maskResources array
     * throws ArrayIndexOutOfBoundsException.
     */
    public Bitmap getBitmapByPos(int currentPos) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(cropActivity.getResources()
                , ColorUtil.maskResources[currentPos]);
        return bitmap;
    }

    public void setNotifyDataSetChanged() {
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return ColorUtil.maskResources.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(cropActivity).inflate(R.layout.mask_gride_item, null);
            viewHolder.itemImg = convertView.findViewById(R.id.item_img_iv);
            viewHolder.rootLayout = convertView.findViewById(R.id.rootrl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // resize(100, 100) without a crop option scales to exactly 100 by 100 pixels and does not
        // keep the aspect ratio. ALPHA_8 keeps only the alpha channel.
        PicassoUtils.getCachePicasso(cropActivity).load(ColorUtil.maskResources[position])
                .resize(100, 100)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .config(Bitmap.Config.ALPHA_8).error(R.drawable.empty_icon).into(viewHolder.itemImg);
        viewHolder.itemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing if the adapter was built with a null CropActivity.
                if (cropActivity != null) {
                    // Only cell 0 calls setChoosePosition here. Other cells leave choosePos and
                    // the saved maskPos unchanged, so the highlight stays where it was unless
                    // setChoosePosition is called elsewhere.
                    if (position == 0) {
                        cropActivity.setMaskResourceId(0, 0);
                        setChoosePosition(position);
                    } else {
                        cropActivity.setMaskResourceId(position, ColorUtil.maskResources[position]);
                    }

                }

            }
        });
        // Both branches set a frame, so a recycled row drops the highlight of its earlier
        // position.
        if (position == choosePos) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }

        return convertView;
    }

    static class ViewHolder {
        RecyclerImageView itemImg;
        RelativeLayout rootLayout;
    }


}
