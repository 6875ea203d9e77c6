/*
 * Shows image files from disk as thumbnails in a grid, with a checkbox per cell that marks the
 * matching EditImageObj as chosen. After setShowCheck(true) the checkboxes are visible and
 * clickable. deleteChooseImgs then deletes each chosen file, tells the media scanner about it and
 * drops it from the list. Thumbnails load through a shared Picasso instance whose cache options
 * depend on a flag read once in the constructor.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.talviria.app.beautifulwords.fragments.EditImageObj;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.util.List;

public class ShowImageAdapter extends BaseAdapter {
	private Context context;
	private GridView gridView;
	private boolean isShowCheck;
	int currentPos;
	private List<EditImageObj> imageFiles;
	private boolean isPayed;

	public ShowImageAdapter(Context context, List<EditImageObj> imageFiles, GridView gridView) {
		this.context = context;
		this.imageFiles = imageFiles;
		this.gridView = gridView;
		// isPayed is true for any code other than 3 returned by isPayedisNeedTime. It only changes
		// the memory policy used in setImageView.
		this.isPayed = ToolUtils.isPayedisNeedTime(context,false) != 3;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	@Override
	public int getCount() {
		return imageFiles.size();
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
					R.layout.screenshot_gride_item, null);
			holder.img = (RecyclerImageView) view.findViewById(R.id.item_icon);
			holder.isChoosed = (CheckBox)view.findViewById(R.id.ischoose_cb);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		// Loading is skipped for files no longer on disk, which show the placeholder instead.
		if (imageFiles.get(position).imgFile.exists()){
			holder.img.setTag(getResourceUri(position));
			setImageView(getResourceUri(position), holder.img);
		} else {
			// Cancelling the pending request keeps an earlier load for this recycled view from
			// later replacing the placeholder.
			PicassoUtils.getCachePicasso(context).cancelRequest(holder.img);
			holder.img.setImageResource(R.drawable.empty_icon);
		}
		// Checkbox state is set from the model on every bind so that recycled cells do not show a
		// stale tick.
		if (imageFiles.get(position).isChoosed){
			holder.isChoosed.setChecked(true);
		} else {
			holder.isChoosed.setChecked(false);
		}
		if (isShowCheck){
			holder.isChoosed.setVisibility(View.VISIBLE);
			// The listener flips only the model flag, since the checkbox toggles itself on click.
			// The lambda captures this bind's position.
			holder.isChoosed.setOnClickListener((View v) -> {

					if (imageFiles.get(position).isChoosed){
						imageFiles.get(position).isChoosed = false;
					} else {
						imageFiles.get(position).isChoosed = true;
					}
			});
		} else {
			holder.isChoosed.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/** 删除选中的文件 */
	public void deleteChooseImgs(){
		if (imageFiles == null || imageFiles.size() < 1){
			return;
		}
		int count = 0;
		// Walking backwards means remove(i) shifts only entries already visited. With chosen
		// entries at 1 and 3, removing 3 first leaves index 1 still pointing at the right entry.
		for (int i = imageFiles.size()-1;i>-1;i--){
			if (imageFiles.get(i).isChoosed){
				count++;
				// count includes files that failed to delete, so a failure still ends in a refresh
				// rather than the no-selection toast. A failed file stays in the list.
				if (imageFiles.get(i).imgFile.delete()) {
					Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					localIntent.setData(Uri.fromFile(imageFiles.get(i).imgFile));
					context.sendBroadcast(localIntent);
					imageFiles.remove(i);
				} else {
					Toast.makeText(context,"删除图片失败~~~~~",Toast.LENGTH_LONG).show();
				}
			}
		}
		if (count < 1){
			Toast.makeText(context,"你并没有选中任何图片~~~~~",Toast.LENGTH_LONG).show();
			return;
		}
		notifyDataSetChanged();
	}


	private String getResourceUri(int position) {
		return imageFiles.get(position).imgFile.getAbsolutePath();
	}
	/**
	 * Both branches decode at 200x200 with a center crop and skip reading the memory cache. Only
	 * the isPayed branch also adds NO_STORE, so its bitmaps are not written there either.
	 */
	private void setImageView(String bitmapbytes, RecyclerImageView holder) {
		if (isPayed){
			PicassoUtils.getCachePicasso(context).load(new File(bitmapbytes)).resize(200, 200).centerCrop().placeholder(R.drawable.empty_icon).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).error(R.drawable.empty_icon).into(holder);
		} else {
			PicassoUtils.getCachePicasso(context).load(new File(bitmapbytes)).resize(200, 200).memoryPolicy(MemoryPolicy.NO_CACHE).centerCrop().placeholder(R.drawable.empty_icon).error(R.drawable.empty_icon).into(holder);
		}
	}
	static class ViewHolder {
		RecyclerImageView img;
		CheckBox isChoosed;
	}
}
