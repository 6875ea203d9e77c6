/*
 * Feeds a grid of color swatches from ColorUtil.bianyingcolors for a 3D text effect. One class
 * serves two pickers: the isBase flag set at construction decides whether the highlight follows
 * oneColor3DBaseChoosePos or oneColor3DChoosePos in the text parameters of the static
 * MainFragment.chooseEdit. The adapter keeps no selection of its own, so callers must update that
 * field and then notify the adapter.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class TextOneColor3DAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowCheck;
	int currentPos;
	private boolean isBase;

	public TextOneColor3DAdapter(Context context,boolean isBase) {
		this.context = context;
		this.isBase = isBase;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		return ColorUtil.bianyingcolors.length;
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
		holder.imgLayout.setBackgroundColor(ColorUtil.bianyingcolors[position]);
		// The shared item layout has a label view, which this grid always leaves blank.
		holder.textView.setText("");
		// With isBase true, cell 2 is highlighted when oneColor3DBaseChoosePos is 2, whatever
		// oneColor3DChoosePos holds. A null chooseEdit leaves every cell plain.
		if (MainFragment.chooseEdit != null && (isBase ? position == MainFragment.chooseEdit.textParameters.oneColor3DBaseChoosePos:position == MainFragment.chooseEdit.textParameters.oneColor3DChoosePos)){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// setBackground needs API 16, so older versions clear the frame through
			// setBackgroundDrawable.
			if (ToolUtils.getAndroidSDKVersion() > 15){
				holder.rootLayout.setBackground(null);
			} else {
				holder.rootLayout.setBackgroundDrawable(null);
			}
		}
		return view;
	}

	static class ViewHolder {
		RelativeLayout imgLayout,rootLayout;
		TextView textView;
	}
}
