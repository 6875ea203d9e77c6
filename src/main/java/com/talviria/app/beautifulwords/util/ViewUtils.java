/*
 * Manages the stacked content rows of the editor. Row layouts are inflated into a LinearLayout and
 * registered in the static MainFragment.contentItemList, so a child index and a list index name
 * the same row. One row at a time is selected: its position label is highlighted and its views are
 * copied into MainFragment's static fields for other code to edit. When a row's background height
 * changes, setEditList moves the EditTexts in PropertyFragment.customEditList and the children of
 * the two beautify overlay layers lying below that row by the same amount, so they stay over the
 * content they belong to. Every method here reads or writes those shared static lists and fields.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.thuytrinh.android.collageviews.ViewMultiTouchListener;
import com.talviria.app.beautifulwords.fragments.MainFragment;
import com.talviria.app.beautifulwords.fragments.PropertyFragment;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.beautifulwords.obj.ModelObj;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class ViewUtils {
    /**
     * Last ID handed out by nextItemId, kept so the next call can return a strictly larger value.
     */
    private static long lastItemId;

    /**
     * Returns the current time in milliseconds unless that is not above the last ID, in which case
     * it returns last + 1. Example: two calls in millisecond 1000 give 1000, then 1001; a third
     * call at clock 1001 gives 1002. IDs therefore strictly increase across calls.
     */
    private static long nextItemId() {
        long id = System.currentTimeMillis();
        if (id <= lastItemId) {
            id = lastItemId + 1;
        }
        lastItemId = id;
        return id;
    }

    public static void addTargetView(Context context, int layoutResource, RelativeLayout container, int targetTopId, int targetBottomId) {
        // Full width, content height, placed under the view with targetTopId and over the view
        // with targetBottomId. The layout is inflated with a null parent, so these params take the
        // place of the XML root's own layout attributes.
        RelativeLayout.LayoutParams ma = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ma.addRule(RelativeLayout.BELOW, targetTopId);
        ma.addRule(RelativeLayout.ABOVE, targetBottomId);
        View view = LayoutInflater.from(context).inflate(layoutResource,
                null);
        container.addView(view, ma);
    }

    /**
     * Add a new item to the layout in a specified position
     *
     * @param context
     * @param layoutResId A specified item's layout.
     * @param position    The position at which to add the new item.
     */
    public static void addTargetView(Context context, int layoutResId, RelativeLayout container, int position) {
        RelativeLayout.LayoutParams ma = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflated with no parent, so the params built above are the ones used; adding at position
        // moves the child there and every later child down one index.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        container.addView(view, position, ma);
    }

    /**
     * 设置当前选中内容模块
     */
    private static void setLayoutIsEdit(final Context context, ItemLayoutObj itemLayoutObj, boolean isEditClick) {
        // A long press on a row that is already selected changes nothing. With isEditClick false
        // the styling is always reapplied, which is how a newly added row, whose isEdited is still
        // false, gets selected.
        if (isEditClick && itemLayoutObj.isEdited) {
            return;
        }

        // Walks the whole list so that only the row with the matching ID stays marked: it gets the
        // chosen background, a 20dip red label and becomes the current content; every other row is
        // reset to the plain background and a 16dip label. If no ID matches, all rows end up
        // unselected.
        for (int i = 0; i < MainFragment.contentItemList.size(); i++) {
            if (itemLayoutObj.ID == MainFragment.contentItemList.get(i).ID) {
                setCurrentItemContent(itemLayoutObj);
                MainFragment.contentItemList.get(i).isEdited = true;
                MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.control_choosed_img);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextColor(context.getResources().getColor(R.color.red_light));
            } else {
                MainFragment.contentItemList.get(i).isEdited = false;
                MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.content_item_l_cimg);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextColor(context.getResources().getColor(R.color.placeholder_background));
            }
        }
    }

    /**
     * 根据滚动位置设置当前编辑模块
     *
     * @param context
     * @param scrollY
     * @param list
     */
    public static void setCurrentEditItem(final Context context, int scrollY, List<ItemLayoutObj> list) {
        // Sums row heights from the top and selects the first row whose running bottom passes
        // scrollY. Example: heights 300, 500, 400 and scrollY 650 give running sums 300 (not past)
        // then 800 (past), so row 1 is chosen. A scrollY beyond the total height selects nothing.
        // The sum uses rootLayout heights and assumes the rows are stacked from y 0 with no gaps.
        float temp = 0;

        for (int i = 0; i < list.size(); i++) {
            temp += list.get(i).rootLayout.getHeight();
            if (temp > scrollY) {
                setEditItem(context, list.get(i));
                break;
            }
        }
    }

    /**
     * Set the current item is editing.
     *
     * @param context
     * @param itemLayoutObj
     */
    private static void setEditItem(final Context context, ItemLayoutObj itemLayoutObj) {
        // Returning early on an already selected row keeps repeated scroll callbacks from
        // restyling every label each time.
        if (itemLayoutObj.isEdited) {
            return;
        }

        for (int i = 0; i < MainFragment.contentItemList.size(); i++) {
            if (itemLayoutObj.ID == MainFragment.contentItemList.get(i).ID) {
                MainFragment.contentItemList.get(i).isEdited = true;
                setCurrentItemContent(itemLayoutObj);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.control_choosed_img);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextColor(context.getResources().getColor(R.color.red_light));
            } else {
                MainFragment.contentItemList.get(i).isEdited = false;
                MainFragment.contentItemList.get(i).lessHCotrolImg.setBackgroundResource(R.drawable.content_item_l_cimg);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                MainFragment.contentItemList.get(i).lessHCotrolImg.setTextColor(context.getResources().getColor(R.color.placeholder_background));
            }
        }
    }

    /**
     * Add target item to layout,which has no edit item
     *
     * @param context
     * @param fragment
     * @param layout            The linearlayout
     * @param position          Where does the item add at layout
     * @param isScrollDownPoint whether the views below are shifted down by the new item's height
     */
    public static void addTargetLayoutNoEdit(final Context context, MainFragment fragment, LinearLayout layout, int position, boolean isScrollDownPoint) {

        // When ToolUtils reports the row limit, nothing is added and nothing is reported to the
        // caller; addMaskItem and addTransparentMaskItem detect this by checking the list size.
        if (ToolUtils.isHaveMaxModelSize(context)) {
            return;
        }

        final ItemLayoutObj itemL = new ItemLayoutObj();
        // The creation time in milliseconds, bumped when needed to stay unique, serves as the
        // item's identity for the ID comparisons in the selection methods.
        itemL.ID = nextItemId();

        // Inflated with no parent, so the layout params come from elp below.
        View customLayout = LayoutInflater.from(context).inflate(
                R.layout.content_item_noedit, null);

        itemL.addedLayout = customLayout;

        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(-1,
                -2);

        // The subviews are cached on the row object so later code reaches them directly;
        // setCurrentItemContent copies these same references into MainFragment when the row is
        // selected.
        itemL.rootLayout = (RelativeLayout) customLayout.findViewById(R.id.editcontent_rl);
        itemL.contentLayout = (RelativeLayout) customLayout.findViewById(R.id.content_rl);
        itemL.customBgLayout = (RelativeLayout) customLayout.findViewById(R.id.contentbg_rl);
        itemL.customImgBgView = (ImageView) customLayout.findViewById(R.id.topimg_iv);
        itemL.biankuangRLayout = (RelativeLayout) customLayout.findViewById(R.id.biankuang_rl);
        itemL.lessHCotrolImg = (TextView) customLayout.findViewById(R.id.model_pos_tv);

        // Tapping the row's position label opens the per-row popup menu for this row.
        itemL.lessHCotrolImg.setOnClickListener(v -> PopUpViewUtils.showPopWithView(context, itemL.lessHCotrolImg, itemL, customLayout, fragment, layout));

        // Returning true consumes the long press so the click listener does not fire as well; the
        // long press only selects the row.
        itemL.lessHCotrolImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setLayoutIsEdit(context, itemL, true);
                return true;
            }
        });

        //隐藏输入法
        itemL.contentLayout.setOnClickListener(v -> hideSoftInput(context, fragment, itemL.contentLayout));

        itemL.lessHCotrolImg.setOnTouchListener(new ViewMultiTouchListener(context, null, itemL.lessHCotrolImg));

        // The first row gets a background as tall as the screen, every later row 320dp. Example:
        // with an empty list on a 1920 px tall screen, lp.height becomes 1920.
        ViewGroup.LayoutParams lp = itemL.customImgBgView.getLayoutParams();
        if (MainFragment.contentItemList.size() == 0) {
            lp.height = PixelUtil.getScreenWH(context)[1];
        } else {
            lp.height = PixelUtil.dp2PixelINT(320f, context);
        }

        itemL.customImgBgView.setLayoutParams(lp);

        // Preference "additem_local_position" (default 2) picks the insertion side. With 2 the row
        // goes after position, or is appended when position + 1 is not inside the list; otherwise
        // it goes at position. Example: 3 rows, position 1 inserts at index 2; position 2 appends
        // at index 3. The view and the list entry always get the same index, keeping layout
        // children and contentItemList aligned while the layout holds only rows.
        if (PreferenceUtil.getInstance(context).getInt("additem_local_position", 2) == 2) {
            if (position + 1 < MainFragment.contentItemList.size()) {
                layout.addView(customLayout, position + 1, elp);
                MainFragment.contentItemList.add(position + 1, itemL);
            } else {
                layout.addView(customLayout, elp);
                MainFragment.contentItemList.add(itemL);
            }

        } else {
            layout.addView(customLayout, position, elp);
            MainFragment.contentItemList.add(position, itemL);
        }

        // The toast places the new row count between two string resources; it is not shown when
        // the fragment reports one-image background mode.
        if (fragment != null && !fragment.getIsOneImgBg()) {
            ToolUtils.showToast(context, context.getResources().getString(R.string.addmoban_success)
                    + MainFragment.contentItemList.size() + context.getResources().getString(R.string.addmoban_success2));
        }

        // Finds the y boundary at which the new row starts, read before the layout pass that will
        // place it. In mode 2 the child at position is the row above the new one, so its bottom is
        // the boundary. Otherwise the new row sits at position and the old row it pushed down is
        // at position + 1, still reporting its old top; failing that, the bottom of the row at
        // position - 1 is used.
        float scrollYpoint = 0;
        if (isScrollDownPoint) {
            if (layout.getChildAt(position) != null) {
                if (PreferenceUtil.getInstance(context).getInt("additem_local_position", 2) == 2) {
                    scrollYpoint = layout.getChildAt(position).getY() + layout.getChildAt(position).getHeight();
                } else if (layout.getChildAt(position + 1) != null) {
                    scrollYpoint = layout.getChildAt(position + 1).getY();
                } else if (layout.getChildAt(position - 1) != null) {
                    scrollYpoint = layout.getChildAt(position - 1).getY() + layout.getChildAt(position - 1).getHeight();
                }
            }

            // The shift amount is the planned background height (screen height or 320dp) rather
            // than a measured row height.
            int h = lp.height;
            setEditList(PropertyFragment.customEditList, (int) scrollYpoint, h);
        }

        // The new row becomes the selected one before the fragment refreshes the position labels.
        setLayoutIsEdit(context, itemL, false);
        fragment.updateModelPositionText();
    }

    /**
     * 添加第一个内容Item
     *
     * @param context
     * @param fragment
     * @param layout
     * @param position
     */
    public static void addTargetLayoutFirst(final Context context, MainFragment fragment, LinearLayout layout, int position) {
        // The add is refused only when more than 21 rows exist, so this path can create at most a
        // 22nd row. Example: 21 rows lets a row be added; 22 rows shows the limit toast.
        if (MainFragment.contentItemList.size() > 21) {
            ToolUtils.showToast(context, context.getResources().getString(R.string.maxitemcontent_tx));
            return;
        }

        final ItemLayoutObj itemL = new ItemLayoutObj();
        itemL.ID = nextItemId();

        // The row starts as a colour background; addMaskItem clears this flag when it puts a photo
        // into a row.
        itemL.isColorBg = true;

        View customLayout = LayoutInflater.from(context).inflate(
                R.layout.content_item_noedit, null);

        itemL.addedLayout = customLayout;
        RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(-1,
                -2);

        itemL.rootLayout = (RelativeLayout) customLayout.findViewById(R.id.editcontent_rl);
        itemL.contentLayout = (RelativeLayout) customLayout.findViewById(R.id.content_rl);
        itemL.customBgLayout = (RelativeLayout) customLayout.findViewById(R.id.contentbg_rl);
        itemL.customImgBgView = (ImageView) customLayout.findViewById(R.id.topimg_iv);
        itemL.biankuangRLayout = (RelativeLayout) customLayout.findViewById(R.id.biankuang_rl);
        itemL.lessHCotrolImg = (TextView) customLayout.findViewById(R.id.model_pos_tv);

        itemL.lessHCotrolImg.setOnClickListener(v -> PopUpViewUtils.showPopWithView(context, itemL.lessHCotrolImg, itemL, customLayout, fragment, layout));

        itemL.lessHCotrolImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setLayoutIsEdit(context, itemL, true);
                return true;
            }
        });

        //隐藏输入法
        itemL.contentLayout.setOnClickListener(v -> hideSoftInput(context, fragment, itemL.contentLayout));

        itemL.lessHCotrolImg.setOnTouchListener(new ViewMultiTouchListener(context, null, itemL.lessHCotrolImg));

        // Both branches give the row a full screen height background and differ only in where it
        // goes: after position when the layout already has children, at position when it is empty.
        // Unlike addTargetLayoutNoEdit, no overlay views are shifted and no toast is shown.
        if (layout.getChildCount() > 0) {

            ViewGroup.LayoutParams lp = itemL.customImgBgView.getLayoutParams();
            lp.height = PixelUtil.getScreenWH(context)[1];
            itemL.customImgBgView.setLayoutParams(lp);

            layout.addView(customLayout, position + 1, elp);
            MainFragment.contentItemList.add(position + 1, itemL);
        } else {
            ViewGroup.LayoutParams lp = itemL.customImgBgView.getLayoutParams();
            lp.height = PixelUtil.getScreenWH(context)[1];
            itemL.customImgBgView.setLayoutParams(lp);

            layout.addView(customLayout, position, elp);
            MainFragment.contentItemList.add(position, itemL);
        }

        setLayoutIsEdit(context, itemL, false);
    }

    /**
     * 隐藏输入法
     */
    private static void hideSoftInput(Context context, MainFragment fragment, View view) {
        // Moving focus to the top items layout takes it off any EditText, so the window token read
        // from getCurrentFocus below belongs to that layout. The context must be an Activity for
        // the cast below.
        fragment.getTopItemsLayout().setFocusable(true);
        fragment.getTopItemsLayout().setFocusableInTouchMode(true);
        fragment.getTopItemsLayout().requestFocus();
        if (fragment != null) {
            if (null != fragment.getSingleTouchView()) {
                fragment.getSingleTouchView().setShowControl(false);
            }
            fragment.removeAllArcText();
        }

        System.out.println("hideSoftInput----------------------------");
        InputMethodManager cm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        cm.hideSoftInputFromWindow(
                ((Activity) context).getCurrentFocus().getWindowToken(),
                0);
    }

    /**
     * Show the dialog of set each position's item height.
     *
     * @param context
     * @param mainFragment
     * @param itemLayoutObj
     * @param layout
     */
    public static void showItemHeightSetDialog(final Context context, final MainFragment mainFragment, final ItemLayoutObj itemLayoutObj, LinearLayout layout) {
        // The dialog sits at the bottom with transparent content and overlay. Its three shrink
        // buttons remove 5, 30 or 100 dp with a 120dp floor, and its three grow buttons add 5, 30
        // or 100 dp. The listeners do not dismiss the dialog, so repeated taps keep resizing the
        // same row.
        DialogPlusBuilder dialogbuilder = DialogPlus.newDialog(context);
        dialogbuilder.setContentHolder(new ViewHolder(R.layout.content_itemheight_set));
        dialogbuilder.setGravity(Gravity.BOTTOM);
        dialogbuilder.setContentBackgroundResource(android.R.color.transparent);
        dialogbuilder.setOverlayBackgroundResource(android.R.color.transparent);
        DialogPlus dialog = dialogbuilder.create();
        dialog.show();

        View contentView = dialogbuilder.getHolder().getInflatedView();
        TextView height5TV = contentView.findViewById(R.id.height_5_tv);
        TextView height30TV = contentView.findViewById(R.id.height_30_tv);
        TextView height100TV = contentView.findViewById(R.id.height_100_tv);
        TextView height5AddTV = contentView.findViewById(R.id.height_add_5_tv);
        TextView height30AddTV = contentView.findViewById(R.id.height_add_30_tv);
        TextView height100AddTV = contentView.findViewById(R.id.height_add_100_tv);

        height5TV.setOnClickListener(v -> {
                    lessLayoutHeight(context, mainFragment, itemLayoutObj, 5, 120);
                }
        );
        height30TV.setOnClickListener(v -> {
                    lessLayoutHeight(context, mainFragment, itemLayoutObj, 30, 120);
                }
        );
        height100TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessLayoutHeight(context, mainFragment, itemLayoutObj, 100, 120);
            }
        });

        height5AddTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLayoutHeight(context, mainFragment, itemLayoutObj, 5);
            }
        });
        height30AddTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLayoutHeight(context, mainFragment, itemLayoutObj, 30);
            }
        });
        height100AddTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLayoutHeight(context, mainFragment, itemLayoutObj, 100);
            }
        });
    }

    /**
     * Reduce item height
     *
     * @param context
     * @param mainFragment
     * @param itemLayoutObj
     * @param height
     * @param minHeight
     */
    public static void lessLayoutHeight(final Context context, final MainFragment mainFragment, final ItemLayoutObj itemLayoutObj, int height, int minHeight) {
        // Works from the measured height of the background image. If the step would go under the
        // floor, the height is set to the floor and overlays move by floor minus current. Example
        // at density 3: current 450 px, step 100dp = 300 px, floor 120dp = 360 px; 150 < 360, so
        // the height becomes 360 and the shift is -90. Without clamping, 900 px minus a 30dp step
        // gives 810 and a shift of -90.
        ImageView imageView = itemLayoutObj.customImgBgView;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int h;
        int scrollYPoint;
        if (imageView.getHeight() - PixelUtil.dp2PixelINT(height, context) < PixelUtil.dp2PixelINT(minHeight, context)) {
            ToolUtils.showToast(context, "当前高度已经达到最小高度。");

            lp.height = PixelUtil.dp2PixelINT(minHeight, context);
            imageView.setLayoutParams(lp);

            //need scroll y point
            int h2 = PixelUtil.dp2PixelINT(minHeight, context) - imageView.getHeight();
            // The boundary is the bottom of the row's root view, so only overlays whose centre
            // lies below this row move. getY and getHeight still give the pre-change values
            // because setLayoutParams only schedules a new layout pass.
            scrollYPoint = ((int) (itemLayoutObj.addedLayout.getY() + itemLayoutObj.addedLayout.getHeight()));
            setEditList(PropertyFragment.customEditList, scrollYPoint, h2);
            return;
        }

        lp.height = (imageView.getHeight()
                - PixelUtil.dp2PixelINT(height, context));
        scrollYPoint = (int) (itemLayoutObj.addedLayout.getY() + itemLayoutObj.addedLayout.getHeight());
        // A negative shift pulls the overlays below the row up by the removed height.
        h = -PixelUtil.dp2PixelINT(height, context);
        imageView.setLayoutParams(lp);
        setEditList(PropertyFragment.customEditList, scrollYPoint, h);
    }

    /**
     * 增大当前高度
     *
     * @param context
     * @param mainFragment
     * @param itemLayoutObj
     * @param height
     */
    private static void addLayoutHeight(final Context context, final MainFragment mainFragment, final ItemLayoutObj itemLayoutObj, int height) {
        ImageView imageView = itemLayoutObj.customImgBgView;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int h;
        int scrollYPoint;
        // Two caps apply in order. First, the whole scroll content may not pass ScreenShot's
        // maximum: the row then grows only by the room left, if any. Example: max 10000 px,
        // content 9950 px, step 100dp = 300 px at density 3; room is 50, so the height grows by 50
        // and the overlays move 50. With no room, only the toast is shown.
        int scrollViewHeight = ScreenShot.getScrollViewHeight(MainFragment.rootScreenView);
        if (scrollViewHeight + PixelUtil.dp2PixelINT(height, context) > ScreenShot.getMaxScrollHeight(context)) {
            ToolUtils.showToast(context, context.getResources().getString(R.string.maxscrollh_tx));

            int room = ScreenShot.getMaxScrollHeight(context) - scrollViewHeight;
            if (room > 0) {
                lp.height = imageView.getHeight() + room;
                scrollYPoint = (int) (itemLayoutObj.addedLayout.getY() + itemLayoutObj.addedLayout.getHeight());
                setEditList(PropertyFragment.customEditList, scrollYPoint, room);
                imageView.setLayoutParams(lp);
            }
            return;
        }

        // Second cap, per row: the height is clamped to the maximum colour item height and the
        // overlays move by the difference. Example: current 2800 px, step 300, max 3000; 3100 >
        // 3000, so the height becomes 3000 and the shift is 200. This check applies to every row
        // passed in, whatever its background type.
        if (imageView.getHeight() + PixelUtil.dp2PixelINT(height, context) > ScreenShot.getMaxColorItemHeight(context)) {
            ToolUtils.showToast(context, context.getResources().getString(R.string.maxcoloritem_tx));

            lp.height = ScreenShot.getMaxColorItemHeight(context);
            imageView.setLayoutParams(lp);

            //need scroll y point
            int h2 = ScreenShot.getMaxColorItemHeight(context) - imageView.getHeight();
            scrollYPoint = ((int) (itemLayoutObj.addedLayout.getY() + itemLayoutObj.addedLayout.getHeight()));
            setEditList(PropertyFragment.customEditList, scrollYPoint, h2);
            return;
        }

        // Normal growth: height and overlay shift both increase by the step in pixels.
        lp.height = (imageView.getHeight() + PixelUtil.dp2PixelINT(height, context));
        scrollYPoint = (int) (itemLayoutObj.addedLayout.getY() + itemLayoutObj.addedLayout.getHeight());
        h = PixelUtil.dp2PixelINT(height, context);

        setEditList(PropertyFragment.customEditList, scrollYPoint, h);
        imageView.setLayoutParams(lp);
    }

    /**
     * Set Current Item Content.
     *
     * @param itemLayoutObj a specified item's layout.
     */
    public static void setCurrentItemContent(ItemLayoutObj itemLayoutObj) {

        // After this call every MainFragment field below refers to this row, so it has to run
        // whenever the selection changes.
        MainFragment.itemLayoutObj = itemLayoutObj;
        MainFragment.editContentLayout = itemLayoutObj.contentLayout;
        MainFragment.customBgLayout = itemLayoutObj.customBgLayout;
        MainFragment.customImgBgView = itemLayoutObj.customImgBgView;
        MainFragment.biankuangRLayout = itemLayoutObj.biankuangRLayout;
    }

    /**
     * Delete current item dialog.
     *
     * @param context
     * @param clickListener
     */
    private static void showDeleteLayoutDialog(Context context, View.OnClickListener clickListener) {
        // Reuses a two-button dialog layout and relabels its buttons as Cancel and OK. Tapping the
        // message text also closes the dialog. OK dismisses first and then calls clickListener
        // with the OK button as its view; with a null listener OK only closes the dialog.
        DialogPlusBuilder dialogbuilder = DialogPlus.newDialog(context);
        dialogbuilder.setContentHolder(new ViewHolder(R.layout.checkbg_dialog_layout));
        dialogbuilder.setGravity(Gravity.CENTER);

        final DialogPlus dialog = dialogbuilder.create();
        dialog.show();

        View contentView = dialogbuilder.getHolder().getInflatedView();
        Button cancelBtn = contentView
                .findViewById(R.id.shipei_btn);
        cancelBtn.setText(context.getResources().getString(R.string.cancel));
        Button okBtn = contentView.findViewById(R.id.zhijie_btn);
        okBtn.setText(context.getResources().getString(R.string.ok));

        TextView textTV = contentView.findViewById(R.id.text_tv);
        textTV.setText(context.getResources().getString(R.string.delete_layout_dialogtext));
        textTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public static void setRelativeViewLp(final View view, int topMargin, int ty) {
        // Sets the top margin to ty, replacing the old value; the view's params must be
        // RelativeLayout params or the cast throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        lp.topMargin = ty;
        view.setLayoutParams(lp);
    }

    public static void AddRelativeViewLp(final View view, float tx, float ty) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Adds ty to the current top margin, so repeated calls accumulate. The compound assignment
        // converts the float sum back to int by truncating toward zero: margin 10 with ty 2.7
        // gives 12, and with ty -2.7 gives 7.
        lp.topMargin += ty;
        view.setLayoutParams(lp);
    }

    /**
     * whether edit is need to be choosed
     *
     * @param scrollView
     * @param editTextList
     */
    public static void setCurrentEdit(final ScrollView scrollView, final List<SEditText> editTextList, PropertyFragment propertyFragment, boolean isWhole) {

        // The visible window runs from scrollY down to scrollH. The current edit is kept if its
        // top lies inside the window, its bottom lies inside it, or it spans the whole window.
        int scrollY = scrollView.getScrollY();
        int scrollH = scrollY + scrollView.getHeight();

        if ((MainFragment.chooseEdit.getY() > scrollY
                && MainFragment.chooseEdit.getY() < scrollH)
                || (MainFragment.chooseEdit.getY()
                + MainFragment.chooseEdit.getHeight() > scrollY
                && MainFragment.chooseEdit.getY()
                + MainFragment.chooseEdit.getHeight() < scrollH)
                || (MainFragment.chooseEdit.getY() < scrollY
                && MainFragment.chooseEdit.getY()
                + MainFragment.chooseEdit.getHeight() > scrollH)) {
            return;
        }

        // 100000 is a starting distance above any expected one. Among the visible edits, the one
        // whose nearer edge is closest to the window centre is remembered. Example: window 1000 to
        // 2000, centre 1500; edit A at 1100 with height 200 has edges at 400 and 200, so 200; edit
        // B at 1800 with height 400 gives 300 and 700, so 300; A wins.
        float cha = 100000;
        int scrollCenter = (scrollY + scrollH) / 2;
        SEditText temp = null;

        boolean isBreak = false;
        for (int i = 0; i < editTextList.size(); i++) {

            if ((editTextList.get(i).getY() > scrollY
                    && editTextList.get(i).getY() < scrollH)
                    || (editTextList.get(i).getY()
                    + editTextList.get(i).getHeight() > scrollY
                    && editTextList.get(i).getY()
                    + editTextList.get(i).getHeight() < scrollH)
                    || (editTextList.get(i).getY() < scrollY
                    && editTextList.get(i).getY()
                    + editTextList.get(i).getHeight() > scrollH)) {

                float iCha = Math.min(Math.abs((editTextList.get(i).getY() - scrollCenter)), Math.abs((editTextList.get(i).getY() + editTextList.get(i).getHeight()) - scrollCenter));
                if (iCha < cha) {
                    temp = editTextList.get(i);
                    cha = iCha;
                }
                isBreak = true;
            }

            // An edit that straddles the centre line is chosen at once and ends the search, even
            // if a later edit would also be visible.
            if (editTextList.get(i).getY() <= scrollCenter && (editTextList.get(i).getY() + editTextList.get(i).getHeight()) > scrollCenter) {
                MainFragment.chooseEdit = editTextList.get(i);
                if (isWhole && propertyFragment != null) {
                    propertyFragment.updateEditSetting(MainFragment.chooseEdit);
                }
                return;
            }
        }

        // isBreak records whether any edit was visible. If none was and more than one edit exists
        // in customEditList, the view scrolls to centre the current edit: top 3000, viewport 1000,
        // height 200 gives scrollTo 3000 - 400 = 2600.
        if (isBreak) {
            if (temp != null) {
                MainFragment.chooseEdit = temp;
            }
            if (isWhole && propertyFragment != null) {
                propertyFragment.updateEditSetting(MainFragment.chooseEdit);
            }
        } else {
            if (PropertyFragment.customEditList.size() > 1) {
                scrollView.scrollTo(0, (int) (MainFragment.chooseEdit.getY() - (scrollView.getHeight() - MainFragment.chooseEdit.getHeight()) / 2));
            } else {
                return;
            }
        }
    }

    /**
     * Shift the EditText items and beautify views lying below scrollY by scrollH
     *
     * @param cList
     * @param scrollY
     * @param scrollH
     */
    public static void setEditList(List<SEditText> cList, int scrollY, float scrollH) {

        // Adding 0.5 makes the truncating int cast round to nearest for positive sums: 89.6
        // becomes 90.1, then 90. With a shift of -90, a margin of 200 becomes 110 (110.5
        // truncated).
        float marginH = scrollH + 0.5f;
        for (int i = 0; i < cList.size(); i++) {
            // An edit moves only when its vertical centre lies below scrollY; getHeight()/2 is
            // integer division.
            float eTOpY = cList.get(i).getY() + cList.get(i).getHeight() / 2;

            if (eTOpY > scrollY) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cList.get(i).getLayoutParams();
                // Keep the top margin from becoming negative
                if (!(lp.topMargin + marginH < 0)) {
                    lp.topMargin = (int) (lp.topMargin + marginH);
                }
                cList.get(i).setLayoutParams(lp);
            }
        }

        // Overlay children are moved with setY rather than margins, using the same centre test and
        // the raw shift without the 0.5 rounding; any that would land above 0 are set to 0.
        int topBLCount = MainFragment.topBeautifyLayout.getChildCount();
        int bottomBLCount = MainFragment.bottomBeautifyLayout.getChildCount();

        float topCY;
        if (topBLCount > 0) {
            for (int i = 0; i < topBLCount; i++) {
                topCY = MainFragment.topBeautifyLayout.getChildAt(i).getY() + MainFragment.topBeautifyLayout.getChildAt(i).getHeight() / 2;
                if (topCY > scrollY) {
                    if (MainFragment.topBeautifyLayout.getChildAt(i).getY() + scrollH < 0) {
                        MainFragment.topBeautifyLayout.getChildAt(i).setY(0);
                    } else {
                        MainFragment.topBeautifyLayout.getChildAt(i).setY(MainFragment.topBeautifyLayout.getChildAt(i).getY() + scrollH);
                    }
                }
            }
        }

        if (bottomBLCount > 0) {
            for (int i = 0; i < bottomBLCount; i++) {
                topCY = MainFragment.bottomBeautifyLayout.getChildAt(i).getY() + MainFragment.bottomBeautifyLayout.getChildAt(i).getHeight() / 2;
                if (topCY > scrollY) {
                    if (MainFragment.bottomBeautifyLayout.getChildAt(i).getY() + scrollH < 0) {
                        MainFragment.bottomBeautifyLayout.getChildAt(i).setY(0);
                    } else {
                        MainFragment.bottomBeautifyLayout.getChildAt(i).setY(MainFragment.bottomBeautifyLayout.getChildAt(i).getY() + scrollH);
                    }
                }
            }
        }
    }

    public static int[] getLinearViewMargin(View v) {
        // Returns the margins in the order left, top, right, bottom; the view must have
        // LinearLayout params.
        int[] temp = new int[4];
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        temp[0] = lp.leftMargin;
        temp[1] = lp.topMargin;
        temp[2] = lp.rightMargin;
        temp[3] = lp.bottomMargin;
        return temp;
    }

    /**
     * 获取边框资源ID
     *
     * @param num
     * @return 边框资源ID
     */
    private static int getLvjinResourceId(Context context, int num) {
        // Resolves the drawable named "biankuang_" plus num + 1 at runtime, so num is zero-based:
        // num 2 looks up "biankuang_3". getIdentifier returns 0 when no such drawable exists.
        return context.getResources().getIdentifier("biankuang_" + (num + 1), "drawable", context.getPackageName());
    }

    /**
     * 添加多个图片内容项
     *
     * @param paths
     * @param model
     */
    public static void addMaskItem(final Context context, MainFragment fragment, LinearLayout layout, List<Photo> paths, ModelObj model) {
        // For each photo it reads only the size, estimates the scaled height, checks the scroll
        // limit, adds a row, fills that row with the decoded image and style, and moves the
        // overlays by the predicted row height. A refused photo ends the loop and skips the final
        // reselection.
        int scW = PixelUtil.getScreenWH(context)[0];

        for (int i = 0; i < paths.size(); i++) {

            //Get Image's Size
            BitmapFactory.Options op = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
            op.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(i).path, op);

            int h = op.outHeight, w = op.outWidth;
            if (w > scW) {
                // Integer sample size: width 4000 on a 1080 px screen gives 3, so a height of 3000
                // is estimated as 1000. The decoder may round inSampleSize down to a power of two,
                // so the bitmap it later returns can be taller than this estimate.
                op.inSampleSize = w / scW;
                h = h / op.inSampleSize;
            }

            // The scroll height check uses the estimated height h.
            if (ScreenShot.isHaveMaxScrollHeight(context, h)) {
                ToolUtils.showToast(context, context.getResources().getString(R.string.oneimg_maximgitem_tx));
                return;
            }
            op.inJustDecodeBounds = false;

            int rowsBefore = MainFragment.contentItemList.size();
            ViewUtils.addTargetLayoutNoEdit(context, fragment, layout, model.startPosition + i, false);
            // No row was added (the row limit was reached): this photo and the ones after it get none.
            if (MainFragment.contentItemList.size() == rowsBefore) {
                return;
            }

            ItemLayoutObj itemLayoutObj;
            // Picks the same index the insertion used. Example in mode 2: startPosition 0, i 0,
            // one row before; the row was appended at index 1, the size is now 2, and 1 < 2
            // selects index 1.
            if (PreferenceUtil.getInstance(context).getInt("additem_local_position", 2) == 2) {
                if (model.startPosition + i + 1 < MainFragment.contentItemList.size()) {
                    itemLayoutObj = MainFragment.contentItemList.get(model.startPosition + i + 1);
                } else {
                    itemLayoutObj = MainFragment.contentItemList.get(model.startPosition + i);
                }
            } else {
                itemLayoutObj = MainFragment.contentItemList.get(model.startPosition + i);
            }
            // Second decode with bounds-only off, so the pixels are loaded at the sample size
            // chosen above.
            itemLayoutObj.bgBitmap = BitmapFactory.decodeFile(paths.get(i).path, op);

            itemLayoutObj.imgPath = paths.get(i).path;
            itemLayoutObj.isColorBg = false;
            itemLayoutObj.customImgBgView.setImageBitmap(itemLayoutObj.bgBitmap);
            itemLayoutObj.setLayoutBgHeight(itemLayoutObj.isColorBg);

            // Style 2 gives random side margins of 30 to 60 dp and top/bottom margins of 30 to 50
            // dp. The frame drawable goes onto MainFragment.biankuangRLayout, which
            // addTargetLayoutNoEdit just pointed at this row by selecting it.
            if (model.style == 2) {

                //Item Add Bian Kuang
                float marginLR = PixelUtil.dp2Pixel(ToolUtils.getRandomF(30, 60), context);
                float marginTB = PixelUtil.dp2Pixel(ToolUtils.getRandomF(30, 50), context);

                RelativeLayout.LayoutParams lp;
                lp = (RelativeLayout.LayoutParams) itemLayoutObj.contentLayout.getLayoutParams();
                lp.leftMargin = lp.rightMargin = (int) marginLR;
                lp.topMargin = lp.bottomMargin = (int) marginTB;
                itemLayoutObj.contentLayout.setLayoutParams(lp);

                //Set Bian Kuang Background
                itemLayoutObj.bgBianKuangPos = 2;
                MainFragment.biankuangRLayout.setBackgroundResource(getLvjinResourceId(context, itemLayoutObj.bgBianKuangPos));

            } else if (model.style == 3) {

                //Item Add Transparent Mask
                itemLayoutObj.bgMaskPos = 5;
                // Style 3 applies mask 5, then makes one side margin wide (90 to 150 dp) and the
                // other narrow (15 to 38 dp), choosing which side at random, with equal top and
                // bottom margins of 15 to 30 dp.
                PopUpViewUtils.setItemMaskBg(context, itemLayoutObj, true, itemLayoutObj.bgMaskPos);

                float l = 0, r = 0, t = 0, b = 0;

                if (ToolUtils.getRandomBoolean()) {
                    r = PixelUtil.dp2Pixel(ToolUtils.getRandomF(90, 150), context);
                    l = PixelUtil.dp2Pixel(ToolUtils.getRandomF(15, 38), context);
                } else {
                    l = PixelUtil.dp2Pixel(ToolUtils.getRandomF(90, 150), context);
                    r = PixelUtil.dp2Pixel(ToolUtils.getRandomF(15, 38), context);
                }

                t = PixelUtil.dp2Pixel(ToolUtils.getRandomF(15, 30), context);
                b = t;

                RelativeLayout.LayoutParams lp;
                lp = (RelativeLayout.LayoutParams) itemLayoutObj.contentLayout.getLayoutParams();
                lp.leftMargin = (int) l;
                lp.rightMargin = (int) r;
                lp.topMargin = (int) t;
                lp.bottomMargin = (int) b;
                itemLayoutObj.contentLayout.setLayoutParams(lp);
            }

            // Boundary below which overlays move: in mode 2 the bottom of the view at
            // startPosition + i, otherwise that view's top.
            float scY = 0;
            if (layout.getChildAt(model.startPosition + i) != null) {
                if (PreferenceUtil.getInstance(context).getInt("additem_local_position", 2) == 2) {
                    scY = layout.getChildAt(model.startPosition + i).getY() + layout.getChildAt(model.startPosition + i).getHeight();
                } else {
                    scY = layout.getChildAt(model.startPosition + i).getY();
                }

            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemLayoutObj.contentLayout.getLayoutParams();
            int h2 = 0;
            if (itemLayoutObj.bgBitmap != null) {
                // Predicts the row height: the image is scaled to the content width, which is the
                // screen width minus the side margins, keeping its aspect ratio, and the top and
                // bottom margins are added. Example: 1080 px minus 120 on each side gives 840; a
                // 1000 by 1500 bitmap scales by 0.84 to 1260, plus 90 + 90 gives 1440.
                float a = scW - lp.leftMargin - lp.rightMargin;
                float b = a * 1.0f / itemLayoutObj.bgBitmap.getWidth();
                h2 = (int) (itemLayoutObj.bgBitmap.getHeight() * b);
            }

            h2 = h2 + lp.topMargin + lp.bottomMargin;

            setEditList(PropertyFragment.customEditList, (int) scY, h2);
        }

        // Runs once, after all photos are placed.
        updateCurrentModel(context, fragment);
    }

    /**
     * Whole Transparent Mask Model
     *
     * @param number
     * @param model
     */
    public static void addTransparentMaskItem(final Context context, MainFragment fragment, LinearLayout layout, int number, ModelObj model) {
        // Adds number rows starting at startPosition, moving the overlays for each one, and stops
        // at the row limit. Each pass posts its own delayed reselection.
        for (int i = 0; i < number; i++) {

            if (MainFragment.contentItemList.size() > 21) {
                ToolUtils.showToast(context, context.getResources().getString(R.string.maxitemcontent_tx));
                return;
            }
            ViewUtils.addTargetLayoutNoEdit(context, fragment, layout, model.startPosition + i, true);

            // If the list does not reach this index, no row was added at it, so the loop stops.
            if (MainFragment.contentItemList.size() <= model.startPosition + i) {
                return;
            }

            ItemLayoutObj itemLayoutObj = MainFragment.contentItemList.get(model.startPosition + i);
            updateCurrentModel(context, fragment);
        }
    }

    private static void updateCurrentModel(Context context, MainFragment fragment) {
        //设置当前选中内容模块
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MainFragment.bottomItemsLayout.isShown()) {
                    ViewUtils.setCurrentEditItem(
                            context,
                            MainFragment.rootScreenView.getScrollY() + MainFragment.rootScreenView.getHeight() / 2,
                            MainFragment.contentItemList
                    );

                    if (fragment.getEditFrameFragment() != null) {
                        fragment.getEditFrameFragment().updateItemBgSet();
                    }
                }
            }
        }, 100);
    }

}
