/*
 * Each preview cell is built or recycled through a ViewHolder, with two view types that keep cell
 * 0 apart from the preset cells. The preset is drawn in a posted runnable that checks the holder's
 * stored position first. Taps on the sample text go to the outside listener. The frame is read
 * from the shared MainFragment.chooseEdit on every bind.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

/**
 * Previews of the three-layer neon outline presets: cell 0 is the random preset and cell n shows
 * ColorUtil.thirdMiaoData[n - 1] on a sample text. The sample is an edit field that takes the tap
 * itself, so taps on it are passed to the listener given to setOnItemClickListener. The framed
 * cell follows textParameters.threeMiaoNHPos.
 */
public class ThreeNihongMiaoTextAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until setOnItemClickListener is called; until then taps on a cell do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ThreeNihongMiaoTextAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // One cell per preset plus cell 0; for example, 5 presets give 6 cells.
        return ColorUtil.thirdMiaoData.length + 1;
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
    public int getViewTypeCount() {
        // Cell 0 and the preset cells are separate view types, so cell 0 is never given a view
        // recycled from a preset cell, whose applied shape colours nothing here clears.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.douyin_gride_item, null);
            viewHolder.imgLayout = convertView.findViewById(R.id.item_iconrl);
            viewHolder.rootLayout = convertView.findViewById(R.id.rootrl);
            viewHolder.textView = convertView.findViewById(R.id.item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Records which position this holder now shows, so a runnable posted by an earlier bind
        // can tell that its view was reused.
        viewHolder.position = position;
        if (position == 0) {
            viewHolder.textView.setText("随机描边");
        } else {
            viewHolder.textView.setText("美图文字");
            // The gradients are placed in percent of the sample's size, which is known only after
            // layout.
            viewHolder.textView.post(new Runnable() {
                @Override
                public void run() {
                    // If the view was bound to 3, then recycled for 7 before the post ran,
                    // position is 7 here and the runnable for 3 does nothing, so it does not draw
                    // the old preset over the new one.
                    if (viewHolder.position == position) {
                        // Cell 0 has no preset, so cell 1 shows thirdMiaoData[0].
                        viewHolder.textView.setThirdMiaoShapeColors(ColorUtil.thirdMiaoData[position - 1], false);
                    }
                }
            });
        }

        final View itemView = convertView;
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // The parent argument is null, so the listener must not use it; the id passed
                    // equals the position, as getItemId gives.
                    onItemClickListener.onItemClick(null, itemView, position, position);
                }
            }
        });

        // With no text being edited, every cell gets the normal frame.
        if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.threeMiaoNHPos) {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            viewHolder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout imgLayout, rootLayout;
        SEditText textView;
        int position;
    }
}
