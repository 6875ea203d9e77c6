/*
 * Sets up the application process: it reads a debug flag from preferences, installs
 * crash-interception callbacks through Cockroach, and registers a foreground/background listener
 * that may relaunch the splash screen. Intercepted exceptions are sorted into out-of-memory or
 * general failures from their stack-trace text. Depending on the flag, the user sees either a
 * short toast or a long-lived custom toast, while the full device and trace details are copied to
 * the clipboard. Repeated or very rapid errors, out-of-memory errors and suspected black screens
 * end the process.
 */
package com.talviria.app.beautifulwords;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.share.cool.PreferenceUtil;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;
import com.talviria.app.beautifulwords.util.AppFrontBackHelper;
import com.talviria.app.beautifulwords.util.ToastUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

public class MyApplication extends Application {
    public static long lastReStartTime = 0;
    public static boolean isMainHaveShow = false;
    public static int isMainActivityCount = 0;
    /**
     * Application context shared statically; it is assigned in onCreate before any handler is
     * installed.
     */
    public static Context context;
    public static final int APP_STATUS_KILLED = 0;
    public static final int APP_STATUS_NORMAL = 1;
    public static int APP_STATUS = APP_STATUS_KILLED;
    private long lastErrorTimeStamp;
    private int errorCount;
    private long lastTimeStamp;
    private boolean isDebug = true;
    @Override
    public void onCreate() {
        super.onCreate();
        // Overrides the field's initial true before install runs, so every crash callback reads
        // the preference value, which is false when the key is absent.
        isDebug = PreferenceUtil.getInstance(this).getBoolean("joinBetterApp", false);
        context = getApplicationContext();
        install();

        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.register(this, new AppFrontBackHelper.OnAppStatusListener() {

            @Override
            public void onFront() {
                // Returning to the foreground with the main activity in the task shows the splash screen again
                ActivityLiveObj activityLiveObj = isExistMainActivity(MainActivity.class);
                if (activityLiveObj.isLive && activityLiveObj.totalNums > 1) {
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    intent.putExtra("appFront", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            @Override
            public void onBack() {
            }
        });
    }

    public static void reInitApp(){
        System.out.println("  reInitApp   ");

    }


    /**
     * Throttles to one message per 12 seconds, matching the toast's 12-second duration; messages
     * arriving inside that window are dropped.
     */
    private void showErrorDialog(String errorMsg){
        if (System.currentTimeMillis()-lastTimeStamp>12*1000){
            lastTimeStamp = System.currentTimeMillis();
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_show_layout,null);
            ToastUtils toastUtils = new ToastUtils(getApplicationContext(),view,12*1000);
            toastUtils.setMessage(getApplicationContext(),errorMsg);
            toastUtils.show();
        }
    }

    /**
     * Builds a line of version and device data plus the trimmed stack trace and puts it on the
     * clipboard. The returned string is empty, so callers append nothing to the visible message.
     */
    private String getDetailErrorMsg(Throwable ex){
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String man = Build.MANUFACTURER;
        String produrc = Build.PRODUCT;
        String androidVersion = Build.VERSION.RELEASE;
        int sdkInt = Build.VERSION.SDK_INT;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        String theErrorConetnt = getVersionName()+" "+brand+" "+model+" "+man+" "+produrc+" "+androidVersion+" "+sdkInt +"\n"+ getImportantErrorMsg(stringWriter.toString());
        ToolUtils.clipboardText(getApplicationContext(),theErrorConetnt);
        return "";
    }

    private String getErrorMsg(Throwable ex){
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * Keeps the trace from the first "Caused" onward, dropping the outer wrapper frames. For
     * example, "RuntimeException: a\n at X\nCaused by: NPE" becomes "Caused by: NPE"; a trace with
     * no cause is returned whole.
     */
    private String getImportantErrorMsg(String errorMsg){
        if (errorMsg.contains("Caused")){
            int indexs = errorMsg.indexOf("Caused");
            errorMsg = errorMsg.substring(indexs);
            return errorMsg;
        }
        return errorMsg;
    }
    /**
     * Matches anywhere in the printed trace, so an OutOfMemoryError nested as a cause also counts.
     */
    private boolean isOutMemory(String errorMsg){
        if (errorMsg.contains("OutOfMemoryError")){
            return true;
        }
        return false;
    }
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * The previous default handler is captured before Cockroach.install so that the black-screen
     * path can still hand off to it afterwards.
     */
    private void install() {
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();
        Cockroach.install(MyApplication.this,new ExceptionHandler() {

            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                final Throwable ex = throwable;
                // Reporting is posted to the main looper because toasts and view inflation need
                // the UI thread, and the crashing thread may be a background one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        int errorMsgId;
                        if (isOutMemory(getErrorMsg(ex))){
                            errorMsgId = R.string.outofmemory;
                            // This Handler is created inside a main-thread runnable, so the forced
                            // exit two seconds later also runs on the main thread, leaving time
                            // for the out-of-memory toast to appear.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Process.killProcess(Process.myPid());
                                    System.exit(0);
                                }
                            },2000);
                        }else{
                            errorMsgId = R.string.errorexception1;
                        }

                        if (isDebug){
                            showErrorDialog(getResources().getString(errorMsgId)+getDetailErrorMsg(ex));
                        }else{
                            ToolUtils.showToast(MyApplication.this,getResources().getString(errorMsgId));
                        }
                    }
                });

            }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
                final Throwable ex = throwable;
                // Exits when this error follows the previous one within 20 ms, or when more than
                // 15 have been counted. With errors spaced further apart, the first 16 calls raise
                // errorCount from 0 to 16, and the 17th call takes the exit branch.
                if (System.currentTimeMillis()-lastErrorTimeStamp<20 || errorCount>15){
                    ToolUtils.showToast(MyApplication.this,"该步操作软件多次出现异常，软件即将退出，你可再次打开软件使用");
                    // Reset before the delayed kill, so any error arriving during the two-second
                    // wait starts counting again.
                    errorCount = 0;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    },2000);
                }else{
                    errorCount++;
                    int errorMsgId1;
                    if (isOutMemory(getErrorMsg(ex))){
                        errorMsgId1 = R.string.outofmemory;
                    }else{
                        errorMsgId1 = R.string.errorexception1;
                    }
                    if (isDebug){
                        showErrorDialog(getResources().getString(errorMsgId1)+getDetailErrorMsg(ex));
                    }else{
                        ToolUtils.showToast(MyApplication.this,getResources().getString(errorMsgId1));
                    }
                }

                // Updated on both branches, so the 20 ms check always compares against the most
                // recent error.
                lastErrorTimeStamp = System.currentTimeMillis();
            }

            @Override
            protected void onEnterSafeMode() {
                ToolUtils.showToast(MyApplication.this,getResources().getString(R.string.errorexception) );
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // The original throwable is only logged; the chained handler receives a new "black
                // screen" RuntimeException attributed to the main thread.
                Throwable throwable = new RuntimeException("black screen");
                Thread thread = Looper.getMainLooper().getThread();

                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);

                // With no earlier default handler, the process is killed directly instead.
                if (sysExcepHandler != null) {
                    sysExcepHandler.uncaughtException(thread, throwable);
                } else {
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                }
            }
        });
    }

    // Checks whether the given activity is the base of a running task; also reports the activity count of the top task
    private ActivityLiveObj isExistMainActivity(Class<?> cls){
        Intent intent = new Intent(this, cls);
        ComponentName cmpName = intent.resolveActivity(getPackageManager());
        boolean flag = false;
        int totalActivity = 0;
        if (cmpName != null) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first ten tasks are scanned. The count comes from the first returned entry,
            // which is the task the caller compares against 1 in onFront.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
            totalActivity = taskInfoList.get(0).numActivities;
            for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                // Compares against the task's base activity only, so the class counts as live only
                // when it started a task, not when it sits higher in a stack.
                if (taskInfo.baseActivity.equals(cmpName)) {
                    flag = true;
                    break;
                }
            }
        }

        return new ActivityLiveObj(flag,totalActivity);
    }

    /**
     * Pairs the liveness flag with the activity count so that onFront gets both from a single task
     * scan.
     */
    private class ActivityLiveObj{
        boolean isLive;
        int totalNums;

        public ActivityLiveObj(boolean isLive, int totalNums) {
            this.isLive = isLive;
            this.totalNums = totalNums;
        }
    }
}
