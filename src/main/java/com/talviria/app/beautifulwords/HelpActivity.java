/*
 * Shows a help screen and, on each resume, uses a stored payment flag and a first-use timestamp to
 * decide whether to show a paid notice and a button that opens NewUnlockActivity. isPayed keeps
 * its state in PreferenceUtil and mirrors it in files read and written through FileUtils, so
 * values can be restored from those files when the preferences are empty. Views are found in
 * onCreate, and onResume then updates their visibility.
 */
package com.talviria.app.beautifulwords;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    Button back, pay_btn;
    DialogPlus dialogPlus;
    TextView zhiFuText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        back = (Button) findViewById(R.id.back);
        zhiFuText = (TextView) findViewById(R.id.payed_help_tv);
        pay_btn = (Button) findViewById(R.id.pay_btn);
        back.setOnClickListener(view -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // isPayed(false) is true only when the stored flag is 2 or more or the "PTpayedTxt" file
        // reads "payed". Both views are only ever made visible here, never hidden again.
        if (isPayed(false)) {
            zhiFuText.setVisibility(View.VISIBLE);
        }
        // The pay button appears when the user has neither paid nor is still inside the three-day
        // window.
        if (!isPayed(true)) {
            pay_btn.setVisibility(View.VISIBLE);
        }
        pay_btn.setOnClickListener(view -> {
            startActivity(new Intent(HelpActivity.this, NewUnlockActivity.class));
        });
    }

    private void showPayDialog(Context context) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        ViewHolder viewHolder = new ViewHolder(R.layout.needpay_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View dialogView = dialogPlusBuilder.getHolder().getInflatedView();
        Button alipay_btn = (Button) dialogView.findViewById(R.id.alipay_btn);
        Button cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
        Button huongbao_btn = (Button) dialogView.findViewById(R.id.envelopes_btn);
        text_tv.setOnClickListener(this);
        alipay_btn.setOnClickListener(this);
        cancel_btn.setOnClickListener(this);
        huongbao_btn.setOnClickListener(this);
    }

    /**
     * Returns true when the stored "isHavePay" value is 2 or more. Below that, with needTime set
     * it returns true only within three days of the recorded first-use time, and with needTime
     * false it returns false. Each call can also write preferences and a file, so it is not a pure
     * check.
     */
    private boolean isPayed(boolean needTime) {
        int isPayed = PreferenceUtil.getInstance(HelpActivity.this).getInt("isHavePay", 0);
        if (isPayed < 2) {
            // Zero means the flag was never set; it is moved to 1 so the file is read only while
            // the flag is 0, and a file reading "payed" raises it to 8, which passes the < 2 test
            // on later calls.
            if (isPayed == 0) {
                PreferenceUtil.getInstance(this).putInt("isHavePay", 1);
                String payRR = FileUtils.readSDcard(this, "PTpayedTxt");
                if (payRR != null && payRR.equals("payed")) {
                    PreferenceUtil.getInstance(this).putInt("isHavePay", 8);
                    return true;
                }
            }
            long firstTimeStamp = PreferenceUtil.getInstance(HelpActivity.this).getLong("firstTimeStamp", 0);
            // Any stamp under 10,000 ms, including the default 0, counts as unset. It is restored
            // from the file if that holds more than five characters, otherwise set to now and
            // written to the file; Long.valueOf throws NumberFormatException if the file text is
            // not a number.
            if (firstTimeStamp < 10 * 1000) {
                String saveStamp = FileUtils.readSDcard(this, "PTfirstTimeTxt");
                if (saveStamp != null && saveStamp.length() > 5) {
                    long saveStampLL = Long.valueOf(saveStamp);
                    PreferenceUtil.getInstance(HelpActivity.this).putLong("firstTimeStamp", saveStampLL);
                } else {
                    PreferenceUtil.getInstance(HelpActivity.this).putLong("firstTimeStamp", System.currentTimeMillis());
                    FileUtils.writeSDcard(String.valueOf(System.currentTimeMillis()), "PTfirstTimeTxt", this);
                }
            }
            if (needTime) {
                // The window is 3*24*60*60*1000 = 259,200,000 ms; e.g. a stamp 70 hours old gives
                // 252,000,000 and returns true, while one 73 hours old gives 262,800,000 and
                // returns false.
                if ((System.currentTimeMillis() - PreferenceUtil.getInstance(HelpActivity.this).getLong("firstTimeStamp", 0)) <= 3 * 24 * 60 * 60 * 1000) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Only text_tv is handled, and it dismisses the dialog held in dialogPlus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_tv:
                dialogPlus.dismiss();
                break;
        }
    }
}
