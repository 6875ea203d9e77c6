/*
 * Shows the popup menus and dialogs for the page's content items and applies background effects to
 * them. showPopWithView opens a small menu next to an item with edit, add, delete and height/edge
 * actions; these work on the static MainFragment.contentItemList and hand off to
 * showAddModelDialog, showDeleteLayoutDialog or fragment methods. Static fields carry state
 * between calls: lvJinFlag remembers which frame drawable is applied, and isManyTransparent passes
 * the add dialog's choice to its dismiss listener. setItemMaskBg decodes a bitmap on a worker
 * thread and applies it on the UI thread, and setTransparent makes an activity draw under a
 * transparent status bar.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.talviria.app.beautifulwords.adapter.ItemBgKuangAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

public class PopUpViewUtils {
    /**
     * Number of frame thumbnails built, which map to the drawables biankuang_1 through
     * biankuang_4.
     */
    private static final int TotalLvJin = 4;
    /**
     * Set by the add-model dialog's choices and read by its dismiss listener to decide whether to
     * open the transparent-size dialog.
     */
    private static boolean isManyTransparent;
    /**
     * Zero-based index of the frame drawable on MainFragment.biankuangRLayout, or -1 when none is
     * applied; being static, it survives rebuilding the thumbnail list.
     */
    private static int lvJinFlag = -1;

    /**
     * Must be assigned before the task posted by bindDataToAdapter runs, because that task sets
     * the adapter on it.
     */
    static RecyclerView thumbListView;
    static int choosePos;

    /**
     * Returns the popup's top-left screen position: below the anchor with a 6dp gap, or above it
     * when the space under the anchor is smaller than the popup. Example: screen height 1920,
     * anchor top 1700 and height 100, popup height 300; 1920-1700-100 = 120 < 300, so y =
     * 1700-300-6dp. In both cases x is the anchor's left edge shifted 20dp to the left.
     */
    private static int[] calculatePopWindowPos(Context context, final View clickedView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        clickedView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = clickedView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = PixelUtil.getScreenWH(clickedView.getContext())[1];
        final int screenWidth = PixelUtil.getScreenWH(clickedView.getContext())[0];
        // Passing 0,0 gives UNSPECIFIED measure specs, so the not-yet-shown content reports its
        // natural size, which the up/down decision needs.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < popupHeight);
        final int space = PixelUtil.dp2PixelINT(6,context);
        if (isNeedShowUp) {
            windowPos[0] = anchorLoc[0]-PixelUtil.dp2PixelINT(20,context);
            windowPos[1] = anchorLoc[1] - popupHeight;
            windowPos[1] -=  space;
        } else {
            windowPos[0] = anchorLoc[0]-PixelUtil.dp2PixelINT(20,context);
            windowPos[1] = anchorLoc[1] + anchorHeight;
            windowPos[1] +=  space;
        }
        return windowPos;
    }

    /**
     * Builds the item's action menu from a fresh layout on each call and shows it at the position
     * from calculatePopWindowPos. item is the object being acted on, itemLayout is its row inside
     * parentLayout, and mainFragment receives the follow-up calls.
     */
    public static void showPopWithView(Context context, View v, ItemLayoutObj item, View itemLayout, MainFragment mainFragment,
                                       LinearLayout parentLayout) {
        View popWindow = LayoutInflater.from(context).inflate(R.layout.content_item_popcontrol, null);

        final PopupWindow popupWindow = new PopupWindow(popWindow,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // With a non-null background, a focusable PopupWindow closes when the user touches outside
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        final int[] windowPos = calculatePopWindowPos(context, v, popWindow);

        popupWindow.setAnimationStyle(R.style.pop_animation);
        popupWindow.showAtLocation(v, Gravity.START | Gravity.TOP, windowPos[0], windowPos[1]);

        final TextView edit_item_tv =  popWindow.findViewById(R.id.edit_item_tv);
        final TextView add_item_tv =  popWindow.findViewById(R.id.add_item_tv);
        final TextView delete_item_tv =  popWindow.findViewById(R.id.delete_item_tv);
        final TextView chang_itemheight_tv =  popWindow.findViewById(R.id.chang_itemheight_tv);
        // The label matches the branch taken at the click below: colour-background items get the
        // height dialog, the others get edge settings.
        if(!item.isColorBg){
            chang_itemheight_tv.setText("边缘设置");
        }else {
            chang_itemheight_tv.setText("调整高度");
        }
        edit_item_tv.setText(item.isEdited?"正在编辑":"等待编辑");
        if(item.isEdited) edit_item_tv.setBackgroundResource(R.drawable.shape_edititem_bg);
        else edit_item_tv.setBackgroundResource(R.drawable.shape_noedititem_bg);

        // The add action closes the menu first, then passes the row's index in parentLayout as the
        // insert position; indexOfChild gives -1 if itemLayout is not a child.
        add_item_tv.setOnClickListener(view -> {
            popupWindow.dismiss();
            // Stops here, with no dialog, when ToolUtils.isHaveMaxModelSize reports true.
            if(ToolUtils.isHaveMaxModelSize(context)) return;
            showAddModelDialog(context, mainFragment,item,parentLayout.indexOfChild(itemLayout));
        });

        // Makes this item the only edited one: each list entry whose ID matches is marked edited
        // and highlighted, and every other entry is cleared. Nothing happens if the item is
        // already edited. The menu stays open, so the new label and background are seen at once.
        edit_item_tv.setOnClickListener(view -> {
            if(!item.isEdited){
                edit_item_tv.setText("正在编辑");
                edit_item_tv.setBackgroundResource(R.drawable.shape_edititem_bg);
                for(int i=0;i<MainFragment.contentItemList.size();i++){
                    if(item.ID==MainFragment.contentItemList.get(i).ID){
                        MainFragment.contentItemList.get(i).isEdited = true;
                        // The popup's own item object is passed, not the list entry, so both must
                        // be the same object for the edit state to match.
                        ViewUtils.setCurrentItemContent(item);
                        MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.control_choosed_img);
                    }else {
                        MainFragment.contentItemList.get(i).isEdited = false;
                        MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.content_item_l_cimg);
                    }
                }
            }
        });

        delete_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the last remaining template is refused with a toast, and the menu stays
                // open.
                if(MainFragment.contentItemList.size()==1){
                    ToolUtils.showToast(context, "当前只有一个模板，无法删除");
                    return;
                }
                popupWindow.dismiss();
                showDeleteLayoutDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Height and bottom edge are read before the view is removed. Example: a
                        // layout at y=400 with height 300 gives a bottom of 700, and the edit
                        // controls from there down are moved by -300.
                        int layoutHeight = item.addedLayout.getHeight();
                        float currentY =  item.addedLayout.getY()+layoutHeight;
                        parentLayout.removeView( item.addedLayout);
                        // 重新设置选择控件位置
                        ViewUtils.setEditList(PropertyFragment.customEditList,(int)currentY,-layoutHeight);
                        for(int i=0;i<MainFragment.contentItemList.size();i++){
                            if(item.ID==MainFragment.contentItemList.get(i).ID){
                                // 回收bgbitmap
                                if(item.bgBitmap!=null ){
                                    item.bgBitmap.recycle();
                                    item.bgBitmap = null;
                                }
                                MainFragment.contentItemList.remove(i);
                            }
                        }
                        // Renumbers the shown template positions after the removal.
                        mainFragment.updateModelPositionText();
                    }
                });
            }
        });

        // Closes the menu, then opens the height dialog for colour-background items or the frame
        // editor for all others.
        chang_itemheight_tv.setOnClickListener(view -> {
            popupWindow.dismiss();
            if(item.isColorBg){
                // 打开高度
                ViewUtils.showItemHeightSetDialog(context,mainFragment,item, parentLayout);
            }else { // 边缘设置
                if(mainFragment!=null) mainFragment.showEditFrameFragment();
            }
        });
    }

    // 删除模板
    private static void showDeleteLayoutDialog(Context context,View.OnClickListener sureListener){
        // Shows a centred confirmation built on a shared dialog layout whose buttons are
        // relabelled as cancel and OK. Tapping the text or cancel only dismisses; OK dismisses and
        // then runs sureListener if it is not null.
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        ViewHolder viewHolder = new ViewHolder(R.layout.checkbg_dialog_layout);
        builder.setContentHolder(viewHolder);
        builder.setGravity(Gravity.CENTER);
        final DialogPlus dialog = builder.create();
        dialog.show();

        // The holder's view is only inflated once the dialog exists, so the buttons are looked up
        // after create and show.
        View view = builder.getHolder().getInflatedView();
        Button cancelBtn  = view.findViewById(R.id.shipei_btn);
        cancelBtn.setText(context.getResources().getString(R.string.cancel));
        Button sureBtn  =view.findViewById(R.id.zhijie_btn);
        sureBtn.setText(context.getResources().getString(R.string.ok));
        TextView textTv =  view.findViewById(R.id.text_tv);
        textTv.setText(context.getResources().getString(R.string.delete_layout_dialogtext));
        textTv.setOnClickListener(v -> dialog.dismiss());

        cancelBtn.setOnClickListener(view1 -> dialog.dismiss());
        sureBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if(sureListener!=null) sureListener.onClick(v);
        });
    }


    /**
     * Posts to a Handler on the calling thread's looper, so the list is built on a later pass of
     * that thread. The task creates TotalLvJin thumbnails, binds them to thumbListView and marks
     * the applied frame as chosen.
     */
    private static void bindDataToAdapter(Context context) {
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                final List<ThumbnailItem> thumbs2 = new ArrayList<>();
                int drawble;
                for (int i = 0; i < TotalLvJin; i++) {
                    ThumbnailItem t2 = new ThumbnailItem();
                    drawble = getLvjinResourceId(context,i);
                    t2.resourceId = drawble;
                    thumbs2.add(t2);
                }

                ItemBgKuangAdapter thumbnailAdapter = new ItemBgKuangAdapter(context,thumbs2, new ThumbnailCallback() {
                    @Override
                    public void onThumbnailClick(int filterPos) {
                        // Tapping the applied frame again removes it. Example: flag -1, tap 2 sets
                        // biankuang_3 and flag 2; tapping 2 again clears the background and resets
                        // the flag to -1.
                        if (lvJinFlag == filterPos) { // 恢复原状
                            // On SDK 16 and above (ToolUtils.isMoreSDKVersion) the background is
                            // cleared with setBackground, otherwise with the older
                            // setBackgroundDrawable.
                            if(ToolUtils.isMoreSDKVersion(16))  MainFragment.biankuangRLayout.setBackground(null);
                            else MainFragment.biankuangRLayout.setBackgroundDrawable(null);
                            lvJinFlag = -1;
                        } else {
                            lvJinFlag = filterPos;
                            MainFragment.biankuangRLayout.setBackgroundResource(PopUpViewUtils.getLvjinResourceId(context,lvJinFlag));
                        }
                    }
                    @Override
                    public void onThumbnaillLongClick(int position) {
                    }
                    @Override
                    public void onRemoveClick(int position) {
                    }
                });
                thumbListView.setAdapter(thumbnailAdapter);
                // Highlights the frame kept in lvJinFlag, so a rebuilt list shows the current
                // choice.
                thumbnailAdapter.setChoosedPostion(lvJinFlag);
            }
        });
    }
    /**
     * Looks up a drawable by name from a zero-based position: 0 gives biankuang_1 and 3 gives
     * biankuang_4. getIdentifier returns 0 when no such drawable exists.
     */
    private static int getLvjinResourceId(Context context,int filterPos){
        String resName = "biankuang_"+(filterPos+1);
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }


    /**
     * choosed 0 paints the root layout with color. Any other value asks Bimp to tile the
     * background picked by that index, and color is then not used.
     */
    public static void setAllBgColor(Context context,final MainFragment mainFragment,final int choosed, final int color){
        if(choosed==0){ // 纯色
            mainFragment.getRootLayout().setBackgroundColor(color);
        }else { // 平铺图片背景
            if(mainFragment!=null){
                Bimp.setRepeateBg(context,choosed,mainFragment.getRootLayout());
            }
        }
    }

    /**
     * Does nothing for a negative currentPos. Otherwise it shows a wait dialog, loads the
     * background on a new thread and applies it on the UI thread. context must be an Activity for
     * the cast below. When is is true, currentPos also picks the mask in
     * ColorUtil.bgMaskResources, so it must lie within that array.
     */
    public static void setItemMaskBg(Context context, ItemLayoutObj item,boolean is,int currentPos){
        if (currentPos < 0) {
            return;
        }
        final Dialog dialog = DialogThridUtils.showWaitDialog(context, "正在处理背景图片，请稍后...", true,false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The source is picked in order: an imported URI, then an image path, then a
                // non-zero drawable resource. Colour-background items skip loading but still close
                // the dialog below.
                if (!item.isColorBg) {
                    if (item.choosedBgUri != null) {
                        System.out.println("进入用户导入的url---");
                        item.bgBitmap = Bimp.getLocalBitmapByPath(context, item.choosedBgUri);
                    } else if(!ToolUtils.isNullOrEmpty(item.imgPath)){
                        System.out.println("进入用户导入的图---");
                        item.bgBitmap = Bimp.getLocalBitmapByPath(context, item.imgPath);
                    }else if(item.choosedBgResource!=0){
                        item.bgBitmap = BitmapFactory.decodeResource(context.getResources(),item.choosedBgResource);
                    }
                    if(is){
                        // The mask step replaces the loaded bitmap with the masked one.
                        item.bgBitmap = GPUImageUtil.getMaskPicture(context, item.bgBitmap, ColorUtil.bgMaskResources[currentPos]);
                    }
                }
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        System.out.println("   背景处理完成：  "+dialog);
                        // The wait dialog is closed on the UI thread whether or not a bitmap was
                        // produced.
                        DialogThridUtils.closeDialog(dialog);
                        // The same bitmap goes to the image view and, wrapped as a drawable, to
                        // the layout background, in each case only if that view exists.
                        if (item.bgBitmap != null) {
                            if(item.customImgBgView!=null){
                                item.customImgBgView.setImageBitmap(item.bgBitmap);
                            }
                            if(item.customBgLayout!=null){  // 处理背景
                                Drawable mBitmapDrawable = new BitmapDrawable(context.getResources(), item.bgBitmap);
                                item.customBgLayout.setBackground(mBitmapDrawable);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    // 添加模板对话框
    public static void showAddModelDialog(final Context context, final MainFragment mainFragment,final ItemLayoutObj item,final int indexOf){
        // Clears the flag left from an earlier dialog and records the insert index on the fragment
        // before the bottom dialog opens. Of its three choices, the local-images and
        // one-transparent ones act at once, and the many-transparent one only sets the flag for
        // the dismiss listener.
        isManyTransparent = false;
        mainFragment.addModelStartPosition = indexOf;
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        ViewHolder viewHolder = new ViewHolder(R.layout.add_moban_dialog);
        builder.setContentHolder(viewHolder);
        builder.setGravity(Gravity.BOTTOM);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                 if(isManyTransparent) {
                    if(mainFragment!=null) mainFragment.showTransparentSizeSetDialog() ;
                }
            }
        });
        final DialogPlus dialogPlus = builder.create();
        dialogPlus.show();

        View dialogContent = builder.getHolder().getInflatedView();
        final TextView many_img_tv = dialogContent.findViewById(R.id.many_img_tv);
        many_img_tv.setOnClickListener(v -> {
            dialogPlus.dismiss();
            isManyTransparent = false;
            if(mainFragment!=null) mainFragment.addMoreLocalImg();
        });

        final TextView many_transparent_tv = dialogContent.findViewById(R.id.many_transparent_tv);
        many_transparent_tv.setOnClickListener(v -> {
            dialogPlus.dismiss();
            isManyTransparent = true;
        });
        final TextView one_transparent_tv = dialogContent.findViewById(R.id.one_transparent_tv);
        one_transparent_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                isManyTransparent = false;
                if(mainFragment!=null) mainFragment.addMaskItem(indexOf);
            }
        });

        final RadioGroup choose_local_rg = dialogContent.findViewById(R.id.choose_local_rg);
        // The saved insert side: 1 checks the top button, 2 (the default) the bottom one, and any
        // other value leaves the group unchecked.
        int choosePos = PreferenceUtil.getInstance(context).getInt("additem_local_position",2);
        switch (choosePos){
            case 1:
                choose_local_rg.check(R.id.top_rb);
                break;
            case 2:
                choose_local_rg.check(R.id.bottom_rb);
                break;
        }
        // Saves the checked side at once, so the next dialog opens with it; ids other than the two
        // buttons are ignored.
        choose_local_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.top_rb) {
                    PreferenceUtil.getInstance(context).putInt("additem_local_position",1);
                } else if (checkedId == R.id.bottom_rb) {
                    PreferenceUtil.getInstance(context).putInt("additem_local_position",2);
                }
            }
        });
    }

    /**
     * Draws the activity under a transparent status bar, then makes the content children fit the
     * system windows so they are padded clear of it.
     */
    public static void setTransparent(Activity activity) {
        transparentStatusBar(activity);
        setRootView(activity);
    }
    private static void transparentStatusBar(Activity activity) {
        // The window must draw the system-bar backgrounds for setStatusBarColor, an API 21 call,
        // to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }
    private static void setRootView(Activity activity) {
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        // Only direct children of the content frame that are ViewGroups are changed; other views
        // are left as they are.
        for (int i = 0, count = rootView.getChildCount(); i < count; i++) {
            View childView = rootView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }



}
