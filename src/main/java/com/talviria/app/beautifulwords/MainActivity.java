/*
 * Home screen activity that sends taps on its menu tiles to the app's other activities. One tile
 * first opens a bottom ruler dialog to choose a size, which is passed on as an extra. onCreate may
 * instead reinitialize the whole app and finish, based on shared static state in MyApplication,
 * with a one-minute guard between restarts. A permission flow checks phone-state and storage
 * access and asks for any that are missing. Once both are granted it creates font and accessory
 * folders; otherwise it shows a non-cancelable dialog offering to retry or open system settings.
 */
package com.talviria.app.beautifulwords;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.util.ExitlUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.PopUpViewUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the one click listener for every menu tile and dispatches on the view id in
 * onClick.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    private ViewGroup container;
    private RelativeLayout duozhangLayout;
    private RelativeLayout duoTransparentLayout;
    private RelativeLayout oneTransparentLayout;
    private RelativeLayout editLayout;
    private RelativeLayout showImgLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;

    private final int LOCALGIF_REQUESTCODE = 2;
    private final int LOCALVIDEO_REQUESTCODE = 7;
    private boolean isShowing;
    private long lastShowADTimeStamp = 0;
    boolean isFinished;

    private Handler handler;

    private boolean mScrolling;
    private boolean mScrolling2;
    private int eventType;

    private static final float SCROLL_ANIM_DURATION = 10000f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted on every creation, including the runs that finish right below; onDestroy
        // decrements it again.
        MyApplication.isMainActivityCount++;
        // The status bar is made translucent only when the ToolUtils SDK check for level 19
        // passes.
        if(ToolUtils.isMoreSDKVersion(19)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        PopUpViewUtils.setTransparent(this);
        // 应用状态异常且距上次重启超过一分钟时，重新初始化应用
        if(MyApplication.APP_STATUS!=1&&System.currentTimeMillis() - MyApplication.lastReStartTime >60*1000){
            MyApplication.reInitApp();
            finish();
            // The restart time is stamped only in these two branches, after finish(); the
            // sixty-second checks compare against it.
            MyApplication.lastReStartTime = System.currentTimeMillis();
            return;
        }
        // Second restart case: the main screen has already been shown. It resets the instance
        // counter to 1 before finishing. Like the branch above, it is skipped within sixty seconds
        // of the last restart, so a creation during that minute falls through and builds the
        // layout.
        if(MyApplication.isMainHaveShow&&System.currentTimeMillis() - MyApplication.lastReStartTime >60*1000){
            MyApplication.reInitApp();
            MyApplication.isMainActivityCount = 1;
            finish();
            MyApplication.lastReStartTime = System.currentTimeMillis();
            return;
        }
        setContentView(R.layout.main_activity_layout);
        initView();

        // Scheduled only when neither restart branch returned, and runs on the main thread three
        // seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolUtils.userGoodApp(MainActivity.this);
            }
        },3000);

    }

    private void initView() {
        // The container id is taken from the Material library's R class, not the app's own R.
        container = (ViewGroup) findViewById(com.google.android.material.R.id.container);
        duozhangLayout = (RelativeLayout) findViewById(R.id.duozhang_ll);
        duoTransparentLayout = (RelativeLayout) findViewById(R.id.duotransparent_ll);
        oneTransparentLayout = (RelativeLayout) findViewById(R.id.one_ll);
        editLayout = (RelativeLayout) findViewById(R.id.imgedit_rl);
        showImgLayout = (RelativeLayout) findViewById(R.id.showimg_rl);
        settingLayout = (RelativeLayout) findViewById(R.id.setting_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.about_rl);
        // This tile is not kept in a field; only its click listener is set.
        findViewById(R.id.baibianziti_rl).setOnClickListener(this);

        duozhangLayout.setOnClickListener(this);
        duoTransparentLayout.setOnClickListener(this);
        oneTransparentLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        showImgLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;

    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity is not finished by default; exiting is left to
        // ExitlUtils.
        ExitlUtils.getInstance().exitApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFinished = true;
        MyApplication.isMainActivityCount--;

    }

    @Override
    public void onClick(View view) {
        // Each tile either starts an activity directly or, for the transparent tile, opens the
        // size dialog first. The three SlideMainActivity launches differ in the create_Type extra:
        // 1 here, 3 for the single tile, and 2 with a modelSize from the dialog.
        switch (view.getId()) {
            case R.id.imgedit_rl://背景图片编辑
                Intent intent = new Intent(this,ChangeImgActivity.class);
                startActivity(intent);
                break;
            case R.id.showimg_rl://图库
                startActivity(new Intent(MainActivity.this, ShowImageActivity.class));
                break;
            case R.id.duozhang_ll:
                Intent intent2 = new Intent(this, SlideMainActivity.class);
                intent2.putExtra("create_Type", 1);
                startActivity(intent2);
                break;
            case R.id.duotransparent_ll:
                showTransparentSizeSetDialog();
                break;
            case R.id.one_ll:
                Intent intent4 = new Intent(this, SlideMainActivity.class);
                intent4.putExtra("create_Type", 3);
                startActivity(intent4);
                break;
            case R.id.about_rl://关于
                startActivity(new Intent(this, MyActivity.class));
                break;
            case R.id.baibianziti_rl://百变字体
                startActivity(new Intent(this, CoolFontActivity.class));
                break;
            case R.id.setting_rl://设置
                startActivity(new Intent(this, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The latest value picked on the ruler, shared between the value listener and the confirm
     * button, and reset to the default each time the dialog opens.
     */
    int transparentSize;
    /**
     * Builds a bottom-anchored DialogPlus holding a ruler whose range depends on how many items
     * MainFragment.contentItemList already holds. Tapping one_btn starts SlideMainActivity with
     * create_Type 2 and the chosen size; tapping three_btn only dismisses.
     */
    public void showTransparentSizeSetDialog(){
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.model_transparent_set_dialog));
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialog = dialogPlusBuilder.create();
        dialog.show();
        // The content view is read from the builder's holder after the dialog is created and
        // shown, so the ruler and buttons found below are those of this dialog.
        View dialogview = dialogPlusBuilder.getHolder().getInflatedView();
        DecimalScaleRulerView scaleRulerView = (DecimalScaleRulerView) dialogview.findViewById(R.id.ruler_modelsize);
        scaleRulerView.setParam(PixelUtil.dp2PixelINT(30,this), PixelUtil.dp2PixelINT(30,this),PixelUtil.dp2PixelINT(18,this),
                PixelUtil.dp2PixelINT(8,this), PixelUtil.dp2PixelINT(9,this), PixelUtil.dp2PixelINT(16,this));
        // 可选范围：最大不超过12，剩余不足时最小值为0
        int maxSize = 21 - MainFragment.contentItemList.size();
        int minSize = 1;
        if(maxSize >= 12){
            maxSize = 12;
        }else if(maxSize < 1){
            minSize = 0;
            maxSize = 1;
        }
        // Integer division, kept no lower than the minimum of the range.
        int n = Math.max(minSize, maxSize/2);
        scaleRulerView.initViewParam(n,minSize,maxSize,10);
        transparentSize = n;

        scaleRulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // The float ruler value is truncated, so 6.7 becomes 6.
                transparentSize = (int)value;
            }
        });
        dialogview.findViewById(R.id.one_btn).setOnClickListener(view -> {
                dialog.dismiss();
                Intent intent = new Intent(MainActivity.this, SlideMainActivity.class);
                intent.putExtra("create_Type", 2);
                // If the ruler was never moved, this is still the default n set above.
                intent.putExtra("modelSize", transparentSize);
                startActivity(intent);
            });
        dialogview.findViewById(R.id.three_btn).setOnClickListener(view -> {
            dialog.dismiss();
        });
    }


    /**
     * Collects every permission that is not yet granted and requests them together under
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS; nothing is requested when both are already granted.
     * String-resource labels are gathered for missing permissions whose rationale is not to be
     * shown.
     */
    private void requestPermission(){
        List<String> needPermissionShow = new ArrayList<>();
        List<String> needPermissions = new ArrayList<>();
        if (!addPermission(needPermissions, Manifest.permission.READ_PHONE_STATE)) {
            needPermissionShow.add(getResources().getString(R.string.userbiaoshi));
        }
        if (!addPermission(needPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            System.out.println(" 没有存储权限");
            needPermissionShow.add(getResources().getString(R.string.savepic));
        }
        //判断是否有权限处理
        if (needPermissions.size() > 0) {
            if(needPermissionShow.size() > 0) {
                String needPermission = getResources().getString(R.string.newneedpermission);
                needPermission += needPermissionShow.get(0);
                for(int i = 1;i < needPermissionShow.size() ;i ++){
                    needPermission += ", ";
                    needPermission += needPermissionShow.get(i);
                }
                needPermission += getResources().getString(R.string.newneedpermission_text);
                // 申请权限
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }else{
                // 申请权限
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }

    }

    /**
     * Adds the permission to the list whenever it is not granted. Returns false only for a missing
     * permission for which shouldShowRequestPermissionRationale is false.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        // 已有权限或需要对申请进行提示时返回true，否则返回false
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // 检查是否有对该权原的申请进行提示
            System.out.println("shouldShowRequestPermission:"+shouldShowRequestPermissionRationale(permission));
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:
                // Both entries start at 0, which equals PackageManager.PERMISSION_GRANTED, so a
                // permission absent from the result arrays counts as granted. Entries in the
                // arrays overwrite these defaults. The loop indexes grantResults by the length of
                // permissions, so the two arrays must be the same size.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.READ_PHONE_STATE, 0);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 0);
                // 获取权限Map
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // 检查权限
                if ((perms.get(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                        && (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                    // 所用需要的权限都被通过
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // 有SD卡
                        File yileFile = FileUtils.getFilesDir(MainActivity.this, Environment.DIRECTORY_DOWNLOADS, "Fonts");
                        // The folders are created only when external storage is mounted. exists()
                        // is checked first, so folders that are already there are left alone.
                        if (!yileFile.exists()) {
                            yileFile.mkdirs();
                        }
                        File topFontsFile = FileUtils.getFilesDir(MainActivity.this, Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
                        if (!topFontsFile.exists()) {
                            topFontsFile.mkdirs();
                        }
                        // Unlike the two folders above, this one comes from getFilesDirForFile,
                        // with no Downloads directory argument.
                        File accessoryFile = FileUtils.getFilesDirForFile(MainActivity.this, "Accessories");
                        if (!accessoryFile.exists()) {
                            accessoryFile.mkdirs();
                        }
                    }
                } else {
                    // 显示提示信息
                    showMissingPermissionDialog();
                }
                break;
            default:
                // Other request codes go to the framework's default handling.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    //  显示缺失权限提示
    private void showMissingPermissionDialog() {
        // The positive button reruns requestPermission, which can bring this dialog back if access
        // is denied again; the negative button opens this app's system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.permission_help_title);
        builder.setMessage(R.string.permission_help_content);
        builder.setPositiveButton(getResources().getString(R.string.afteropen), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
        // 同意跳转
        builder.setNegativeButton(getResources().getString(R.string.goopenpermission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private static final String PACKAGE_URL_SCHEME = "package:";
    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Produces a URI of the form package:<this app's package name>, which the
        // application-details settings screen uses to open this app's page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
