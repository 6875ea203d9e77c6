/*
 * Feeds a grid of background swatches, one cell per RootBgItemObj in the supplied list, each cell
 * showing either a drawable resource or a solid color. The selected cell is tracked by index in
 * choosedPosition and drawn with a highlight frame. Callers change the selection through
 * setchoosedPosition, which also redraws the grid. Cell 0 additionally carries a text label.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulwords.obj.RootBgItemObj;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class RootBgColorAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowCheck;
	int currentPos;
	private List<RootBgItemObj> sourceList;
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until a
     * caller sets another index.
     */
    private int choosedPosition;

	public RootBgColorAdapter(Context context, List<RootBgItemObj> sourceList) {
		this.context = context;
		this.sourceList = sourceList;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}
	/**
	 * Redraws right away, so the highlight moves without the caller having to notify the adapter.
	 */
	public void setchoosedPosition(int choosedPosition){
		this.choosedPosition = choosedPosition;
		notifyDataSetChanged();
	}

	public int getchoosedPosition(){
		return this.choosedPosition;
	}

	@Override
	public int getCount() {
		return sourceList.size();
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
		final ViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.editframe_color_gride_item, null);
			holder.imgLayout = (RelativeLayout) view
					.findViewById(R.id.item_iconrl);
			holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
			holder.textView = (TextView) view.findViewById(R.id.item_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Both branches set the label because a recycled cell may still carry the text from cell
		// 0.
		if (position == 0){
			holder.textView.setText(context.getString(R.string.zidingyi));
		} else {
			holder.textView.setText("");
		}
		if (sourceList.get(position).isImg){
			holder.imgLayout.setBackgroundResource(sourceList.get(position).resourceId);
		} else {
			holder.imgLayout.setBackgroundColor(sourceList.get(position).color);
		}
		if (position == choosedPosition){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// setBackground exists only from API 16, so older versions clear the frame through
			// setBackgroundDrawable instead.
			if (ToolUtils.getAndroidSDKVersion() > 15){
				holder.rootLayout.setBackground(null);
			} else {
				holder.rootLayout.setBackgroundDrawable(null);
			}
		}
		// Runs after the image-or-color step, so it overrides whatever that list entry holds. For
		// example, with a RootBgRepeatResource of length 10, cell 11 always shows the transparent
		// drawable.
		if (position == ColorUtil.RootBgRepeatResource.length+1){
			holder.imgLayout.setBackgroundResource(R.drawable.transparent_l);
		}

		return view;
	}

	static class ViewHolder {
		RelativeLayout imgLayout,rootLayout;
		TextView textView;
	}
}
