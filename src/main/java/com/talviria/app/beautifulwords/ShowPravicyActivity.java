package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviria.app.picaddtext.R;

/**
 * Shows the privacy policy, or the user agreement when the boolean extra "userPravicy" is true.
 * Opened from the links of the privacy consent dialog (DialogUtils.showPrivacy).
 */
public class ShowPravicyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_pravicy_layout);
        boolean isUserPravicy = getIntent().getBooleanExtra("userPravicy", false);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        TextView pravicyTv = (TextView) findViewById(R.id.pravicy_tv);
        if (isUserPravicy) {
            titleTv.setText(R.string.user_agreement_title);
            pravicyTv.setText(R.string.user_agreement_text);
        } else {
            titleTv.setText(R.string.pravicy_title);
            pravicyTv.setText(R.string.pravicy_text);
        }
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
