/*
 * Shows the png and jpg files in the app's file directory as a grid, ordered by FileComparator,
 * and lets the user act on them. A tap opens a dialog to share, enlarge or edit the image; a long
 * press or the edit button toggles a selection mode in which taps flip each item's isChoosed flag,
 * and the bottom bar offers select-all and delete. The activity and ShowImageAdapter work from the
 * list object held in files, so each change is followed by notifyDataSetChanged, and onResume
 * refills that list in place.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.share.cool.ShareUtils;
import com.talviria.app.beautifulwords.adapter.ShowImageAdapter;
import com.talviria.app.beautifulwords.fragments.EditImageObj;
import com.talviria.app.beautifulwords.util.FileComparator;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowImageActivity extends Activity implements View.OnClickListener {

	GridView showImage;
	TextView nullText,saveText,deleteText;
	LinearLayout editLayout;
	Button editBtn,back;
	ShowImageAdapter adapter;
	List<EditImageObj> files;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showallimage);
		// The translucent status bar is requested only when ToolUtils.isMoreSDKVersion(19) is
		// true.
		if (ToolUtils.isMoreSDKVersion(19)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		showImage = (GridView) findViewById(R.id.show_gv);
		nullText = (TextView) findViewById(R.id.null_tv);
		saveText = (TextView) findViewById(R.id.save_tv);
		saveText.setOnClickListener(this);
		deleteText = (TextView) findViewById(R.id.delete_tv);
		deleteText.setOnClickListener(this);
		editLayout = (LinearLayout) findViewById(R.id.editimg_ll);
		editBtn = (Button) findViewById(R.id.edit_btn);
		
	
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(view -> finish());
		editBtn.setOnClickListener(view -> {
			// adapter stays null when no images were found at start, so the edit button then does
			// nothing.
			if (adapter == null){
				return;
			}
			if (adapter.isShowCheck()){
				adapter.setShowCheck(false);
				editBtn.setText(getResources().getString(R.string.edit));
				editLayout.setVisibility(View.GONE);
			}else{
				adapter.setShowCheck(true);
				editBtn.setText(getResources().getString(R.string.cancel));
				editLayout.setVisibility(View.VISIBLE);
			}
			
			adapter.notifyDataSetChanged();
		});
		setInitView();

	}


	private void setInitView(){
		files = getImageSource();
		// With no images no adapter is created, so the grid listeners, the edit toggle and the
		// onResume refresh all stay inactive.
		if (files == null || files.size() == 0){
			nullText.setVisibility(View.VISIBLE);
			nullText.setText(getResources().getString(R.string.havenopic));
		}else{
			nullText.setVisibility(View.GONE);
			// The adapter is handed the files list object itself, which later in-place changes
			// keep updating.
			adapter = new ShowImageAdapter(ShowImageActivity.this,files,showImage);
			showImage.setAdapter(adapter);
			
			showImage.setOnItemClickListener((parent, v, position, id) -> {
				if (adapter.isShowCheck()){
					// In selection mode a tap only flips that item's flag; outside it, the tap
					// opens the action dialog.
					files.get(position).isChoosed = !files.get(position).isChoosed;
					adapter.notifyDataSetChanged();
				}else{
					editImg(position);
				}
			});
			
			showImage.setOnItemLongClickListener((parent, v, position, id) -> {
				if (adapter.isShowCheck()){
					adapter.setShowCheck(false);
					editBtn.setText(getResources().getString(R.string.edit));
					editLayout.setVisibility(View.GONE);
				}else{
					adapter.setShowCheck(true);
					editBtn.setText(getResources().getString(R.string.cancel));
					editLayout.setVisibility(View.VISIBLE);
				}
				
				adapter.notifyDataSetChanged();
				// Returning true consumes the long press, so the item click listener does not also
				// fire for it.
				return true;
			});
		}
	}

	/**
	 * Each button reads files.get(position) when it is tapped, not when the dialog opens, so it
	 * uses whatever item is at that index then.
	 */
	private void editImg(final int position){
		CoolDialogView dialogView = new CoolDialogView();
		dialogView.addNormalButton(getResources().getString(R.string.sharethispic), view -> ShareUtils.getInstance(ShowImageActivity.this).shareSomethingByAccount(showImage,
				getResources().getString(R.string.sharethispic),
				getResources().getString(R.string.sharethispic),
				files.get(position).imgFile.getPath(),false), 3);


		dialogView.addNormalButton(getResources().getString(R.string.showbigimg), view -> {
			Intent intent = new Intent(ShowImageActivity.this,ShowLongImgActivity.class);
			intent.putExtra("longimgpath", files.get(position).imgFile.getPath());
			startActivity(intent);
		}, 4);

		dialogView.addNormalButton(getResources().getString(R.string.editimg), view -> {
			Intent intent2 = new Intent(ShowImageActivity.this,ChangeImgActivity.class);
			intent2.putExtra("path", files.get(position).imgFile.getAbsolutePath());
			startActivity(intent2);
		}, 5);

		dialogView.show(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears and refills the list instead of assigning a new one, so the object handed to the
		// adapter is the one that gets updated.
		if (adapter != null && files != null){
			files.clear();
			files.addAll(getImageSource());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns an empty list when external storage is not mounted or the directory cannot be
	 * listed; a missing directory is created first.
	 */
	private List<EditImageObj> getImageSource() {
		List<EditImageObj> listStr = new ArrayList<>();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File[] files = null;
			File dir = FileUtils.getFilesDirForFile(this, "");
			if (!dir.exists()){
				dir.mkdirs();
			}
			files = dir.listFiles();
			if (files == null) {
				return listStr;
			}

			// Walks the array from the end and keeps paths ending in png or jpg; the match is
			// case-sensitive and needs no dot, and FileComparator then sets the final order.
			for (int i = files.length-1; i>-1; i--) {
				if (files[i].getAbsolutePath().endsWith("png") || files[i].getAbsolutePath().endsWith("jpg")) {
					EditImageObj item = new EditImageObj();
					item.imgFile = files[i];
					listStr.add(item);
				}
			}
			
			Collections.sort(listStr, new FileComparator());

		}
		return listStr;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_tv:
			// The button's current text holds the mode: when it reads the select-all string every
			// item is selected and the label switches; otherwise every item is cleared.
			if (saveText.getText().toString().equals(getResources().getString(R.string.allchoose))){
				setAllChoose();
				saveText.setText(getResources().getString(R.string.cancleallchoose));
			}else{
				cancelAllChoose();
				saveText.setText(getResources().getString(R.string.allchoose));
			}
			
			break;
		case R.id.delete_tv:
			// Deleting the items flagged by isChoosed is handled by the adapter.
			adapter.deleteChooseImgs();
			break;

		default:
			break;
		}
	}
	
	private void setAllChoose(){
		if (files == null){
			return;
		}
		for (int i = 0; i < files.size(); i++) {
			files.get(i).isChoosed = true;
		}
		adapter.notifyDataSetChanged();
	}
	
	private void cancelAllChoose(){
		if (files == null){
			return;
		}
		for (int i = 0; i < files.size(); i++) {
			files.get(i).isChoosed = false;
		}
		adapter.notifyDataSetChanged();
	}



}
