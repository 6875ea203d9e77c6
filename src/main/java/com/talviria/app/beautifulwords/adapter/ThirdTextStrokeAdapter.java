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

/**
 * Grid of ColorUtil.thirdColors for the third outline. The highlighted cell follows thirdColorPos
 * of the text being edited; cell 0 is the custom colour.
 */
public class ThirdTextStrokeAdapter extends BaseAdapter {
	private Context context;

	public ThirdTextStrokeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ColorUtil.thirdColors.length;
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
		holder.imgLayout.setBackgroundColor(ColorUtil.thirdColors[position]);
		// With no text being edited, no cell is highlighted.
		if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.thirdColorPos){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			// setBackground exists only from API 16, so older versions use setBackgroundDrawable.
			if (ToolUtils.getAndroidSDKVersion() > 15){
				holder.rootLayout.setBackground(null);
			} else {
				holder.rootLayout.setBackgroundDrawable(null);
			}
		}
		// Only the first cell is labelled. The text is cleared on other positions because cells
		// are recycled.
		if (position == 0){
			holder.textView.setText(context.getString(R.string.zidingyi));
		} else {
			holder.textView.setText("");
		}
		return view;
	}

	static class ViewHolder {
		RelativeLayout imgLayout,rootLayout;
		TextView textView;
	}
}
