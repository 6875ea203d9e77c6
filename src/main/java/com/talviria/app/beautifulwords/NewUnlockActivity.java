package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pay.greatway.PayGreatWayActivity;
import com.talviria.app.picaddtext.R;

/**
 * The purchase screen, as a billing stand-in: there is no billing here, so it says that paying
 * is not available, never records a paid state, and hands on to the app's unlock-code screen
 * (PayGreatWayActivity). The boolean extra "isJustAD" (from Settings' remove-ads row) only
 * changes the title.
 */
public class NewUnlockActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_unlock_layout);
        boolean isJustAD = getIntent().getBooleanExtra("isJustAD", false);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(isJustAD ? R.string.unlock_removead_title : R.string.unlock_title);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.unlockcode_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.unlockcode_btn) {
            startActivity(new Intent(this, PayGreatWayActivity.class));
        }
    }
}
