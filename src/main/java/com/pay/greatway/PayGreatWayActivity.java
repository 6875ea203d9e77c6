/*
 * Lets the user unlock the app's paid features by typing a code. The typed code is checked against
 * PayUtils.getPaySecret(), and a match is recorded in preferences and through FileUtils before a
 * confirmation dialog closes the screen. Two text views copy contact IDs to the clipboard. The
 * Alipay button only shows a toast and closes the activity.
 */
package com.pay.greatway;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulwords.BaseActivity;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.picaddtext.R;

/**
 * One click handler serves the submit button, both contact text views and the Alipay button, while
 * back has its own listener.
 */
public class PayGreatWayActivity extends BaseActivity implements View.OnClickListener {
    private Button submitBtn,aliPay;
    private EditText secretEdit;
    private TextView copyQQ,copyWx;
    private Button back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_greatway_layout);
        submitBtn = (Button)findViewById(R.id.submit_btn);
        secretEdit = (EditText) findViewById(R.id.secret_et);
        copyQQ = (TextView) findViewById(R.id.text21_tv);
        copyWx = (TextView) findViewById(R.id.text51_tv);
        submitBtn.setOnClickListener(this);
        copyQQ.setOnClickListener(this);
        copyWx.setOnClickListener(this);
        aliPay = (Button)findViewById(R.id.alipay_btn);
        aliPay.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayGreatWayActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.submit_btn){
            // Only a null Editable or string shows the "enter the unlock code" toast; any other
            // text, including blank text, goes on to the comparison below.
            if(secretEdit.getText()==null||secretEdit.getText().toString()==null){
                Toast.makeText(PayGreatWayActivity.this,"请输入解锁码",Toast.LENGTH_LONG).show();
                return;
            }
           if(secretEdit.getText().toString().equals(PayUtils.getPaySecret())){
               // The preference value and the SD-card write are both done before the dialog is
               // shown, so the unlock is recorded even if the user never dismisses it.
               com.share.cool.PreferenceUtil.getInstance(PayGreatWayActivity.this).putInt("isHavePay", 13);
               FileUtils.writeSDcard("payednoad", "PTpayedTxt", PayGreatWayActivity.this);
               showPayedSuccess();
               Toast.makeText(PayGreatWayActivity.this,"恭喜你，你已成功解锁软件所有功能，请放心使用吧，谢谢支持~",Toast.LENGTH_LONG).show();
           }else{
               Toast.makeText(PayGreatWayActivity.this,"解锁码不正确，请确认后再试",Toast.LENGTH_LONG).show();
           }

        }else if (v.getId() == R.id.text21_tv){
            //复制到剪切板
            com.talviria.app.beautifulwords.util.ToolUtils.clipboardText(PayGreatWayActivity.this, "123456789", "QQ号码已经复制到剪贴板，快去QQ粘贴添加吧");
        } else if(v.getId()==R.id.text51_tv){
            com.talviria.app.beautifulwords.util.ToolUtils.clipboardText(PayGreatWayActivity.this, "example_wx", "微信号码已经复制到剪贴板，快去微信粘贴添加吧");
        } else {
            // Only the Alipay button reaches this branch, because it is the only other view
            // registered with this listener.
            com.talviria.app.beautifulwords.util.ToolUtils.showToast(PayGreatWayActivity.this, "请选择支付宝方式进行支付解锁软件所有功能");
            PayGreatWayActivity.this.finish();
        }

    }
    private void showPayedSuccess() {
        DialogPlusBuilder builder = DialogPlus.newDialog(PayGreatWayActivity.this);
        builder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        builder.setGravity(Gravity.CENTER);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        });
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();
        // The views are looked up from the holder after create() and show() have been called on
        // the dialog.
        View view =builder.getHolder().getInflatedView();

        Button shipeiBtn = (Button)view.findViewById(R.id.shipei_btn);
        shipeiBtn.setText("我已知晓");
        Button zhijieBtn = (Button)view.findViewById(R.id.zhijie_btn);
        zhijieBtn.setVisibility(View.GONE);
        TextView textHelp = (TextView)view.findViewById(R.id.text_tv);
        textHelp.setText(getResources().getString(R.string.payed_help_text));
        textHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                PayGreatWayActivity.this.finish();
            }
        });
        shipeiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                PayGreatWayActivity.this.finish();
            }
        });
        zhijieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                PayGreatWayActivity.this.finish();
            }
        });
    }
}
