/*
 * Runs the launch screen. It records whether a main screen already exists, shows the privacy
 * dialog, and moves on once either dialog button is pressed. Moving on means starting
 * MainActivity, showing the holder image, clearing the container and finishing. When the intent's
 * "appFront" flag is set, it only finishes. The canJump, mForceGoMain and isPrivacy flags let
 * onResume carry on after the screen was paused or stopped, but only once the privacy dialog has
 * been answered.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.talviria.app.beautifulwords.util.DialogUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;

public class SplashActivity extends BaseActivity {
    private static final int AD_TIME_OUT = 4000;
    private FrameLayout container;

    private ImageView splashHolder;

    private boolean isAPPFront;

    /**
     * onPause clears this flag, and the end of every onResume sets it again. next() proceeds only
     * when it is already true, and otherwise just sets it.
     */
    public boolean canJump = false;

    /**
     * Set once onStop has run. The next onResume after the privacy answer then goes straight to
     * the main screen.
     */
    private boolean mForceGoMain;

    private boolean isPrivacy=false;//是否加载完隐私
    private int minSplashTimeWhenNoAD = 2000;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 创建开屏Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注意：该方法要再setContentView前实现
        MyApplication.APP_STATUS = 1;// APP正常启动态
        super.onCreate(savedInstanceState);
        // Both conditions must hold: this activity is not the root of its task, and
        // SlideMainActivity's counter is positive. Otherwise the flag is reset, so a stale true is
        // not kept.
        if (!isTaskRoot() && MyApplication.isMainActivityCount>0) {//检查一下是不是后台有MainActivity正在运行
            MyApplication.isMainHaveShow = true;//首页正在启动，或已经启动过
        }else{
            MyApplication.isMainHaveShow = false;
        }

        setContentView(R.layout.activity_splash);
        container = (FrameLayout) this.findViewById(R.id.splash_container);
        splashHolder = (ImageView) findViewById(R.id.splash_holder);
        isAPPFront = getIntent().getBooleanExtra("appFront", false);
        // Both callbacks do the same thing, so either answer leads on. They also set isPrivacy,
        // which onResume needs before it will move on.
        DialogUtils.showPrivacy(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndRequestPermission();
                isPrivacy=true;//隐私加载完
            }
        },new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                checkAndRequestPermission();
                isPrivacy=true;//隐私加载完
            }
        });

    }

    private void checkAndRequestPermission() {
        // Moves on directly, and no permission request is made here.
        goToMainActivity();
    }

    /**
     * 检测是否拥有所有的权限
     *
     * @param grantResults 权限数组返回码
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array counts as all granted, because the loop does not run and true is
        // returned.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted creates the font and accessories
        // folders, and only when storage is mounted. Every other result still moves on, but also
        // shows a toast.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File fontFile = FileUtils.getFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "Fonts");
                if (!fontFile.exists()) {
                    fontFile.mkdirs();
                }
                File topFontFile = FileUtils.getFilesDir(this, Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
                if (!topFontFile.exists()) {
                    topFontFile.mkdirs();
                }
                File topFile = FileUtils.getFilesDirForFile(this, "Accessories");
                if (!topFile.exists()) {
                    topFile.mkdirs();
                }
            }
            goToMainActivity();
        } else {
            //The user refused to grant permissions
            goToMainActivity();
            Toast.makeText(this, "应用缺少必要的权限！请到手机设置中打开本软件所需要的权限。", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void next() {
        // With appFront set, the splash only closes. Otherwise the first call arms canJump, and a
        // later call with it set goes to the main screen.
        if (this.isAPPFront) {
            finish();
        } else {
            if (canJump) {
                goToMainActivity();
            } else {
                canJump = true;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAPPFront = getIntent().getBooleanExtra("appFront", false);

        System.out.println(" canJump " + canJump + " mForceGoMain " + mForceGoMain +"   isPrivacy "+isPrivacy);
        if(canJump&&isPrivacy){
            next();
        }
        if(mForceGoMain&&isPrivacy){
            goToMainActivity();
        }
        // canJump is set last, so the checks above see its value from before this resume.
        canJump=true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            // Returning true marks Back and Home as handled, so the default key handling is
            // skipped.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private void loadSplashAd() {
        if (!ToolUtils.isShowAD(this)){
            next();
        }
    }

    /**
     * Package-private so the listener classes in this package can call it. Finishing after
     * startActivity takes the splash off the back stack.
     */
    final void goToMainActivity() {
        if (this.isAPPFront) {
           finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            splashHolder.setVisibility(View.VISIBLE);
            container.removeAllViews();
            finish();
        }


    }


}
