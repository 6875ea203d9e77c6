package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talviria.app.picaddtext.BuildConfig;
import com.talviria.app.picaddtext.R;

/**
 * The about / my-account screen: app name and version, and entries to the feedback form and the
 * activation-code screen (OpenActivity). Opened by the home "about" tile and by Settings.
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_layout);
        TextView versionTv = (TextView) findViewById(R.id.version_tv);
        versionTv.setText(getString(R.string.my_version, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.feedback_tv).setOnClickListener(this);
        findViewById(R.id.activate_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        } else if (v.getId() == R.id.feedback_tv) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (v.getId() == R.id.activate_tv) {
            startActivity(new Intent(this, OpenActivity.class));
        }
    }
}
