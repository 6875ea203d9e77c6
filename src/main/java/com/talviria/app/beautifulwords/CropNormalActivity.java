/*
 * Lets the user crop an image whose URI arrives as a string extra, writes the cropped region to
 * the file path also passed in, and hands the saved URI back to the caller. onCreate reads the
 * extras, points the CropIwaView at the image and registers two listeners. Pressing save starts
 * the crop, and the save-complete listener later puts the result into the launching intent and
 * finishes with RESULT_OK. Dialogs built with CoolDialogView and DialogPlus change the overlay's
 * movability and shape on the same cropView before saving. An error from the view shows a toast
 * and closes the screen without calling setResult.
 */
package com.talviria.app.beautifulwords;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.shape.CropFiveStarOvalShape;
import com.steelkiwi.cropiwa.shape.CropFourStarOvalShape;
import com.steelkiwi.cropiwa.shape.CropIwaOvalShape;
import com.steelkiwi.cropiwa.shape.CropIwaRectShape;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.picaddtext.R;

import java.io.File;

public class CropNormalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared by every dialog callback below; each configureOverlay or configureImage chain only
     * takes effect on the view once apply is called.
     */
    private CropIwaView cropView;
    /**
     * Save destination for the crop, built once in onCreate from the cropPath extra and reused by
     * every save press.
     */
    Uri outUri;
    Button back, save;
    /**
     * Read from the "isShiPing" extra and used only to swap the title text; callingIntent never
     * sets that extra, so it stays false unless a caller adds it.
     */
    private boolean isCustomerSp;
    private TextView kaiShiCrop, quXiaoCrop;
    private TextView titleText;

    /**
     * The image URI travels as a string because onCreate parses it back with Uri.parse. imageUri
     * must be non-null since toString is called on it, and cropPath must be non-null or new
     * File(cropPath) in onCreate throws a NullPointerException.
     */
    public static Intent callingIntent(Context context, Uri imageUri, String cropPath) {
        Intent intent = new Intent(context, CropNormalActivity.class);
        intent.putExtra("imgUri", imageUri.toString());
        intent.putExtra("cropPath", cropPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_crop);
        kaiShiCrop = (TextView) findViewById(R.id.bizhi_tv);
        quXiaoCrop = (TextView) findViewById(R.id.suoping_tv);
        titleText = (TextView) findViewById(R.id.title_tv);
        kaiShiCrop.setOnClickListener(this);
        quXiaoCrop.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        save = (Button) findViewById(R.id.save);
        findViewById(R.id.share_tv).setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);

        String imgUri = getIntent().getStringExtra("imgUri");
        String cropPath = getIntent().getStringExtra("cropPath");
        isCustomerSp = getIntent().getBooleanExtra("isShiPing", false);
        if (isCustomerSp) {
            titleText.setText(getResources().getString(R.string.caijiandp));
        }
        outUri = Uri.fromFile(new File(cropPath));
        Uri bitmapUri = Uri.parse(imgUri);
        cropView = (CropIwaView) findViewById(R.id.crop_view);
        cropView.setImageUri(bitmapUri);
        // Dynamic crop starts enabled, which matches the first choice offered by
        // setImgOverlayMove.
        cropView.configureOverlay().setDynamicCrop(true).apply();
        // The user can zoom the image between 0.3x and 3x of its base scale.
        cropView.configureImage().setMinScale(0.3f).setMaxScale(3.0f).apply();
        cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public void onCroppedRegionSaved(Uri bitmapUri) {
                // The launching intent is reused, so imgUri and cropPath go back to the caller
                // alongside resultUri.
                Intent intent = getIntent();
                intent.putExtra("resultUri", bitmapUri.toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cropView.setErrorListener(new CropIwaView.ErrorListener() {
            @Override
            public void onError(Throwable e) {
                // String.valueOf keeps a null exception message from reaching makeText; the toast
                // then reads "null".
                Toast.makeText(CropNormalActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bizhi_tv:
                setImgOverlayMove();
                break;
            case R.id.suoping_tv:
                showCropAreaTypeDialog();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.save:
                // Saves as PNG sized to the screen width by the screen height minus
                // PixelUtil.dp2PixelINT(200); e.g. if getScreenWH gives {1080, 1920} and the
                // conversion gives 600, the output is 1080 by 1320. Nothing is returned here; the
                // result arrives through the save-complete listener set in onCreate.
                cropView.crop(new CropIwaSaveConfig.Builder(outUri)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setSize(PixelUtil.getScreenWH(this)[0],
                                PixelUtil.getScreenWH(this)[1] - PixelUtil.dp2PixelINT(200.0f, this))
                        .setQuality(100) //Hint for lossy compression formats
                        .build());

                break;
            case R.id.share_tv:
                // After the user confirms, the activity returns RESULT_OK with the literal string
                // "null" as resultUri and saves no crop, so a caller has to tell this string apart
                // from a real URI.
                showSystemCropChoose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("resultUri", "null");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Offers two choices that turn dynamic crop on or off for the overlay; the setting lasts until
     * the user picks again.
     */
    private void setImgOverlayMove() {
        final CoolDialogView dialog = new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.choosekmove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setDynamicCrop(true).apply();
            }
        }, 3);
        dialog.addNormalButton(getResources().getString(R.string.chooseknomove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setDynamicCrop(false).apply();
            }
        }, 4);
        dialog.show(this);
    }

    private void setImgMove() {
        final CoolDialogView dialog = new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.sucaimove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureImage().setImageScaleEnabled(true).apply();
            }
        }, 3);
        dialog.addNormalButton(getResources().getString(R.string.sucainomove), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureImage().setImageScaleEnabled(false).apply();
            }
        }, 4);
        dialog.show(this);
    }

    /**
     * Shows a centered dialog whose two buttons are relabelled cancel and ok whatever the layout
     * says. Cancel and a tap on the text only dismiss it; ok dismisses it and then forwards the
     * click to onClickListener.
     */
    protected void showSystemCropChoose(final View.OnClickListener onClickListener) {
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View dialogView = dialogPlusBuilder.getHolder().getInflatedView();
        Button convenior_btn = (Button) dialogView.findViewById(R.id.shipei_btn);
        convenior_btn.setText(getResources().getString(R.string.cancel));
        Button post_btn = (Button) dialogView.findViewById(R.id.zhijie_btn);
        post_btn.setText(getResources().getString(R.string.ok));
        TextView text_tv = (TextView) dialogView.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.systemcrop_instruct));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        convenior_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
            }
        });
        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPlus.dismiss();
                onClickListener.onClick(view);
            }
        });
    }

    /**
     * Offers four crop outlines: oval, rectangle and the two star-oval shapes. Each choice builds
     * a new shape from the current overlay config and applies it, and the shape is kept until
     * another is chosen.
     */
    private void showCropAreaTypeDialog() {
        final CoolDialogView dialog = new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.ovalcrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setCropShape(new CropIwaOvalShape(cropView.configureOverlay())).apply();
            }
        }, 3);
        dialog.addNormalButton(getResources().getString(R.string.rangecrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setCropShape(new CropIwaRectShape(cropView.configureOverlay())).apply();
            }
        }, 4);
        dialog.addNormalButton(getResources().getString(R.string.threejiaocrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setCropShape(new CropFiveStarOvalShape(cropView.configureOverlay())).apply();
            }
        }, 5);
        dialog.addNormalButton(getResources().getString(R.string.fourjiaocrop), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropView.configureOverlay().setCropShape(new CropFourStarOvalShape(cropView.configureOverlay())).apply();
            }
        }, 6);
        dialog.show(this);
    }

}
