/*
 * Loads one picture, lets the user apply a filter, crop it, swap it for a portrait cutout and pick
 * an output width and height on two rulers, then exports the result on a worker thread and shows a
 * popup with full-view, share and wallpaper actions. The field path is the shared current image,
 * and setImg reads it to size the preview, compute the preview divisor scacleSize and configure
 * both rulers. So each flow that changes path (picker result, crop result, cutout toggle) calls
 * setImg afterwards. lvJinFlag carries the chosen filter to both the preview render and the
 * export, and isGuanlian ties the two rulers to the original aspect ratio.
 */
package com.talviria.app.beautifulwords;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.ShareUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailsAdapter;
import com.talviria.app.beautifulwords.cutout.FileUtil;
import com.talviria.app.beautifulwords.cutout.HttpUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.my.MyEasyPhotos;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.GlideEngine;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChangeImgActivity extends Activity implements OnClickListener,
		ThumbnailCallback {

	private final int LOCALIMG_REQUESTCODE = 1;// 本地图片，拍照或从相册选择图片，请求码
	/**
	 * Request code for the in-app CropActivity; when its output file is missing, the result
	 * handler falls back to the system crop.
	 */
	private final int UESRCUTIMG_REQUESTCODE = 10;
	/**
	 * Request code for the system crop intent started in crop.
	 */
	private final int CUTIMG_REQUESTCODE = 5;
	private LinearLayout rootView;
	private Button back, save;
	private ImageView preivewImg;
	private TextView biliText, guanlianText, cutoutText, cropText,beautifyText,largetixing_tv;
	/**
	 * Path of the image being edited; null or empty means nothing is loaded, and most toolbar
	 * actions check this before running.
	 */
	private String path;
	/**
	 * Selected filter index, from 0 to TotalLvJin-1, or -1 for no filter; it is passed both to the
	 * preview render and to the export.
	 */
	private int lvJinFlag = -1;

	/**
	 * Pixel size of the loaded file, read from its header in setImg; the linked-ruler math uses it
	 * as the aspect ratio.
	 */
	private int orginalW, orginalH;
	private int imgType = 1;
	// 宽高范围
	private DecimalScaleRulerView outWidthRuler, outHeightRuler;
	
	// 宽高是否关联
	private boolean isGuanlian = true;
	/**
	 * Integer divisor for the preview: the view is laid out at original size / scacleSize. Each
	 * setBili call rewrites it.
	 */
	int scacleSize = 1;
	
	/**
	 * Number of filter thumbnails, looked up as drawables lvjin0 up to lvjin28.
	 */
	private final int TotalLvJin=29;
	
	/**
	 * Shows the filter picker as a bottom popup with a horizontal thumbnail list; picks come back
	 * through onThumbnailClick and onRemoveClick.
	 */
	private void showImgBeautify() {
		// 滤镜选择弹窗
		final PopupWindow helpPop = new PopupWindow(this);
		View view = LayoutInflater.from(this).inflate(R.layout.beautify_img_pop,
				null);
		helpPop.setContentView(view);
		helpPop.setOutsideTouchable(false);
		helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 动画效果
		helpPop.setBackgroundDrawable(new PaintDrawable());
		helpPop.setAnimationStyle(R.style.PopupAnimation);	
		
		
		thumbListView = (RecyclerView) view
				.findViewById(R.id.thumbnails);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		layoutManager.scrollToPosition(0);
		thumbListView.setLayoutManager(layoutManager);
		thumbListView.setHasFixedSize(true);
		// thumbListView has to be assigned before this call, because the posted runnable sets the
		// adapter on it.
		bindDataToAdapter();
		helpPop.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
				// Back closes the popup; returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (helpPop != null) {
						helpPop.dismiss();
					}
				}
				return false;
			}
		});
		// Focusable, so the popup receives key events such as back.
		helpPop.setFocusable(true);
		helpPop.setTouchable(true);
		helpPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}
	
	// 将缩略图列表加载到listview中
	private void bindDataToAdapter() {
		// The Handler binds to the calling main thread, so the list is filled on a later pass of
		// the main loop, after the popup is set up.
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				List<ThumbnailItem> thumbs = new ArrayList<ThumbnailItem>();
				for (int i = 0; i < TotalLvJin; i++) {
					ThumbnailItem tI = new ThumbnailItem();	
					tI.resourceId = getResourceId(i);
					thumbs.add(tI);
				}
				ThumbnailsAdapter mAdapter = new ThumbnailsAdapter(ChangeImgActivity.this, thumbs,ChangeImgActivity.this);
				thumbListView.setAdapter(mAdapter);
				// Highlights the filter chosen earlier, so reopening the picker shows the current
				// choice.
				mAdapter.setChoosedPostion(lvJinFlag);
			}
		};
		handler.post(r);
	}
	
	// 按照资源名称得到资源id
	private int getResourceId(int index) {
		// Index 3 looks up the drawable named lvjin3; getIdentifier returns 0 when no such
		// drawable exists.
		return getResources().getIdentifier("lvjin" + index, "drawable",
				getPackageName());
	}
	
	private RecyclerView thumbListView;

	/**
	 * Exit confirmation: OK finishes the activity, while Cancel or a tap on the title text only
	 * closes the dialog.
	 */
	protected void showArcChooseDialog() {
		DialogPlusBuilder dialogBuilder = DialogPlus
				.newDialog(ChangeImgActivity.this);
		ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
		dialogBuilder.setContentHolder(viewHolder);
		dialogBuilder.setGravity(Gravity.CENTER);
		DialogPlus dialog = dialogBuilder.create();
		dialog.show();
		// 获取布局文件中的组件
		View holder = dialogBuilder.getHolder().getInflatedView();
		// The layout's two buttons are relabelled here: the first as cancel, the second as OK.
		final Button caozuo_tv = (Button) holder.findViewById(R.id.shipei_btn);
		caozuo_tv.setText(getResources().getString(R.string.cancel));
		final Button jilu_tv = (Button) holder.findViewById(R.id.zhijie_btn);
		jilu_tv.setText(getResources().getString(R.string.ok));
		TextView title_tv = (TextView) holder.findViewById(R.id.text_tv);
		title_tv.setText(getResources().getString(R.string.exiteditimg_text));
		final DialogPlus dialogFinal = dialog;
		title_tv.setOnClickListener(v->dialogFinal.dismiss());
		caozuo_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogFinal.dismiss();
			}
		});
		jilu_tv.setOnClickListener(v->{
			dialogFinal.dismiss();
			ChangeImgActivity.this.finish();
						
		});

	}


	/**
	 * Back asks for confirmation instead of leaving at once.
	 */
	@Override
	public void onBackPressed() {
		showArcChooseDialog();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.changeimg_activity);
		// Translucent status bar from KitKat on.
		if(ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.KITKAT)){
			  getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		cutoutText=(TextView) findViewById(R.id.cutout_tv);
		back = (Button) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		largetixing_tv=(TextView) findViewById(R.id.largetixing_tv);
		biliText = (TextView) findViewById(R.id.bili_tv);
		guanlianText = (TextView) findViewById(R.id.guanlian_tv);
		cropText = (TextView) findViewById(R.id.crop_tv);
		beautifyText=(TextView) findViewById(R.id.beautify_tv);
		// 宽高范围
		outWidthRuler = (DecimalScaleRulerView) findViewById(R.id.outwidth_dsr);
		outHeightRuler = (DecimalScaleRulerView) findViewById(R.id.outheight_dsr);
		rootView = (LinearLayout) findViewById(R.id.root_ll);
		preivewImg = (ImageView) findViewById(R.id.ss);
		cutoutText.setOnClickListener(this);
		preivewImg.setOnClickListener(this);
		// The "path" extra may be absent, in which case setImg shows the placeholder and a tap on
		// the preview opens the picker.
		path = getIntent().getStringExtra("path");

		back.setOnClickListener(this);
		save.setOnClickListener(this);

		guanlianText.setOnClickListener(this);
		cropText.setOnClickListener(this);
		beautifyText.setOnClickListener(this);
		// A long press opens the picker even when an image is loaded, while a plain tap (case
		// R.id.ss in onClick) does so only when none is.
		preivewImg.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showInputImgTypeDialog();
				
				return false;
			}
		});
		
		setImg();
		
	}

	/**
	 * Rebuilds the preview and both rulers from path; it is called again whenever path changes.
	 */
	private void setImg() {
		if (ToolUtils.isNullOrEmpty(path)) {
			preivewImg.setImageResource(R.drawable.addeditimg);
		} else {
			imageUri=Uri.fromFile(new File(path));
			
			// 计算原照的高宽
			Options opt = new Options();
			// Bounds-only decode reads just the header to get the size, without loading pixels.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opt);
			orginalH = opt.outHeight;
			orginalW = opt.outWidth;
			// A size of zero or less means the file could not be decoded, so the user gets a toast
			// and the screen is finished.
			if (orginalH <= 0 || orginalW <= 0) {
				ToolUtils.showToast(ChangeImgActivity.this, "导入的图片文件不存在,请确认后再试");
				ChangeImgActivity.this.finish();
			}
			// setBili must run first, because the layout size below divides by the scacleSize it
			// sets.
			setBili(orginalW, orginalH);
			opt.inSampleSize = scacleSize;
			opt.inJustDecodeBounds = false;

			// Example: a 3000x4000 file with scacleSize 4 is laid out at 750x1000.
			LayoutParams layoutParams = preivewImg.getLayoutParams();
			layoutParams.height = orginalH / scacleSize;
			layoutParams.width = orginalW / scacleSize;
			preivewImg.setLayoutParams(layoutParams);

			if (ToolUtils.isNullOrEmpty(path)) {
				preivewImg.setImageResource(R.drawable.addeditimg);
			} else {
				preivewImg.setImageBitmap(GPUImageUtil.getGPUImageFromPath(ChangeImgActivity.this, path, lvJinFlag));
			}

			// 宽高范围
			outWidthRuler.setParam(PixelUtil.dp2PixelINT(25, this), PixelUtil.dp2PixelINT(20, this),
					PixelUtil.dp2PixelINT(15, this), PixelUtil.dp2PixelINT(6, this),
					 PixelUtil.dp2PixelINT(3, this), PixelUtil.dp2PixelINT(13, this));
			// Each ruler runs from 10% of the original side up to the original side times this
			// factor, starting at the original, e.g. a width of 1080 with factor 2 gives 108 to
			// 2160.
			float scaleWHMax=getScaleWHMaxSize(orginalW,orginalH);
			outWidthRuler.initViewParam(orginalW, orginalW * 0.1F, orginalW*scaleWHMax, 10);
			outWidthRuler.setSpecialText(orginalW, "原宽");
			outWidthRuler
					.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
						@Override
						public void onValueChange(float value) {
							// When linked, height follows the original ratio in integer math: for
							// a 1000x2000 original, width 500 gives height 2000*500/1000 = 1000.
							if (isGuanlian) {
								setBili((int) value,
										orginalH * (int) value / orginalW);
							} else {
								setBili((int) value, (int) outHeightRuler.getValue());
							}
							
							LayoutParams layoutParams = preivewImg.getLayoutParams();
							// The preview is shown at the ruler value divided by scacleSize. The
							// linked height is truncated, then multiplied back, so the height
							// ruler gets a multiple of scacleSize: value 1001, original 1000x1500,
							// scale 2 gives 750, then 1500.
							layoutParams.width = (int) value / scacleSize;
							if (isGuanlian) {
								layoutParams.height = (int) value * orginalH / (scacleSize * orginalW);
								outHeightRuler
										.setValue(layoutParams.height * scacleSize);
							} else {
								// When unlinked, the other side keeps whatever its own ruler
								// holds.
								layoutParams.height = (int) (outHeightRuler.getValue() / scacleSize);
							}
							preivewImg.setLayoutParams(layoutParams);
									
						}
					});

			outHeightRuler.setParam(PixelUtil.dp2PixelINT(25, this), PixelUtil.dp2PixelINT(20, this),
					PixelUtil.dp2PixelINT(12, this), PixelUtil.dp2PixelINT(6, this),
					 PixelUtil.dp2PixelINT(3, this), PixelUtil.dp2PixelINT(13, this));

			outHeightRuler
	                      .initViewParam(orginalH, orginalH * 0.1F, orginalH*scaleWHMax, 10);
			outHeightRuler.setSpecialText(orginalH, "原高");
			outHeightRuler
					.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
						@Override
						public void onValueChange(float value) {
							if (isGuanlian) {
								// Mirror of the width listener, with height as the driving side.
								setBili(orginalW * (int) value / orginalH, (int) value);
							} else {
								setBili((int) outWidthRuler.getValue(), (int) value);
							}
							LayoutParams layoutParams = preivewImg.getLayoutParams();
							layoutParams.height = (int) value / scacleSize;
							if (isGuanlian) {
								layoutParams.width = (int) value * orginalW / (scacleSize * orginalH);
								outWidthRuler
										.setValue(layoutParams.width * scacleSize);
							} else {
								layoutParams.width = (int) (outWidthRuler.getValue() / scacleSize);
							}
							preivewImg.setLayoutParams(layoutParams);
									
						}
					});
		}
	}

	@Override
	public void onThumbnailClick(int position) {
		lvJinFlag=position;
		preivewImg.setImageBitmap(GPUImageUtil.getGPUImageFromPath(this, path, position));
	}
	@Override
	public void onThumbnaillLongClick(int position) {}

	@Override
	public void onRemoveClick(int position) {
		// Clearing the filter renders the plain image again.
		lvJinFlag=-1;
		preivewImg.setImageBitmap(GPUImageUtil.getGPUImageFromPath(this, path, lvJinFlag));
	}
	
	
	/**
	 * Picks the ruler's upper multiplier from the image size relative to the screen. Small images
	 * get 2*screenW/imgW capped at 10, and images as large as the screen get 1 or 2. Others get
	 * the larger of the two integer ratios, capped at 6. With a 1080x1920 screen: 300x400 gives
	 * 2160/300 = 7, 3000x2000 gives 1, 1200x1000 gives 2, and 800x1200 gives max(2, 3) = 3.
	 */
	private float getScaleWHMaxSize(int imgW,int imgH){
		int screenW =  PixelUtil.getScreenWH(ChangeImgActivity.this)[0];

		int screenH =  PixelUtil.getScreenWH(ChangeImgActivity.this)[1];

		if(imgW<screenW/2&&imgH<screenH/2){
			// Guard against dividing by zero in this branch.
			if(imgW==0){
				return 10;
			}
			float maxValue=2*screenW/imgW;
			if(maxValue>10){
				maxValue=10f;
			}	
			return maxValue;
		}else if(imgW>=screenW||imgH>=screenH){
			if((imgW>screenW*2&&imgH>screenH)||(imgH>screenH*2&&imgW>screenW)){
				return 1;
			}else{
				return 2;
			}
		}else{			
			float maxValue=Math.max(2*screenW/imgW, 2*screenH/imgH);
			if(maxValue>6){
				maxValue=6f;
			}		
			return maxValue;
		}		
	}


	private void setBili(int w, int h) {
		int[] screenWH = PixelUtil.getScreenWH(ChangeImgActivity.this);
		// The preview must fit the screen width and two thirds of the screen height. On 1080x1920
		// the limit is 1080x1280, so 3000x4000 gives ceil(max(2.78, 3.125)) = 4.
		if (w <= screenWH[0]&& h <= screenWH[1] * 2 / 3) {
			scacleSize = 1;
		} else {
			scacleSize = (int) Math.ceil(Math.max(1.0f * w / screenWH[0], 1.0f
					* h / (screenWH[1] * 2 / 3)));
		}
		
		// The large-image warning shows when one side exceeds 3 screens and the other exceeds 1
		// screen.
		if((w>screenWH[0]*3&&h>screenWH[1])||(h>screenWH[1]*3&&w>screenWH[0])){
			largetixing_tv.setVisibility(View.VISIBLE);
		}else{
			largetixing_tv.setVisibility(View.INVISIBLE);
		}

		if (scacleSize > 1) {
			// The label always shows the original file size, not the w and h passed in.
			biliText.setText("比例 1:" + scacleSize + " (原图尺寸: " + orginalW
					+ "*" + orginalH + ")");
		} else {
			biliText.setText("比例 1:1 (原图尺寸: " + orginalW + "*" + orginalH + ")");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private ViewGroup container;
	/**
	 * Output file of the most recent crop request; on return, onActivityResult checks whether this
	 * file exists.
	 */
	private String cropPath;
	
	// 弹窗关闭后是否分享图片
		boolean isSaveShare;	
		
		/**
		 * After export, shows the saved file in a popup with a watermark background, plus
		 * full-view, share and, for screen-shaped images, wallpaper actions.
		 */
		private void showSaveImgSet(String path){
			final String orignPath=path;
			PopupWindow helpPop = new PopupWindow(this);
			View view = LayoutInflater.from(this).inflate(R.layout.changeimg_pop,
					null);
			final LinearLayout layout=(LinearLayout) view.findViewById(R.id.root_ll);
			SubsamplingScaleImageView showImg=(SubsamplingScaleImageView) view.findViewById(R.id.imageView);
			showImg.setMinimumWidth(PixelUtil.getScreenWH(ChangeImgActivity.this)[0]/2);
			//显示图片加上水印
			showImg.setDoubleTapZoomScale(0.5f);
			showImg.setImage(ImageSource.uri(orignPath));
			showImg.setBackground(TextUtils.getWaterBitmapDrawable(this));
			LayoutParams layoutParams = showImg.getLayoutParams();
			// Preview box: half the screen width, and the screen height minus 150dp.
			layoutParams.width = PixelUtil.getScreenWH(ChangeImgActivity.this)[0]/2;
			layoutParams.height = PixelUtil.getScreenWH(ChangeImgActivity.this)[1]-
					PixelUtil.dp2PixelINT(150, ChangeImgActivity.this);
			
			showImg.setLayoutParams(layoutParams);
			//查看大图
			TextView lookBiggerImg=(TextView) view.findViewById(R.id.bizhi_tv);
			//分享
			TextView shareImgTv=(TextView) view.findViewById(R.id.share_tv);
			//锁屏
			TextView suopingImgTv=(TextView) view.findViewById(R.id.suoping_tv);
			View suopingV=(View) view.findViewById(R.id.spertor_v);
			final View vBottom = (View) view.findViewById(R.id.bottom_v);
			container = (ViewGroup) view.findViewById(com.google.android.material.R.id.container);			
			
			helpPop.setContentView(view);
			// 设置点击其他地方消失
			helpPop.setOutsideTouchable(true);
			helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// From Lollipop on, the getDrawable overload that takes a theme is used.
			if(ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.LOLLIPOP)){
				helpPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent, null));
			}else{
				helpPop.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
			}			
			// 动画效果
			helpPop.setAnimationStyle(R.style.PopupAnimation);
			// Sharing runs on dismiss: the share button sets the flag and closes the popup, and
			// the flag is cleared here so other dismissals don't share. Inside this method, path
			// is the parameter, meaning the exported file.
			helpPop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					if (ChangeImgActivity.this.isSaveShare) {
						ShareUtils.getInstance(ChangeImgActivity.this).shareSomethingByAccount(rootView,
								"<图片编辑加字>随意在图片上添加你想说的话！美化你的说说",
								"<图片编辑加字>——真的很好玩~~~",
								path, false);
					}
					ChangeImgActivity.this.isSaveShare = false;
				}
			});
			lookBiggerImg.setText("查看大图");
			lookBiggerImg.setOnClickListener(v->{		
				Bimp.getImageFileIntent(ChangeImgActivity.this, orignPath);									
			});
			shareImgTv.setOnClickListener(v->{
				ChangeImgActivity.this.isSaveShare = true;
				helpPop.dismiss();
			});
			
			// Bounds-only decode of the exported file, to compare its shape with the screen's.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int ch=opts.outHeight;
			int cw=opts.outWidth;
			// bihli is screen height over width. The wallpaper option needs the image ratio within
			// bihli/9 of it and a width above 90% of the screen's: on 1080x1920, 1080x1920 passes
			// and 1000x1500 (ratio 1.5, off by 0.28 against 0.198) fails.
			float bihli=PixelUtil.getScreenWH(ChangeImgActivity.this)[1] * 1.0f/PixelUtil.getScreenWH(ChangeImgActivity.this)[0];
			// 图片比例接近屏幕比例且宽度足够时可设为壁纸
			if((Math.abs(bihli-ch*1.0f/cw)<( bihli/ 9	))&&(cw-PixelUtil.getScreenWH(ChangeImgActivity.this)[0]>-PixelUtil.getScreenWH(ChangeImgActivity.this)[0]/10)
					){
					suopingImgTv.setVisibility(View.VISIBLE);
					suopingV.setVisibility(View.VISIBLE);
					suopingImgTv.setText("设置为壁纸");
					suopingImgTv.setOnClickListener(v->{
						WallpaperManager wallpaperManager=WallpaperManager.getInstance(this);
						try {
							// Decodes the full file for WallpaperManager. A failure shows the
							// error toast, and the popup closes either way.
							wallpaperManager.setBitmap(BitmapFactory.decodeFile(orignPath));
							Toast.makeText(this, getResources().getString(R.string.setbizhiok), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(this, getResources().getString(R.string.setbizhierror), Toast.LENGTH_SHORT).show();
						}
						helpPop.dismiss();
					});		
				}
			// Tapping the preview opens ShowLongImgActivity on the saved file.
			showImg.setOnClickListener(v->{
				Intent intent=new Intent(ChangeImgActivity.this, ShowLongImgActivity.class);
				intent.putExtra("longimgpath", orignPath);
				ChangeImgActivity.this.startActivity(intent);
			});
			// Tapping the popup's root layout closes it.
			layout.setOnClickListener(
					v->{
						helpPop.dismiss();
					});
			helpPop.setFocusable(true);
			helpPop.setTouchable(true);
			helpPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);	
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.beautify_tv:
			if (ToolUtils.isNullOrEmpty(path)) {
				ToolUtils.showToast(this, "请先添加一张要编辑的图片");
			} else {
				showImgBeautify();
			}
			break;
		case R.id.crop_tv:
			if (ToolUtils.isNullOrEmpty(path)) {
				ToolUtils.showToast(this, "请先添加一张要编辑的图片");
			} else {
				
				// true selects the in-app CropActivity; its result comes back under
				// UESRCUTIMG_REQUESTCODE.
				crop(Uri.fromFile(new File(path)),true);
			}
			break;
		case R.id.cutout_tv:
			cutoutImage();
			break;
		case R.id.guanlian_tv:
			// Toggling the link affects only later ruler moves; current values stay as they are.
			if (isGuanlian) {
				isGuanlian = false;
				guanlianText.setText("宽高未关联");
			} else {
				isGuanlian = true;
				guanlianText.setText("关联宽高");
			}
			break;
		case R.id.back:
			this.finish();
			break;
		case R.id.save:
			if (ToolUtils.isNullOrEmpty(path)) {
				ToolUtils.showToast(this, "请先添加一张要编辑的图片");
			} else {
				// Export runs off the main thread with the current filter and both ruler values.
				// The dialog is closed and the result is shown back on the UI thread.
				showLoading = DialogThridUtils.showWaitDialog(this, "正在导出图片，请稍后",
						true, false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final String savePath = Bimp.setImgToNewWH(ChangeImgActivity.this, 
								path, lvJinFlag, (int) outWidthRuler.getValue(),
								(int) outHeightRuler.getValue());
						
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											DialogThridUtils.closeDialog(showLoading);
											// An empty return path from setImgToNewWH is treated
											// as a failed export.
											if(ToolUtils.isNullOrEmpty(savePath)){
												ToolUtils.showToast(ChangeImgActivity.this, "编辑图片保存失败，请到关于加群后反馈");
											}else{
												showSaveImgSet(savePath);
											}
											
										}
									});												
					}
				}).start();
			}
			break;
		case R.id.ss:
			// With no image loaded, tapping the preview opens the picker; otherwise the tap does
			// nothing.
			if (ToolUtils.isNullOrEmpty(path)) {
				showInputImgTypeDialog();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only delegates to chooseLocalImg.
	 */
	private void showInputImgTypeDialog() {
		
			chooseLocalImg();
			
	}
	
/**
 * Cached cutout file for the current image, reused when the user toggles back; it is reset to null
 * when a new photo is picked.
 */
String cutoutPath;
Dialog loadingDialog;

/**
 * Toggles between the original and a portrait cutout, using the button label as the state.
 */
private void cutoutImage(){
	if (ToolUtils.isNullOrEmpty(path)) {
		ToolUtils.showToast(this, "请先添加一张要编辑的图片");
		return;
	}	
	// Restoring needs orginalPhoto from the picker. For an image passed in by intent it is null,
	// so only the label changes.
	if(cutoutText.getText().toString().equals("显示原图")){
		System.out.println("原图-----"+orginalPhoto);
		if(orginalPhoto!=null){
			doLoaclImage(orginalPhoto, null);
		}
		cutoutText.setText("扣取人像");
	}else if(cutoutText.getText().toString().equals("扣取人像")){
		// A cached cutout is reloaded without calling HttpUtil again.
		if(cutoutPath!=null){
			doLoaclImage(null, cutoutPath);
			cutoutText.setText("显示原图");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
	     		// This runs on the worker thread, so the dialog is opened through runOnUiThread.
	     		runOnUiThread(new Runnable() {

					@Override
					public void run() {						
						loadingDialog=DialogThridUtils.showWaitDialog(ChangeImgActivity.this, "正在扣取图片，请稍等片刻...\n只能扣取包含人像的图片。\n如果包含人像太多或与背景区分不大可能抠出效果不好请知晓。", false, false);
					}
				});
				
				// Fixed output file, overwritten by each cutout.
				final String outPath=FileUtils.getFilesDir(ChangeImgActivity.this, "SoftUse")+"/cutout.png";
				// The image is first passed through FileUtil.getMaxSizePath with the limit 204800,
				// and that result is what goes to HttpUtil.getCutoutImg.
				String cutoutOriginalPath=FileUtil.getMaxSizePath(ChangeImgActivity.this,
						path, FileUtils.getFilesDir(ChangeImgActivity.this, "Cache")+"/cutoutorginalpath.png", 204800);
				final boolean cutoutOk=HttpUtil.getCutoutImg(ChangeImgActivity.this,cutoutOriginalPath,outPath);

				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// On failure the label and image stay unchanged; the dialog closes either
						// way.
						if(cutoutOk){
							cutoutPath=outPath;
							doLoaclImage(null, cutoutPath);
							cutoutText.setText("显示原图");
						}
						DialogThridUtils.closeDialog(loadingDialog);
						loadingDialog=null;
					}
				});
			}
			
		    }
		).start();		
			
	}
}

		/**
		 * Photos returned by the last album pick.
		 */
		List<Photo> mSelected = new ArrayList<>();
		
		/**
		 * Opens the album picker; the selection returns to onActivityResult under
		 * LOCALIMG_REQUESTCODE.
		 */
		public void chooseLocalImg() {
			imgType = 2;			
			MyEasyPhotos.createAlbum(ChangeImgActivity.this, false, false, GlideEngine.getInstance())
			         .setFileProviderAuthority("com.talviria.app.picaddtext.fileprovider")
			.setOriginalMenu(true, true,getString(R.string.orginalunuseable))
            .setPuzzleMenu(true)
			.start(LOCALIMG_REQUESTCODE);
		}
		

		/**
		 * Uri of the current image; crop uses it as a fallback input.
		 */
		Uri imageUri;
		/**
		 * Last picked photo, kept so the original can be restored after a cutout.
		 */
		private Photo orginalPhoto;
		
		/**
		 * 操作本地大图片
		 */
		private void doLoaclImage(Photo photo,String imgPath) {
			// photo wins over imgPath; if both are empty, nothing happens.
			if (photo != null || !ToolUtils.isNullOrEmpty(imgPath)) {
				showLoading = DialogThridUtils
						.showWaitDialog(ChangeImgActivity.this,
								"正在处理选择的图片，请稍后...", true, false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if(photo!=null){
							imageUri=photo.uri;
							}else{
							imageUri=Uri.fromFile(new File(imgPath));
							}
							// path and setImg touch views, so they are posted to the main looper.
							new Handler(getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									if(photo!=null){
									path = photo.path;
									}else{
									path =imgPath;	
								}
									setImg();
									DialogThridUtils.closeDialog(showLoading);
								}
							});
						} catch (Exception e) {
							new Handler(getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									ToolUtils
											.showToast(
													ChangeImgActivity.this,
													ChangeImgActivity.this.getResources()
															.getString(R.string.saveimgnofind));
									DialogThridUtils.closeDialog(showLoading);
								}
							});
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
	
	
	private Dialog showLoading;

	@SuppressLint("NewApi") 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		System.out.println("WHY----onActivityResult--" + requestCode
				+ "         " + data);
		// Any non-OK result, cancel included, ends here, so the branches below run only with
		// RESULT_OK.
		if (resultCode != RESULT_OK)
			return;		
		if (LOCALIMG_REQUESTCODE == requestCode) {	
			if(resultCode == RESULT_OK && data != null){
				// Only the first selected photo is edited.
				ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
				
				mSelected.clear();
				mSelected.addAll(resultPhotos);
				imageUri=resultPhotos.get(0).uri;
				orginalPhoto=resultPhotos.get(0);
				// A new photo invalidates the cached cutout.
				cutoutPath=null;
				doLoaclImage(orginalPhoto, null);
			}else {
				ToolUtils.showToast(ChangeImgActivity.this, getString(R.string.errorpickimg));
			}

		} else if (CUTIMG_REQUESTCODE == requestCode) {
			// From Android N on, the crop counts as done when cropPath exists; on older versions
			// data must also be non-null.
			if (ToolUtils.isAndroidN()) {
				if(!Bimp.isLoacalBitmapExit(this, cropPath)){
					ToolUtils.showToast(this,
							getResources().getString(R.string.errorbackimg));
				}else{
				path = cropPath;
				setImg();
				}				
			} else {				
				if(resultCode==RESULT_OK&&data!=null){
					if(!Bimp.isLoacalBitmapExit(this, cropPath)){
						ToolUtils.showToast(this,
								getResources().getString(R.string.errorbackimg));
					}else{
					path = cropPath;
					setImg();
					}
				}
			}

		}else if(UESRCUTIMG_REQUESTCODE==requestCode){
		// If the in-app crop left no file, the system crop is tried instead. On N and later it
		// gets a FileProvider uri for the current path, falling back to a file uri.
		if (ToolUtils.isAndroidN()) {	
			if (resultCode == Activity.RESULT_OK) {
				if(!Bimp.isLoacalBitmapExit(this, cropPath)){
					Uri uri = FileProvider.getUriForFile(this, "com.talviria.app.picaddtext.fileprovider", new File(path));
					if(uri==null){
						uri=Uri.fromFile(new File(path));
					}
					crop(uri,false);
				}else{
				path = cropPath;
				setImg();
				}
			} else {
				crop(imageUri,false);
			}
		} else {					
			if(resultCode==RESULT_OK&&data!=null){
				if(!Bimp.isLoacalBitmapExit(this, cropPath)){					
					crop(imageUri,false);
				}else{
				path = cropPath;
				setImg();
				}
			}else{
				crop(imageUri,false);
			}
		}
		}
		if (data != null) {
			System.out.println("onActivityResult   " + data.getData());
		} else {
			System.out.println("onActivityResult      空 ");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// isUserCrop为true时使用应用内的CropActivity裁剪，否则调用系统裁剪
	private void crop(Uri uri,boolean isUserCrop) {		
		// A timestamp down to the second gives each crop a new file name.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.CHINA);
		String filename = format.format(new Date());
		if(uri!=null&&isUserCrop){
			cropPath = FileUtils.getFilesPath(this, "Cache",
					"crop"+filename+".png");
			File file = new File(cropPath);
			// The cache folder is created if it is missing, so the cropper can write there.
			if (!file.getParentFile().exists()) {
				if (file.getParentFile().mkdirs()) {
					File cropFile = new File(cropPath);
				}
			}			
			// The in-app cropper gets the source uri, the target path and no width-height limit.
			Intent intent = new Intent(this, CropActivity.class);
			intent.putExtra("imgUri", uri.toString());
			intent.putExtra("cropPath", cropPath);
			intent.putExtra("isLimitWH", false);
			startActivityForResult(intent, UESRCUTIMG_REQUESTCODE);
		}else{
		// The system crop is used only while external storage is mounted; otherwise the path-error
		// toast is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			cropPath = FileUtils.getFilesPath(this, "Cache",
					"crop"+filename+".png");

			Intent intent = new Intent("com.android.camera.action.CROP");
			if (uri != null && uri.getPath() != null) {
				System.out.println("     FUCK----      " + uri.getPath());
				File file = new File(cropPath);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				// From Android N, file uris can't be handed to other apps, so the file is wrapped
				// in a FileProvider content uri.
				if (ToolUtils.isAndroidN()) {
					try {
						Uri inputUri = FileProvider.getUriForFile(
								ChangeImgActivity.this,"com.talviria.app.picaddtext.fileprovider", new File(new URI(uri.toString())));
						if (inputUri == null) {
							inputUri = uri;
						}

						intent.setDataAndType(inputUri, "image/*");
					} catch (Exception e) {
						e.printStackTrace();
						intent.setDataAndType(uri, "image/*");
					}
				} else {
					intent.setDataAndType(uri, "image/*");
				}

				// The result is written straight to cropPath through EXTRA_OUTPUT, and return-data
				// is false, so onActivityResult reads the file rather than the intent.
				Uri outputUri = Uri.fromFile(file);
				intent.putExtra("crop", "true");
				Rect outRect = new Rect();
				this.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(outRect);
				int statusBarHeight = outRect.top;
				int[] screenWH = PixelUtil.getScreenWH(this);
				intent.putExtra("outputFormat", "PNG");
				intent.putExtra("noFaceDetection", false);
				intent.putExtra("return-data", false);
				if (ToolUtils.isAndroidN()) {
					// Grants the crop app read access to the content uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				startActivityForResult(intent, CUTIMG_REQUESTCODE);
				return;
			} else {
				ToolUtils
						.showToast(ChangeImgActivity.this, ChangeImgActivity.this.getResources()
								.getString(R.string.errorpickimg));
				return;
			}
		} else {
			ToolUtils
					.showToast(ChangeImgActivity.this, ChangeImgActivity.this.getResources().getString(R.string.getimgpatherror));
		}
	}
	}
	
}
