/*
 * Lays out the feedback screen and wires two buttons: back finishes the screen, and send runs
 * sendFeedback. sendFeedback checks the trimmed text, then builds a plain-text ACTION_SEND intent
 * and shows it through a chooser. Nothing is stored; the text leaves the app only through the
 * target the user picks.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

/**
 * Feedback form: a text field and a send button that hands the text to the system's send
 * chooser (mail, messengers...). Started from the exit dialog (ExitlUtils) and from MyActivity.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText feedbackEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_layout);
        feedbackEdit = (EditText) findViewById(R.id.feedback_et);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendFeedback();
            }
        });
    }

    private void sendFeedback() {
        // Trimmed first, so input of only spaces counts as empty and shows the toast instead of
        // opening the chooser.
        String text = feedbackEdit.getText().toString().trim();
        if (ToolUtils.isNullOrEmpty(text)) {
            ToolUtils.showToast(this, getString(R.string.feedback_empty));
            return;
        }
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The subject is the feedback_subject format string with the app name filled in.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name)));
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        // Started from this activity's own context, so the chooser needs no new-task flag.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.feedback_chooser)));
    }
}
