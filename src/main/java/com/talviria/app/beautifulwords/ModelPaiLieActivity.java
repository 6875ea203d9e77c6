/*
 * Lets the user pick one of three arrangement styles, each shown as a zoomable preview image, and
 * stores the choice as 1, 2 or 3 under the "model_style" preference. On start it reads that
 * preference, using 2 when it is absent, to check the matching radio button and show its image. It
 * then listens for changes to save the new value and swap the image.
 */
package com.talviria.app.beautifulwords;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.picaddtext.R;

public class ModelPaiLieActivity extends Activity {
    SubsamplingScaleImageView imageView;
    private RadioGroup modelRG;
    Button back;
    private int[] screenWH;
    private int[] imgWH;
    private float doubleScale;
    boolean isFinished;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_pailie_layout);
        modelRG = (RadioGroup) findViewById(R.id.choose_model_rg);
        back = (Button) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imageView = (SubsamplingScaleImageView) findViewById(R.id.imageView);
        screenWH = PixelUtil.getScreenWH(this);
        // The minimum width is half of the screen width reported by PixelUtil.
        imageView.setMinimumWidth(screenWH[0]/2);
        imgWH = Bimp.getImgWHByResourceId(this,R.drawable.model_normal);
        // Double-tap zoom is sized so that model_normal's width fills the screen. For example, a
        // 1080 px screen and a 540 px wide image give 2.0. The same scale applies whichever of the
        // three images is shown.
        doubleScale = screenWH[0]*1.0f/imgWH[0];
        imageView.setDoubleTapZoomScale(doubleScale);
        int modelStyle = PreferenceUtil.getInstance(this).getInt("model_style",2);
        // A stored value outside 1 to 3 leaves no button checked and no image set. The buttons are
        // checked before the listener below is attached, so this first selection does not write
        // the preference again.
        switch (modelStyle){
            case 1:
                modelRG.check(R.id.normal_rb);
                imageView.setImage(ImageSource.resource(R.drawable.model_normal));
                break;
            case 2:
                modelRG.check(R.id.pic_rb);
                imageView.setImage(ImageSource.resource(R.drawable.model_pic));
                break;
            case 3:
                modelRG.check(R.id.adsome_rb);
                imageView.setImage(ImageSource.resource(R.drawable.model_adsome));
                break;
        }
        // The background is set after the image, from a drawable supplied by TextUtils.
        imageView.setBackground(TextUtils.getWaterBitmapDrawable(this));
        modelRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each case writes the preference first and then swaps the preview, keeping the
                // stored value and the shown image in step.
                switch (i){
                    case R.id.normal_rb:
                        PreferenceUtil.getInstance(ModelPaiLieActivity.this).putInt("model_style",1);
                        imageView.setImage(ImageSource.resource(R.drawable.model_normal));
                        break;
                    case R.id.pic_rb:
                        PreferenceUtil.getInstance(ModelPaiLieActivity.this).putInt("model_style",2);
                        imageView.setImage(ImageSource.resource(R.drawable.model_pic));
                        break;
                    case R.id.adsome_rb:
                        PreferenceUtil.getInstance(ModelPaiLieActivity.this).putInt("model_style",3);
                        imageView.setImage(ImageSource.resource(R.drawable.model_adsome));
                        break;
                }
            }
        });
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
        isFinished = true;
    }

}
