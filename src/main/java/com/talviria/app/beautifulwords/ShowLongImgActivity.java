/*
 * Displays one image in a zoomable view and shows the image's path in a caption. The path comes
 * from the "longimgpath" intent extra, or from the stored "currentImgName" preference when that
 * extra is empty. onCreate measures the screen and the image and sets double-tap zoom to the scale
 * at which the image width fills the screen. For images taller than the screen minus 50 dp, a
 * scale listener hides the caption once zoom reaches that scale and shows it again below it.
 * onDestroy recycles the view.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class ShowLongImgActivity extends Activity {
	private Button back;

	private TextView imgPathText, version;

	private SubsamplingScaleImageView imageView;

	private int[] screenWH, imgWH;

	private float doubleScale = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showbigimg_layout);
		imgPathText = (TextView) findViewById(R.id.imgpath_tv);
		// back to main activity
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		String imgPath = getIntent().getStringExtra("longimgpath");
		if (ToolUtils.isNullOrEmpty(imgPath)) {
			imgPath = PreferenceUtil.getInstance(this).getString("currentImgName", "");
		}
		imgPathText.setText(getString(R.string.imgpath) + imgPath);
		screenWH = PixelUtil.getScreenWH(this);
		imgWH = Bimp.getWHByImgPath(this, imgPath);
		// Float division gives the scale at which the image width equals the screen width. For
		// example, a 1080 px screen and a 540 px wide image give 2.0. The scale listener reuses
		// this value as its threshold.
		doubleScale = (screenWH[0] * 1.0f) / imgWH[0];
		imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
		imageView.setMinimumWidth(PixelUtil.getScreenWH(this)[0] / 2);
		imageView.setDoubleTapZoomScale(doubleScale);
		imageView.setImage(ImageSource.uri(imgPath));
		imageView.setBackground(TextUtils.getWaterBitmapDrawable(this));

		// 如果图片高大于屏幕高，就加滚动监听
		if (imgWH[1] > (screenWH[1] - PixelUtil.dp2PixelINT(50f, this))) {
			imageView.setOnStateChangedListener(new SubsamplingScaleImageView.OnStateChangedListener() {
				@Override
				public void onScaleChanged(float newScale, int origin) {
					// The isShown checks stop the same animation from restarting on every scale
					// event while the caption already has the wanted visibility.
					if (newScale >= doubleScale) {
						if (imgPathText.isShown()) {
							imgPathText.setVisibility(View.INVISIBLE);
							imgPathText.startAnimation(AnimationUtils.loadAnimation(ShowLongImgActivity.this,
									R.anim.push_bottom_out));
						}
					} else {
						if (!imgPathText.isShown()) {
							imgPathText.setVisibility(View.VISIBLE);
							imgPathText.startAnimation(AnimationUtils.loadAnimation(ShowLongImgActivity.this,
									R.anim.push_bottom_in));
						}
					}

				}

				@Override
				public void onCenterChanged(PointF newCenter, int origin) {

				}
			});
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
		// Recycling runs after super.onDestroy and frees the view's image resources once the
		// activity is gone.
		imageView.recycle();
	}

}
