/*
 * Shows an activation screen where the user types a code and taps a button, and jiHuo compares it
 * with the string from getSecretCode. On a match it saves the paid state in preferences, writes a
 * marker to storage and turns on watermark removal; on a mismatch it shows an error toast. A
 * second button shows or hides an account panel, and the back button closes the screen.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

import java.util.Calendar;

public class OpenActivity extends BaseActivity implements
		View.OnClickListener {

	RelativeLayout myAccountLayout;
	Button allBtn,wxBtn,back,jihuoBtn;
	EditText  inputEdit;
	TextView version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open);

		allBtn = (Button) findViewById(R.id.allpay_btn);
		allBtn.setOnClickListener(this);
		
		wxBtn = (Button) findViewById(R.id.wechat_btn);
		wxBtn.setOnClickListener(this);

		

		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(this);

		inputEdit = (EditText) findViewById(R.id.search_et);

		jihuoBtn = (Button) findViewById(R.id.search_btn);
		jihuoBtn.setOnClickListener(this);
		
		myAccountLayout = (RelativeLayout) findViewById(R.id.myaccount_rl);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();

			break;

		case R.id.search_btn:
			jiHuo();
			break;
		case R.id.wechat_btn:
			// Flips the panel between VISIBLE and INVISIBLE; INVISIBLE keeps its space in the
			// layout, so the screen does not reflow.
			if (myAccountLayout.getVisibility() == View.VISIBLE) {
				myAccountLayout.setVisibility(View.INVISIBLE);
			} else {
				myAccountLayout.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Compares the field text exactly as typed, with no trimming, so a leading or trailing space
	 * makes a correct code fail.
	 */
	private void jiHuo() {
		String jihuoCode = inputEdit.getText().toString();
		if (jihuoCode == null) {
			// 请输入激活码
			Toast.makeText(OpenActivity.this, "请输入激活码", Toast.LENGTH_LONG).show();
		} else if (jihuoCode.equals(getSecretCode())) {
			// 恭喜你！现在你可以永久使用本软件啦！感谢您的支持谢谢~
			Toast.makeText(
					OpenActivity.this,
					"恭喜你！现在你可以永久使用本软件啦！感谢您的支持谢谢~",
					Toast.LENGTH_LONG).show();
			// The paid state is recorded twice, as an int preference and as a marker file,
			// followed by the watermark flag.
			PreferenceUtil.getInstance(OpenActivity.this).putInt("isHavePay", 8);

			FileUtils.writeSDcard("payed", "PTpayedTxt", OpenActivity.this);
			
			PreferenceUtil.getInstance(OpenActivity.this).putBoolean("cancelWatermark", true);
		} else {
			// 激活码错误
			Toast.makeText(OpenActivity.this, "激活码错误", Toast.LENGTH_LONG).show();
		}
	}



	/**
	 * The result is a fixed string built by concatenation; the calendar reads only feed the log
	 * line and never change what is returned.
	 */
	private String getSecretCode() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DATE);
		System.out.println("年    " + year + "月   " + month + "hour5");
		return 8+"0"+2;
	}






}
