/*
 * Shows a text view and a button; each tap loads the next font from the assets fonts folder and
 * applies it, cycling through the four names in fonts. currentCount is the shared index: the click
 * handler reads it, applies that font, then advances it and wraps it to zero.
 */
package com.talviria.app.beautifulwords.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talviria.app.picaddtext.R;

public class CustomTextActivity extends Activity {
    /**
     * Names resolve under assets/fonts/, and createFromAsset throws when the file for the current
     * entry is not found.
     */
    private String fonts[] = {"xindexingcao57.ttf", "fancun.TTF", "guyinfanti.TTF", "luobu.ttf"};
    private int currentCount;
    TextView text;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customtext);
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    private void initView() {
        Button change = (Button) this.findViewById(R.id.set_btn);
        text = (TextView) this.findViewById(R.id.customtext_tv);
        text.setText("锟斤拷锟斤拷一锟斤拷锟斤拷锟皆讹拷锟斤拷");
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置新字体
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + fonts[currentCount]);

                text.setTypeface(typeface);
                // Wrap example: after index 3 is applied, currentCount becomes 4, equal to
                // fonts.length, so it resets to 0 and the next tap loads the first font again.
                currentCount++;


                //通过不断改变下标，设置具体字体
                if (currentCount == fonts.length) {
                    currentCount = 0;
                }
            }
        });
    }


}
