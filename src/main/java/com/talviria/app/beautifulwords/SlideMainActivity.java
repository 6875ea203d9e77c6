/*
 * Hosts the main editing screen inside a slide menu. It sets the content and menu layouts, adds a
 * MainFragment to the container, and lets the intent's "create_Type" extra decide what the
 * fragment loads first. Each position in the side menu list maps to a screen, to the share or rate
 * actions, or to a confirm dialog whose confirm button closes this activity. A counter in
 * MyApplication goes up in onCreate and down in onDestroy, and the splash screen reads it. On
 * destroy, pending delayed dialogs are cancelled and files in the "Cache" folder older than a day
 * are deleted.
 */
package com.talviria.app.beautifulwords;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.aretha.slidemenu.BaseSlideMenuActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulwords.adapter.MenuListAdapter;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.obj.ModelObj;
import com.talviria.app.beautifulwords.util.ExitlUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;

public class SlideMainActivity extends BaseSlideMenuActivity implements View.OnClickListener {


    /**
     * Tag under which the MainFragment is added to the container.
     */
    private static final String FRAGMENT_TAG = "main_fragment";
    DialogPlus dialogPlus;
    Fragment fragment;
    boolean mIsLoaded = false;
    /**
     * The handler is kept as a field so that onDestroy can cancel the delayed dialog post. Because
     * it uses the main looper, the dialog runs on the UI thread.
     */
    private final Handler vipDialogHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    private void initView() {
        // Both layouts are set before setInitView, which looks up the menu list and the version
        // label by id.
        setSlideRole(R.layout.mainactivity);
        setSlideRole(R.layout.layout_secondary_menu);
        setInitView();
        fragment = MainFragment.newInstance(SlideMainActivity.this);
        MainFragment mainFragment = (MainFragment) fragment;
        // The fragment gets the base activity's slide menu before the transaction is committed.
        mainFragment.setSlideMenu(getSlideMenu());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment, FRAGMENT_TAG);
        // commit() schedules the add and does not perform it at once. That is why doSomeThing
        // delays its fragment calls or checks isAdded first.
        transaction.commit();
        doSomeThing();

        //水印弹出层
        if (ToolUtils.basicAdSwitcher()&&ToolUtils.isShowAD(this)) {
            // The dialog is posted only when both ad checks pass. The runnable is removed in
            // onDestroy, so it cannot fire after the activity is gone.
            vipDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToolUtils.showVipDialog(SlideMainActivity.this);
                }
            }, ToolUtils.getSaveImageSize(SlideMainActivity.this) > 1 ? 10000 : 50000);//10秒或50秒后弹出去水印弹窗
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SplashActivity reads this counter to tell whether a main screen already exists. It must
        // stay paired with the decrement in onDestroy.
        MyApplication.isMainActivityCount++;
        initView();
    }

    /**
     * 移除fragment所在Activity的保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With the fragment state removed, a recreated activity has no saved fragments to restore,
        // and initView adds a fresh MainFragment instead.
        if (outState != null)
            outState.remove("android:support:fragments");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.isMainActivityCount--;
        // Passing null removes every pending callback and message of this handler, including the
        // delayed dialog.
        vipDialogHandler.removeCallbacksAndMessages(null);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = FileUtils.getFilesDirForFile(this, "Cache");
            // isDirectory is false when the folder does not exist, so nothing is deleted then.
            // listFiles can still return null, hence the check below.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        // The limit is 24*60*60*1000 = 86,400,000 ms, which is one day and fits in
                        // an int. Files modified longer ago are deleted, and a failed delete is
                        // ignored.
                        if (System.currentTimeMillis() - files[i].lastModified() > 24 * 60 * 60 * 1000) {
                            files[i].delete();
                        }
                    }
                }
            }

        }
    }

    private void setInitView() {
        final ListView listView = (ListView) findViewById(R.id.menuList_lv);
        listView.setAdapter(new MenuListAdapter(this));
        TextView version = (TextView) findViewById(R.id.version_tv);
        String packageNames = getPackageName();
        try {
            // The version name is appended to the label text. If the package lookup fails, the
            // label keeps its layout text and only the stack trace is printed.
            String versionname = getPackageManager().getPackageInfo(packageNames, 0).versionName;
            version.setText(getResources().getString(R.string.vesiontext) + versionname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setMenuItemEvent(position);
            }
        });
        ToolUtils.basicAdSwitcher();
    }

    /**
     * Positions must match the item order of MenuListAdapter, and unknown positions do nothing.
     * Position 0 starts the image viewer without a path extra, so the viewer falls back to the
     * stored current image. Position 3 asks for confirmation before closing.
     */
    public void setMenuItemEvent(int pos) {
        switch (pos) {
            case 0:
                startActivity(new Intent(SlideMainActivity.this, ShowLongImgActivity.class));
                break;
            case 1:
                startActivity(new Intent(SlideMainActivity.this, ShowImageActivity.class));
                break;
            case 2:
                startActivity(new Intent(SlideMainActivity.this, HelpActivity.class));
                break;
            case 3:
                deleteAllEdit();
                break;
            case 4:
                startActivity(new Intent(SlideMainActivity.this, ChangeImgActivity.class));
                break;
            case 5:
                ToolUtils.goodApp(SlideMainActivity.this);
                break;
            case 6:
                ToolUtils.share(SlideMainActivity.this, getResources().getString(R.string.share_title), getResources().getString(R.string.share_summary));
                break;
            case 7:
                startActivity(new Intent(SlideMainActivity.this, SettingActivity.class));
                break;
            case 8:
                startActivity(new Intent(SlideMainActivity.this, NewUnlockActivity.class));
                break;
            default:
                break;
        }
    }


    private void deleteAllEdit() {
        // The dialog reuses checkbg_dialog_layout and relabels its two buttons. Views are looked
        // up from the builder's holder after show(). Confirm dismisses the dialog and then calls
        // initAll. Cancel, or a tap on the text, only dismisses it.
        DialogPlusBuilder dialogPlusBuilder = DialogPlus.newDialog(this);
        dialogPlusBuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogPlusBuilder.setGravity(Gravity.CENTER);
        dialogPlusBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        });
        final DialogPlus dialogPlus = dialogPlusBuilder.create();
        dialogPlus.show();
        View view = dialogPlusBuilder.getHolder().getInflatedView();
        Button renew_btn = (Button) view.findViewById(R.id.shipei_btn);
        renew_btn.setText(getResources().getString(R.string.okrestart));
        Button others_btn = (Button) view.findViewById(R.id.zhijie_btn);
        others_btn.setText(getResources().getString(R.string.cancel));
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.okrestart_text));
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        renew_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                initAll();
            }
        });
        others_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

    }

    /**
     * Only finishes this activity.
     */
    private void initAll() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses go to ExitlUtils instead of the default finish.
        ExitlUtils.getInstance().backEdit(this);
    }

    /**
     * 按创建类型初始化编辑内容
     */
    private void doSomeThing() {
        // A missing extra defaults to 1. Types 1 and 2 run their fragment calls 300 ms later, so
        // the committed add has taken place. Any other type calls at once if the fragment is
        // already added, and otherwise after 500 ms.
        int createType = getIntent().getIntExtra("create_Type", 1);
        if (createType == 1) {//拼接
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainFragment) fragment).addMoreLocalImg();
                }
            }, 300);
        } else if (createType == 2) {//透明背景
            // Declared final so the delayed runnable can capture it. Defaults to one model.
            final int modelSize = getIntent().getIntExtra("modelSize", 1);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    ModelObj modelObj = new ModelObj();
                    modelObj.startPosition = 0;
                    ((MainFragment) fragment).addMoreTransparentModel(modelObj, modelSize);
                }
            }, 300);
        } else {//其他
            if (fragment.isAdded()) {
                ((MainFragment) fragment).setOneImgBg(true);
                ((MainFragment) fragment).addMaskItem(0);
                ((MainFragment) fragment).addOneLocalImg();
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainFragment) fragment).setOneImgBg(true);
                        ((MainFragment) fragment).addMaskItem(0);
                        ((MainFragment) fragment).addOneLocalImg();
                    }
                }, 500);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_tv) {
            dialogPlus.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 7 are forwarded to the fragment here, and all other codes stop
        // in this activity.
        if (requestCode == 7) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
