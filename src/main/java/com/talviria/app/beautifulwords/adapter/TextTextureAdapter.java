/*
 * Feeds a grid of text textures and applies the tapped one to the text being edited in the static
 * MainFragment.chooseEdit. Cell 0 always starts image picking through the ColorFragment. When a
 * custom texture file exists, cells 1 to 4 show that image at four scales and the built-in
 * textures from ColorUtil.textureList follow from cell 5; otherwise the built-in textures start at
 * cell 1. Each cell renders its preview by drawing the texture into an SEditText.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.share.cool.ScreenShot;
import com.talviria.app.beautifulwords.fragments.ColorFragment;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.picaddtext.R;

import java.io.File;

public class TextTextureAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowCheck;
	int currentPos;
	private int totalSize;
	/**
	 * Decides the cell layout. setNotifyDataSetChanged recomputes it from the texture file and
	 * refreshes, so call it after that file changes.
	 */
	private boolean isCustomTextureHave;
	private ColorFragment colorFragment;

	public TextTextureAdapter(Context context,ColorFragment colorFragment,int totalSize,boolean isCustomTextureHave) {
		this.context = context;
		this.totalSize = totalSize;
		this.isCustomTextureHave = isCustomTextureHave;
		this.colorFragment = colorFragment;
	}

	public void setShowCheck(boolean isShowCheck) {
		this.isShowCheck = isShowCheck;
	}

	public boolean isShowCheck() {
		return isShowCheck;
	}

	/**
	 * Maps a cell index to its texture bitmap, decoding it anew on each call. With a custom
	 * texture, cell 3 scales it by 1.0 - 0.2*2 = 0.6 and cell 7 decodes textureList[2]. Without
	 * one, cell 7 decodes textureList[6].
	 */
	public Bitmap getBitmapByPos(int position){
		if (isCustomTextureHave){
			if (position<5){
				return Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTexturePath(context)),1.0f-0.2f*(position-1));
			} else {
				return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position-5]);
			}
		} else {
			return BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position-1]);
		}
	}

	public void setNotifyDataSetChanged(){
		File f = new File(ScreenShot.getTexturePath(context));
		// A file of 50 bytes or fewer counts as absent.
		if (f.exists() && f.length() > 50){
			isCustomTextureHave = true;
		} else {
			isCustomTextureHave = false;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One picker cell plus the built-in textures, plus four scaled custom cells when the
		// custom file is present. For example, totalSize 10 gives 15 or 11 cells.
		return isCustomTextureHave?totalSize+5:totalSize+1;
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
					R.layout.texture_gride_item, null);
			holder.imgLayout = (RelativeLayout) view
					.findViewById(R.id.item_iconrl);
			holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rootrl);
			holder.textView = (SEditText) view.findViewById(R.id.item_tv);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		if (position == 0){
			holder.textView.setText("自选图片");
		} else {
			holder.textView.setText("文字纹理");
		}
		if (isCustomTextureHave){
			if (position != 0){
				if (position<5){
					holder.textView.setTexture(Bimp.zoomImg(BitmapFactory.decodeFile(ScreenShot.getTexturePath(context)),1.0f-0.2f*(position-1)),position);
				} else {
					holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position-5]),position);
				}
			}
		} else {
			if (position != 0){
				holder.textView.setTexture(BitmapFactory.decodeResource(context.getResources(), ColorUtil.textureList[position-1]),position);
			}
		}
		// The listener is set on every bind so that it captures this bind's position, even for
		// recycled views.
		holder.textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (position == 0){//自选图片
					if (colorFragment != null){
						colorFragment.chooseLocalImg(false);
					}
				} else if (MainFragment.chooseEdit != null) {
					// Tapping the already-applied texture again removes it and sets the index to
					// -1. That matches no cell, so nothing stays highlighted.
					if (MainFragment.chooseEdit.textParameters.textureChoosePos == position){
						MainFragment.chooseEdit.textParameters.textureChoosePos = -1;
						MainFragment.chooseEdit.removeTexture();
					} else {
						// Before the new texture is applied, setAllSpanFalse runs and
						// colorFragment.adapter is refreshed so its cells redraw against the
						// changed edit.
						MainFragment.chooseEdit.setAllSpanFalse();
						if (colorFragment != null && colorFragment.adapter != null){
							colorFragment.adapter.notifyDataSetChanged();
						}
						MainFragment.chooseEdit.setTexture(getBitmapByPos(position),position);
					}
				}
				// Redraws this grid so the highlight frame follows textureChoosePos.
				TextTextureAdapter.this.notifyDataSetChanged();
			}
		});

		if (MainFragment.chooseEdit != null && position == MainFragment.chooseEdit.textParameters.textureChoosePos){
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
		} else {
			holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
		}
		return view;
	}

	static class ViewHolder {
		RelativeLayout imgLayout,rootLayout;
		SEditText textView;
	}
}
