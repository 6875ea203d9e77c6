/*
 * Lets the user crop a picked image, optionally through a decorative mask, rotate it, or swap in a
 * portrait cut out of the original, then returns the saved result to the caller. The caller
 * supplies the source URI and an output path, plus optional flags for output sizing and whether
 * the mask grid is shown. Saving runs in stages: the crop view writes the region to the output
 * file, a background thread reloads it and applies the mask, and the UI thread then sets the
 * result and finishes. Mask choice is stored in preferences under "maskPos" and restored on the
 * next launch, so the chosen grid position and maskResourceId must change together.
 */
package com.talviria.app.beautifulwords;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.steelkiwi.cropiwa.CropIwaView;
import com.steelkiwi.cropiwa.config.CropIwaSaveConfig;
import com.steelkiwi.cropiwa.shape.CropImageOvalShape;
import com.steelkiwi.cropiwa.shape.CropIwaRectShape;
import com.talviria.app.beautifulwords.adapter.MaskItemAdapter;
import com.talviria.app.beautifulwords.cutout.FileUtil;
import com.talviria.app.beautifulwords.cutout.HttpUtil;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ContentUriUtil;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.GPUImageUtil;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;
import com.talviria.app.beautifulwords.widgt.ExpandGridView;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropActivity extends BaseActivity implements View.OnClickListener {
    private Button back;
    private Button save;

    /**
     * Opens the rotation dialog when tapped.
     */
    private TextView kaishiCrop;

    /**
     * Shown only while the cut-out portrait is displayed and not yet saved; once saved its text
     * changes, which keeps the cut-out toggle from showing it again.
     */
    private TextView saveCutoutText;
    /**
     * 抠图
     */
    private TextView cutText;
    /**
     * 蒙版选择
     **/
    private ExpandGridView mengBanGrid;
    /**
     * Null when the mask grid is hidden, which is why setMaskResourceId checks it.
     */
    private MaskItemAdapter maskItemAdapter;
    private CropIwaView cropView;
    private Uri bitUri;
    /**
     * Grid position of the selected mask; 0 means no mask and always pairs with maskResourceId 0.
     */
    private int choosePos = 0;
    /**
     * Drawable id for the mask; 0 selects the plain rectangle overlay and skips masking after the
     * crop.
     */
    private int maskResourceId;
    /**
     * Kept so its clip image can be cleared before a new oval shape replaces it.
     */
    private CropImageOvalShape imgXingZhuang;
    /**
     * 成品图片路径
     */
    private String finishCropPath;
    private Bitmap finishBitmap;
    /**
     * File URI of finishCropPath; the crop view writes its output here.
     */
    private Uri outUri;
    private File cropFile;
    /**
     * 顺时针旋转角度
     */
    int rotateSize;

    /**
     * Wait dialog for the portrait cut-out, separate from showLoading, which covers the crop
     * export.
     */
    private Dialog loadingDialog;

    private boolean isCustomerSp;

    /**
     * cropView是否限制了宽高
     */
    private boolean isLimitWH;
    /**
     * 原始图片的路径
     */
    private String orginalImgPath;

    /**
     * 扣取出来的图片路径
     */
    private String cutoutPath;

    private boolean isShowMaskSet = true;
    private Dialog showLoading;

    /**
     * Sets only the image URI and output path; the other extras read in onCreate fall back to
     * their defaults (no limit flag means true, mask grid shown).
     */
    public static Intent callingIntent(Context context, Uri uri, String cropPath) {
        final Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra("imgUri", uri.toString());
        intent.putExtra("cropPath", cropPath);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        kaishiCrop = (TextView) findViewById(R.id.bizhi_tv);
        kaishiCrop.setOnClickListener(this);
        back = (Button) findViewById(R.id.back);
        save = (Button) findViewById(R.id.save);
        saveCutoutText = (TextView) findViewById(R.id.savecutout_tv);
        cutText = (TextView) findViewById(R.id.cutout_tv);
        findViewById(R.id.share_tv).setOnClickListener(this);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        String imgUri = getIntent().getStringExtra("imgUri");
        finishCropPath = getIntent().getStringExtra("cropPath");
        isCustomerSp = getIntent().getBooleanExtra("isShiPing", false);
        isLimitWH = getIntent().getBooleanExtra("isLimitWH", true);
        orginalImgPath = getIntent().getStringExtra("imgPath");
        isShowMaskSet = getIntent().getBooleanExtra("isShowMaskSet", true);
        // The output path is required: the File constructor throws on a null path.
        cropFile = new File(finishCropPath);
        outUri = Uri.fromFile(cropFile);
        Uri uri = Uri.parse(imgUri);
        // When no file path came with the intent, it is resolved from the content URI so the
        // cut-out and "original" toggle have a file to read.
        if (ToolUtils.isNullOrEmpty(orginalImgPath)) {
            orginalImgPath = ContentUriUtil.getPath(this, uri);
        }
        cropView = (CropIwaView) findViewById(R.id.crop_view);
        cropView.setImageUri(uri);
        cropView.configureOverlay()
                .setDynamicCrop(true)
                .apply();
        // With the mask grid the image can be zoomed from 0.3 to 3; without it the range is 0.1 to
        // 1.
        if (isShowMaskSet) {
            cropView.configureImage()
                    .setMinScale(0.3f)
                    .setMaxScale(3f)
                    .apply();
        } else {
            cropView.configureImage()
                    .setMinScale(0.1f)
                    .setMaxScale(1f)
                    .apply();
        }
        cropView.setCropSaveCompleteListener(new CropIwaView.CropSaveCompleteListener() {
            @Override
            public void onCroppedRegionSaved(Uri bitmapUri) {
                bitUri = bitmapUri;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The limited path loads through Bimp; otherwise the file is decoded at
                        // full size with BitmapFactory.
                        if (isLimitWH) {
                            finishBitmap = Bimp.getLocalBitmapByPath(CropActivity.this, finishCropPath);
                        } else {
                            finishBitmap = BitmapFactory.decodeFile(finishCropPath);
                        }
                        // The masked bitmap overwrites the crop file, so the returned URI's file
                        // holds the masked image.
                        if (maskResourceId != 0) {
                            finishBitmap = GPUImageUtil.getMaskPicture(CropActivity.this, finishBitmap, maskResourceId);
                            ScreenShot.SaveBitmapToFile(CropActivity.this, finishBitmap,
                                    finishCropPath, false);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogThridUtils.closeDialog(showLoading);
                                // The result rides on the launching intent, so the caller receives
                                // its own extras back alongside resultUri and maskResourceId.
                                Intent intent = getIntent();
                                intent.putExtra("resultUri", bitUri.toString());
                                intent.putExtra("maskResourceId", maskResourceId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });

        // On a crop error the activity finishes without calling setResult, so the caller sees a
        // cancelled result.
        cropView.setErrorListener(e -> {
            if (showLoading != null) {
                DialogThridUtils.closeDialog(showLoading);
            }
            finish();
        });

        initMaskView();

        cutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label doubles as a three-state switch: initial label starts a cut-out, the
                // original-image label returns to the source file, and any other label shows the
                // existing cut-out again.
                if (cutText.getText().toString().equals("一键扣取人像")) {
                    new Thread(() -> {
                        // The worker thread posts the wait dialog to the UI thread, since dialogs
                        // cannot be shown from a background thread.
                        runOnUiThread(() -> {
                            loadingDialog = DialogThridUtils.showWaitDialog(CropActivity.this, "正在扣取图片，请稍等片刻...\n只能扣取包含人像的图片。\n如果包含人像太多或与背景区分不大可能抠出效果不好请知晓。", false, false);
                        });
                        cutoutPath = FileUtils.getFilesDir(CropActivity.this, "SoftUse") + "/cutout.png";
                        // 需要先压缩宽高
                        String maxSizePath = FileUtil.getMaxSizePath(CropActivity.this, orginalImgPath, FileUtils.getFilesDir(CropActivity.this, "Cache") + "/cutoutorginalpath.png", 200 * 1024);
                        // Blocks this worker thread; the result lands at cutoutPath and the
                        // returned flag decides whether the view switches to it.
                        boolean cutoutOk = HttpUtil.getCutoutImg(CropActivity.this, maxSizePath, cutoutPath);
                        runOnUiThread(() -> {
                            DialogThridUtils.closeDialog(loadingDialog);
                            loadingDialog = null;
                            // On failure nothing changes, so the label stays on its initial text
                            // and the user can retry.
                            if (cutoutOk) {
                                cropView.setImageUri(Uri.fromFile(new File(cutoutPath)));
                                cutText.setText("原图");
                                saveCutoutText.setVisibility(View.VISIBLE);
                            }
                        });
                    }).start();
                } else if (cutText.getText().toString().equals("原图")) {
                    cropView.setImageUri(Uri.fromFile(new File(orginalImgPath)));
                    cutText.setText("扣取的人像");
                    saveCutoutText.setVisibility(View.INVISIBLE);
                } else {
                    // Reached only after a successful cut-out, so cutoutPath is set here.
                    cropView.setImageUri(Uri.fromFile(new File(cutoutPath)));
                    cutText.setText("原图");
                    if (!saveCutoutText.getText().toString().equals("已保存"))
                        saveCutoutText.setVisibility(View.VISIBLE);
                }
            }
        });
        saveCutoutText.setOnClickListener(view -> {
            Bitmap bitmap = BitmapFactory.decodeFile(cutoutPath);
            // If no cut-out file can be decoded the tap is ignored.
            if (bitmap == null) return;
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            // The name is the app name followed by a 14-digit yyyyMMddHHmmss timestamp and ".png".
            String fileName = getString(ir.mahdi.mzip.R.string.app_name) + formatter.format(new Date()) + ".png";
            FileUtils.saveBitmap(CropActivity.this, bitmap, fileName, true);
            bitmap.recycle();
            ToolUtils.showToast(CropActivity.this, "已经保存到相册");
            saveCutoutText.setVisibility(View.INVISIBLE);
            saveCutoutText.setText("已保存");
        });
    }


    /**
     * Rebuilds the overlay from maskResourceId: 0 gives a rectangle with grid lines, any other id
     * gives a mask-driven oval shape without grid.
     */
    private void changeImageShape() {
        if (maskResourceId == 0) {
            cropView.configureOverlay()
                    .setCropShape(new CropIwaRectShape(cropView.configureOverlay()))
                    .setShouldDrawGrid(true)
                    .apply();
        } else {
            if (imgXingZhuang != null)
                imgXingZhuang.clearClipImage();
            imgXingZhuang = new CropImageOvalShape(this, cropView.configureOverlay(), maskResourceId);
            cropView.configureOverlay()
                    .setCropShape(imgXingZhuang)
                    .setShouldDrawGrid(false)
                    .apply();
        }
    }

    /**
     * Toggle rule: tapping the already-selected position clears the mask. For example with
     * choosePos 3, calling with pos 3 resets both fields to 0 and restores the rectangle; pos 5
     * selects mask 5. Unlike the grid click handler, this does not store the choice in
     * preferences.
     */
    public void setMaskResourceId(int pos, int resourceId) {
        maskResourceId = resourceId;
        if (maskResourceId == 0) {
            choosePos = 0;
            changeImageShape();
        } else {
            if (pos == choosePos) {
                choosePos = 0;
                maskResourceId = 0;
            } else {
                choosePos = pos;
            }
            changeImageShape();
            if (maskItemAdapter != null) {
                maskItemAdapter.setChoosePosition(choosePos);
            }
        }

    }

    /**
     * Each button adds its angle to rotateSize modulo 360 (270 then 180 gives 90) and rotates the
     * displayed bitmap by just that step, so turns accumulate on the image.
     */
    private void showRotateImageDialog() {
        DialogPlusBuilder holderBuilder = DialogPlus.newDialog(this);
        holderBuilder.setContentHolder(new ViewHolder(R.layout.set_image_rotatedialog));
        holderBuilder.setGravity(Gravity.BOTTOM);
        holderBuilder.setContentBackgroundResource(android.R.color.transparent);
        holderBuilder.setOverlayBackgroundResource(android.R.color.transparent);
        DialogPlus dialog = holderBuilder.create();
        dialog.show();
        View contentView = holderBuilder.getHolder().getInflatedView();
        TextView height_90_tv = (TextView) contentView.findViewById(R.id.height_90_tv);

        TextView height_180_tv = (TextView) contentView.findViewById(R.id.height_180_tv);

        TextView height_270_tv = (TextView) contentView.findViewById(R.id.height_270_tv);

        height_90_tv.setOnClickListener(view -> {
            rotateSize += 90;
            rotateSize = rotateSize % 360;
            rotateImage(90);

        });
        height_180_tv.setOnClickListener(v -> {
            rotateSize += 180;
            rotateSize = rotateSize % 360;
            rotateImage(180);
        });
        height_270_tv.setOnClickListener(v -> {
            rotateSize += 270;
            rotateSize = rotateSize % 360;
            rotateImage(270);
        });
    }

    /**
     * The parameter is the step angle; it rotates the crop view's current bitmap and puts the
     * result back into the view.
     */
    private void rotateImage(int rotateSize) {
        if (cropView != null) {
            Bitmap val = Bimp.rotaingImageView(rotateSize, cropView.getImageBitmap());
            cropView.setImage(val);
        }
    }

    /**
     * Frees the bitmap decoded during saving and the crop view's image.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishBitmap != null) {
            finishBitmap.recycle();
            finishBitmap = null;
        }
        if (cropView != null) {
            cropView.reycleImage();
        }
        cropFile = null;
    }

    /***
     * 初始化蒙版视图
     */
    private void initMaskView() {
        mengBanGrid = (ExpandGridView) findViewById(R.id.douyin_gv);
        if (!isShowMaskSet) {
            mengBanGrid.setVisibility(View.GONE);
            return;
        }
        // Every column gets its width plus a 5dp gap, so the grid is made length times that wide
        // to lay all masks out in a single row.
        int length = ColorUtil.maskResources.length;
        int itemW = PixelUtil.dp2PixelINT(60, this);
        int itemH = itemW + PixelUtil.dp2PixelINT(5, this);
        int gvW = length * itemH;
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(gvW, LinearLayout.LayoutParams.MATCH_PARENT);
        mengBanGrid.setLayoutParams(pp);
        mengBanGrid.setColumnWidth(itemW);
        mengBanGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, this));
        mengBanGrid.setVerticalSpacing(PixelUtil.dp2PixelINT(8, this));
        mengBanGrid.setStretchMode(GridView.NO_STRETCH);
        mengBanGrid.setNumColumns(length);

        maskItemAdapter = new MaskItemAdapter(this);
        mengBanGrid.setAdapter(maskItemAdapter);
        // With no stored value, position 1 is preselected. Position 0 skips changeImageShape and
        // leaves the overlay as configured.
        int maskPos = PreferenceUtil.getInstance(this).getInt("maskPos", 1);
        if (maskPos != 0) {
            maskResourceId = ColorUtil.maskResources[maskPos];
            choosePos = maskPos;
            changeImageShape();
        }

        maskItemAdapter.setChoosePosition(maskPos);
        mengBanGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Position 0 and a repeat tap on the selected item both clear the mask; any other
                // item selects its mask. Every branch persists choosePos so the next launch
                // restores it.
                if (pos == 0) {
                    choosePos = pos;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos", choosePos);
                    maskResourceId = 0;
                    changeImageShape();
                } else if (pos == choosePos) {
                    choosePos = 0;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos", choosePos);
                    maskResourceId = 0;
                    changeImageShape();
                } else {
                    choosePos = pos;
                    PreferenceUtil.getInstance(CropActivity.this).putInt("maskPos", choosePos);
                    maskResourceId = ColorUtil.maskResources[pos];
                    changeImageShape();
                }
                maskItemAdapter.setChoosePosition(choosePos);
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
            case R.id.back://返回选择图片界面
                finish();
                break;
            case R.id.bizhi_tv:
                showRotateImageDialog();
                break;
            case R.id.save://保存

                // The wait dialog is closed by the save-complete or error listener, not here.
                showLoading = DialogThridUtils.showWaitDialog(this, "正在导出裁剪图片，请稍后", true, false);
                CropIwaSaveConfig.Builder builder = new CropIwaSaveConfig.Builder(outUri)
                        .setCompressFormat(Bitmap.CompressFormat.PNG)
                        .setQuality(100);
                // When limited, the output is sized to the screen's width and height; otherwise
                // the library's default size is used.
                if (isLimitWH) {
                    builder.setSize(PixelUtil.getScreenWH(CropActivity.this)[0], PixelUtil.getScreenWH(CropActivity.this)[1]);
                }
                cropView.crop(
                        builder.build()
                );

                break;
            case R.id.share_tv:
                // After confirmation the caller receives the literal string "null" as resultUri,
                // which separates this path from a real crop.
                showSystemCropChoose(v1 -> {
                    Intent intent = getIntent();
                    intent.putExtra("resultUri", "null");
                    setResult(RESULT_OK, intent);
                    finish();
                });
                break;
            default:
                break;
        }
    }

    /**
     * Shows a centred dialog whose text and cancel button only dismiss it; the confirm button
     * dismisses it and then runs okListenr.
     */
    protected void showSystemCropChoose(View.OnClickListener okListenr) {
        DialogPlusBuilder holderBuilder = DialogPlus.newDialog(this);
        holderBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        holderBuilder.setGravity(Gravity.CENTER);
        DialogPlus dialog = holderBuilder.create();
        dialog.show();

        View contentView = holderBuilder.getHolder().getInflatedView();
        Button shipeiDismissBtn = (Button) contentView.findViewById(R.id.shipei_btn);
        shipeiDismissBtn.setText(getResources().getString(R.string.cancel));
        Button zhijieUseBtn = (Button) contentView.findViewById(R.id.zhijie_btn);
        zhijieUseBtn.setText(getResources().getString(R.string.ok));
        TextView instructText = (TextView) contentView.findViewById(R.id.text_tv);
        instructText.setText(getResources().getString(R.string.systemcrop_instruct));
        instructText.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        shipeiDismissBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        zhijieUseBtn.setOnClickListener(v -> {
            dialog.dismiss();
            okListenr.onClick(v);
        });
    }


}
