/*
 * Runs a settings screen where each row opens a two-button dialog or another activity, and each
 * choice is saved as a boolean through PreferenceUtil and shown in the row's label. initView reads
 * the stored flags once at creation so the labels match saved state; each dialog handler then
 * writes its flag and updates the label together, keeping the two in step without a reload. The
 * ad-removal row is shown only when ToolUtils.basicAdSwitcher and isShowV are true and
 * isUnlockVipNeedTime returns false. The feedback and login rows both open MyActivity with a slide
 * transition.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.wholewriter.json.DeviceUuidFactory;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	protected RelativeLayout ageLayout;
	protected RelativeLayout recordLayout;
	protected Button back;
	protected TextView age;
	protected TextView recordText;
	protected TextView notifyText;
	private TextView shipinText;
	private TextView gaojiText;
	private TextView unLockADText;
	protected TextView betterAppText;
	protected RelativeLayout shipinLayout;
	protected RelativeLayout feedbackLayout;
	protected RelativeLayout betterAppLayout;
	protected RelativeLayout removeAdLayout;
	/**
	 * Sent to NewUnlockActivity as an extra; it stays true unless initView enables the ad-removal
	 * row, which sets it to false.
	 */
	private boolean isJustAD = true ;
	protected DialogPlus changAgeDialog;
	protected EditText dialogEdit;
	String uid;
	protected RelativeLayout loginLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);

		// initView must run after setContentView, since every findViewById lookup needs the
		// inflated layout.
		initView();

		setInitView();
	}

	private void initView() {
		DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(this);
		uid = deviceUuidFactory.getDeviceUuid().toString();
		age = (TextView) findViewById(R.id.age_tv);
		shipinText = (TextView) findViewById(R.id.shipingitem_tv);
		gaojiText = (TextView) findViewById(R.id.instruct_tv);
		betterAppText = (TextView) findViewById(R.id.betterapp_tv);
		unLockADText = (TextView) findViewById(R.id.unlock_noad_tv);
		betterAppLayout = (RelativeLayout) findViewById(R.id.better_app_rl);
		removeAdLayout = (RelativeLayout) findViewById(R.id.removead_rl);
		shipinLayout = (RelativeLayout) findViewById(R.id.shipingitem_rl);
		feedbackLayout = (RelativeLayout) findViewById(R.id.feedback_rl);
		loginLayout = (RelativeLayout) findViewById(R.id.login_rl);

		ageLayout = (RelativeLayout) findViewById(R.id.age_rl);
		// Only rows given this activity as listener reach onClick; removeAdLayout gets it later,
		// and only when the row stays visible.
		ageLayout.setOnClickListener(this);
		recordLayout = (RelativeLayout) findViewById(R.id.record_rl);
		recordLayout.setOnClickListener(this);
		recordText = (TextView) findViewById(R.id.record_tv);
		shipinLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		betterAppLayout.setOnClickListener(this);

		back = (Button) findViewById(R.id.back);
		// Back has its own listener, so onClick needs no case for R.id.back.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Each label below mirrors a saved flag; the defaults given here (false, false, true)
		// decide what a fresh install shows when nothing is stored yet.
		if(PreferenceUtil.getInstance(this).getBoolean("joinBetterApp", false)){
			betterAppText.setText(getResources().getString(R.string.joinbetter));
		}else {
			betterAppText.setText(getResources().getString(R.string.nojoinbetter));
		}
		
		if(PreferenceUtil.getInstance(SettingActivity.this).getBoolean("isImgUpdate", false)){
			age.setText("开启");
		} else {
			age.setText("关闭");
		}


		// This flag defaults to true, so with nothing stored the row shows the first label rather
		// than the copy label.
		if(PreferenceUtil.getInstance(SettingActivity.this).getBoolean("isShiPinSet", true)){
			shipinText.setText("设置");
		}else {
			shipinText.setText("复制");
		}

		/**是否显示会员**/
		if(ToolUtils.basicAdSwitcher() && ToolUtils.isShowV(this)){
			// The row becomes clickable only when both switches pass and isUnlockVipNeedTime(this,
			// false) returns false; every other path hides it with GONE and never attaches the
			// listener.
			if (!ToolUtils.isUnlockVipNeedTime(this,false)) {
				isJustAD = false;
				removeAdLayout.setOnClickListener(this);
				unLockADText.setText(getString(R.string.unlocktext));
			}else{
				removeAdLayout.setVisibility(View.GONE);
			}
		}else{
			removeAdLayout.setVisibility(View.GONE);
		}
	}
	
	private void setInitView(){
		}

	/**
	 * Each dialog method inflates the same layout and reuses its text view and two buttons,
	 * relabelling them for the setting at hand; the first button writes true and the second writes
	 * false.
	 */
	private void setShipinSet(){
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		ViewHolder holder = new ViewHolder(R.layout.opennosaveimg_dialog_layout);
		builder.setContentHolder(holder);
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		// Kept final so the button listeners below can dismiss this dialog.
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();

		View view = builder.getHolder().getInflatedView();

		Button shipeiBtn = (Button) view.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) view.findViewById(R.id.zhijie_btn);
		TextView textTv = (TextView) view.findViewById(R.id.text_tv);
		textTv.setText(getResources().getString(R.string.shipintext));
		shipeiBtn.setText(getResources().getString(R.string.set));
		zhijieBtn.setText(getResources().getString(R.string.copy));
		// Tapping the message text only closes the dialog, leaving the saved flag and the row
		// label unchanged.
		textTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				// The flag is saved along with the label change, so the row shows the same value
				// that initView will read on the next launch.
				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isShiPinSet", true);
				shipinText.setText(getResources().getString(R.string.set));

			}
		});
		zhijieBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isShiPinSet", false);
				shipinText.setText(getResources().getString(R.string.copy));

			}
		});
	}

	/**
	 * This dialog keeps the layout's own message and button labels; only the isImgUpdate flag and
	 * the age label change.
	 */
	private void setOpenNoSaveImg(){
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		ViewHolder holder = new ViewHolder(R.layout.opennosaveimg_dialog_layout);
		builder.setContentHolder(holder);
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();

		View view = builder.getHolder().getInflatedView();

		Button shipeiBtn = (Button) view.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) view.findViewById(R.id.zhijie_btn);
		TextView textTv = (TextView) view.findViewById(R.id.text_tv);

		textTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isImgUpdate", true);
				age.setText("开启");
			}
		});
		zhijieBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("isImgUpdate", false);
				age.setText("关闭");
			}
		});
	}

	/**
	 * This dialog writes no preference; the choice changes recordText only while this screen is
	 * open, and initView does not restore it.
	 */
	private void setOpenNoNotice(){
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		ViewHolder holder = new ViewHolder(R.layout.opennosaveimg_dialog_layout);
		builder.setContentHolder(holder);
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();

		View view = builder.getHolder().getInflatedView();

		Button shipeiBtn = (Button) view.findViewById(R.id.shipei_btn);
		Button zhijieBtn = (Button) view.findViewById(R.id.zhijie_btn);
		TextView textTv = (TextView) view.findViewById(R.id.text_tv);
		textTv.setText("是否允许发送相关推送通知给您？");

		textTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				recordText.setText("开启");
			}
		});
		zhijieBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				recordText.setText("关闭");
			}
		});
	}

	/**
	 * Toggles joinBetterApp and relabels the row with the same two strings initView uses for the
	 * true and false states.
	 */
	private void setBetterAppDialog(){
		DialogPlusBuilder builder = DialogPlus.newDialog(this);
		ViewHolder holder = new ViewHolder(R.layout.opennosaveimg_dialog_layout);
		builder.setContentHolder(holder);
		builder.setGravity(Gravity.CENTER);
		builder.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogPlus dialog) {

			}
		});
		final DialogPlus dialogPlus = builder.create();
		dialogPlus.show();

		View view = builder.getHolder().getInflatedView();

		Button shipeiBtn = (Button) view.findViewById(R.id.shipei_btn);
		shipeiBtn.setText(getResources().getString(R.string.joinbetter));
		Button zhijieBtn = (Button) view.findViewById(R.id.zhijie_btn);
		zhijieBtn.setText(getResources().getString(R.string.nojoinbetter));

		TextView textTv = (TextView) view.findViewById(R.id.text_tv);
		textTv.setText(getResources().getString(R.string.joinbetterapp));

		textTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();
			}
		});
		shipeiBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("joinBetterApp", true);
				betterAppText.setText(getResources().getString(R.string.joinbetter));
			}
		});
		zhijieBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogPlus.dismiss();

				PreferenceUtil.getInstance(SettingActivity.this).putBoolean("joinBetterApp", false);
				betterAppText.setText(getResources().getString(R.string.nojoinbetter));
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Dispatches row taps by view id; a view without this listener, such as back, never
		// arrives here.
		switch (v.getId()) {
		case R.id.age_rl:
			setOpenNoSaveImg();
			break;
			case R.id.record_rl:
			setOpenNoNotice();
			break;
			case R.id.better_app_rl:
			setBetterAppDialog();
			break;
			case R.id.feedback_rl:
			// The feedback and login rows both open the same activity with the same slide
			// transition.
			Intent intent = new Intent(this,MyActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
			break;
		case R.id.removead_rl:
			Intent unlockintent = new Intent(this,NewUnlockActivity.class);
			// This row only gets the listener in initView after isJustAD has been set to false, so
			// the extra sent here is false.
			unlockintent.putExtra("isJustAD",isJustAD);
			startActivity(unlockintent);
			break;
		case R.id.login_rl:
			Intent loginIntent = new Intent(this,MyActivity.class);
			startActivity(loginIntent);
			overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
			break;
		case R.id.shipingitem_rl:
			setShipinSet();
			break;

		default:
			break;
		}
	}


}
