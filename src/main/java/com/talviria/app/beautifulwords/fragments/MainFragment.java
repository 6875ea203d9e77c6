/*
 * Hosts the text-on-picture editor: a scroll view with a stack of text lines, background layers
 * and two accessory layers, above a bottom panel that pages through six tool fragments. Public
 * static fields hold the canvas views, the chosen text line and the content item list, and
 * newInstance keeps one shared instance, so onDestroy must clear that state by hand. Saving runs
 * saveClick, then saveImg, then requestCapturePermission, then ScreenShot.shoot. The shoot
 * listener restores the hidden controls and opens the result popup. From the popup the image can
 * go to a crop screen and, through onActivityResult, into the accessory list. Accessory views are
 * kept in two lists that mirror the children of the bottom and top accessory layers. Touch
 * callbacks from the text lines switch editing of every line in PropertyFragment.customEditList
 * off and on.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.aretha.slidemenu.SlideMenu;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.share.cool.ShareUtils;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.talviria.app.beautifulwords.ChangeImgActivity;
import com.talviria.app.beautifulwords.CropActivity;
import com.talviria.app.beautifulwords.ShowLongImgActivity;
import com.talviria.app.beautifulwords.SlideMainActivity;
import com.talviria.app.beautifulwords.my.MyPermissionUtil;
import com.talviria.app.beautifulwords.obj.AccessoriesObj;
import com.talviria.app.beautifulwords.obj.ItemLayoutObj;
import com.talviria.app.beautifulwords.obj.ModelObj;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.ControlScrollViewPager;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.PopUpViewUtils;
import com.talviria.app.beautifulwords.util.SEditText;
import com.talviria.app.beautifulwords.util.TextUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.DialogThridUtils;
import com.talviria.app.beautifulwords.widgt.ItemSource;
import com.talviria.app.beautifulwords.widgt.MyScrollView;
import com.talviria.app.beautifulwords.widgt.NoMoveTouchListener;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;
import com.talviria.app.beautifulwords.widgt.TouchSizeListener;
import com.talviria.app.beautifulwords.widgt.ViewTouchListtener;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Besides click handling, the class acts as the edit-size, background-change and touch-size
 * listener. PropertyFragment and CustomBgFragment are handed this instance in initFragmentList, so
 * their callbacks arrive at onadd, onClickImgType and the touch methods near the end.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, EditSizeChangeListener, ImgBgChangeListener, TouchSizeListener {

    /**
     * Canvas views are public static, so every instance shares them and they outlive a single view
     * hierarchy. initViews first fills them with bare placeholders, and onCreateView then swaps
     * most of them for the inflated layout's views.
     */
    public static RelativeLayout editContentLayout;
    public static RelativeLayout customLayout;
    //视图
    public static RelativeLayout customBgLayout;
    public static RelativeLayout beautifyLayout; //饰品层
    public static ImageView customImgBgView;
    public static RelativeLayout topBeautifyLayout;
    public static RelativeLayout bottomBeautifyLayout;
    public static RelativeLayout bottomItemsLayout;
    public static RelativeLayout biankuangRLayout;
    /**
     * The currently chosen text line. It starts as the inflated customtext_et view. initSomething
     * styles it, hideEmptyEdit and showEmptyEdit toggle its cursor, and a part-only save captures
     * just this view.
     */
    public static SEditText chooseEdit;
    /**
     * The item whose background onClickImgType rewrites. getPreBgHeight and setLayoutBgChanges
     * measure its rootLayout to find how far the following text lines must shift.
     */
    public static ItemLayoutObj itemLayoutObj;
    /**
     * Ordered content items of the canvas. releaseSource recycles each item's bgBitmap before
     * clearing the list. showTransparentSizeSetDialog caps the total at 21 items, and
     * updateModelPositionText numbers the items from 1 in this order.
     */
    public static List<ItemLayoutObj> contentItemList = new ArrayList<>();//内容列表
    public static MyScrollView rootScreenView;
    /**
     * Single shared instance. newInstance creates it only while it is null, and later calls return
     * the same object.
     */
    public static MainFragment mainFragment;
    /**
     * Start position copied into the ModelObj built when the transparent-size dialog confirms.
     */
    public int addModelStartPosition;
    /**
     * Output file of the current crop. crop sets it and onActivityResult reads it back, so it must
     * survive while the crop screen is open.
     */
    String cropPath;
    Uri imageUri;
    /**
     * changedsize, lastPreHeight, preHeight and startY are measured by getPreBgHeight and consumed
     * by setLayoutBgChanges. isCanUpdate marks that a new non-zero change is waiting to be
     * applied.
     */
    float changedsize;
    float lastPreHeight;
    int preHeight;
    float startY;
    boolean isCanUpdate;
    /**
     * Single-image mode, set by addOneLocalImg. While it is true, setAllControlShowOrHide leaves
     * the scroll bar and item labels as they are.
     */
    private boolean isOneImgBg;
    private RelativeLayout topItemsRelativeLayout;
    private RelativeLayout scrollRootLayout;
    private RelativeLayout rootLayout;
    private LinearLayout waterLayout;
    private LinearLayout addLayout;

    private String[] TITLE;
    private SlideMenu slideMenu;
    /**
     * Static, and captured only on the first newInstance call. onActivityCreated reads the slide
     * menu from it.
     */
    private static SlideMainActivity slideMainActivity;
    /**
     * These two lists must keep the same order as the children of bottomBeautifyLayout and
     * topBeautifyLayout. addItem, setItemUPorBottom and the removal methods update each list
     * together with its layout.
     */
    protected List<SingleTouchView> itemViewTopList;
    protected List<SingleTouchView> itemViewBottomList;
    /**
     * The accessory currently chosen. onCreateView sets it to a detached placeholder, so it is
     * non-null before the first accessory is added.
     */
    protected SingleTouchView singleTouchView;
    /**
     * Gates for sendOrSaveImg. Type 1 waits for both isCheckOk and isExpandOk, while type 2 waits
     * only for isCheckOk. Once the action runs, all three are reset.
     */
    int shiPeiType;
    boolean isCheckOk, isExpandOk;
    /**
     * True captures the whole scroll view, false captures only chooseEdit. It is stored by
     * requestCapturePermission and also decides which buttons the result popup shows.
     */
    private boolean isSaveAll = true;
    private TextView saveButton;
    private TextView logoText;
    /**
     * Pending action, where 1 means save and 2 means send. It picks the shoot listener, and
     * expandFullScreen and reduceScreen call sendOrSaveImg when it is above zero.
     */
    private int isSend;
    private TextView fullButton;
    private boolean isExpanded = false;
    boolean mIsLoaded = false;//是否已经加载完成
    //--------编辑--------
    private boolean isEditable = true;
    protected ControlScrollViewPager rootViewPager;
    private List<Fragment> totalFragList;
    private FontsFragment zitiFrgMent;
    private ColorFragment setColorFrgMent;
    private PropertyFragment shuXinFrgMent;
    private CustomItemFragment tieZhiSetFragment;
    EditFrameFragment setFrameFrgMent;
    private CustomBgFragment setBackGroundFrgMent;
    private ViewGroup container;
    /**
     * Request code of the system crop intent. UESRCUTIMG_REQUESTCODE belongs to the in-app
     * CropActivity, and onActivityResult tells the two apart by these values.
     */
    private final int CUTIMG_REQUESTCODE = 5;
    private final int UESRCUTIMG_REQUESTCODE = 10;
    private long startRequestCaptureTime;
    private Dialog showLoading;
    boolean isSaveShare;
    private boolean isHaveHideSoft;
    /**
     * lastSoftHideScrollY is the scroll position at which the keyboard was last hidden. onScroll
     * compares against it so the keyboard is hidden once per scroll gesture.
     */
    private int lastScrollY;
    private int lastSoftHideScrollY;//软键盘隐藏
    private long lastChangeTimestamp;
    /**
     * Time of the last accepted save or send. sendImg and saveImg reject a new call within 1000 ms
     * of it.
     */
    private long lastSendSaveTimestamp;
    /**
     * Line count chosen on the ruler in showTransparentSizeSetDialog, used when the dialog
     * confirms.
     */
    int transparentSize;
    /**
     * Set by setEditUnWrite and cleared by setEditWriteUp. Moves and multi-touch during one
     * gesture therefore lock the lines only once.
     */
    boolean isTouching;//点击阻塞
    public static final int REQUEST_MEDIA_PROJECTION = 18;

    /**
     * The activity argument is stored only when the instance is first created. Later calls with
     * another activity return the old fragment and keep the old activity reference.
     */
    public static MainFragment newInstance(SlideMainActivity activity) {
        if (mainFragment == null) {
            slideMainActivity = activity;
            mainFragment = new MainFragment();
        }
        return mainFragment;
    }

    public boolean getIsOneImgBg() {
        return isOneImgBg;
    }

    /**
     * Static canvas state outlives this fragment, so it is reset here. releaseSource empties the
     * shared lists, clears the layouts and recycles item bitmaps.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isOneImgBg = false;
        releaseVirtual();
        releaseSource();
    }

    public LinearLayout getAddLayout() {
        return addLayout;
    }

    /**
     * Bitmaps are recycled and nulled before contentItemList is cleared, because after the clear
     * nothing here can reach them. The SDK check chooses setBackground on Jelly Bean and later,
     * and the older setBackgroundDrawable otherwise.
     */
    private void releaseSource() {
        PropertyFragment.customEditList.clear();
        if (itemViewBottomList != null)
            itemViewBottomList.clear();
        if (itemViewTopList != null)
            itemViewTopList.clear();
        bottomBeautifyLayout.removeAllViews();
        topBeautifyLayout.removeAllViews();
        if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
            if (biankuangRLayout != null)
                biankuangRLayout.setBackground(null);
        } else {
            biankuangRLayout.setBackgroundDrawable(null);
        }
        if (tieZhiSetFragment != null)
            tieZhiSetFragment.clearChoose();
        if (customLayout != null)
            customLayout.removeAllViews();
        if (contentItemList != null) {
            for (int i = 0; i < contentItemList.size(); i++) {
                if (contentItemList.get(i).bgBitmap != null) {
                    contentItemList.get(i).bgBitmap.recycle();
                    contentItemList.get(i).bgBitmap = null;
                }
            }
            contentItemList.clear();
        }
    }

    /**
     * Placeholder views give the static canvas fields non-null values before inflation.
     * onCreateView replaces beautifyLayout, topBeautifyLayout, bottomBeautifyLayout and
     * customLayout. customBgLayout, customImgBgView and editContentLayout keep these instances.
     */
    private void initViews() {
        customLayout = new RelativeLayout(getContext());
        customBgLayout = new RelativeLayout(getContext());
        customImgBgView = new ImageView(getContext());

        //保存画板
        editContentLayout = new RelativeLayout(getContext());
        beautifyLayout = new RelativeLayout(getContext());
        topBeautifyLayout = new RelativeLayout(getContext());
        bottomBeautifyLayout = new RelativeLayout(getContext());
    }

    private void initInstructionText(int i) {
    }

    /**
     * Builds the editor in this order: placeholders, inflation, the tool pager and its indicators,
     * the background color from preferences, empty accessory lists, and the scroll listener. The
     * bottom panel is hidden after one second.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Six titles in the same order as the six fragments in initFragmentList. The adapter's
        // getCount returns TITLE.length, so both must stay the same length.
        TITLE = new String[]{
                getResources().getString(R.string.font),
                getResources().getString(R.string.xiaoguo),
                getResources().getString(R.string.shuxing),
                getResources().getString(R.string.textkuang),
                getResources().getString(R.string.background),
                getResources().getString(R.string.shiping)
        };
        initViews();
        View view = inflater.inflate(R.layout.main_fragment, null);
        addLayout = (LinearLayout) view.findViewById(R.id.addLayout_rl);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_rl);
        waterLayout = view.findViewById(R.id.water_ll);
        topItemsRelativeLayout = view.findViewById(R.id.top_items_rl);
        bottomItemsLayout = view.findViewById(R.id.bottom_items_ll);
        rootScreenView = view.findViewById(R.id.rootScreen_sv);

        // --------画板--------
        beautifyLayout = (RelativeLayout) view.findViewById(R.id.beautify_rl);
        topBeautifyLayout = (RelativeLayout) view.findViewById(R.id.beautify_top_rl);
        bottomBeautifyLayout = (RelativeLayout) view.findViewById(R.id.beautify_bottom_rl);
        customLayout = (RelativeLayout) view.findViewById(R.id.textbg_rl); //画板

        chooseEdit = (SEditText) view.findViewById(R.id.customtext_et);

        scrollRootLayout = (RelativeLayout) view.findViewById(R.id.scrollroot_rl);
        scrollRootLayout.setOnClickListener(this);

        fullButton = view.findViewById(R.id.full_btn);
        fullButton.setOnClickListener(this);
        rootViewPager = (ControlScrollViewPager) view.findViewById(R.id.pager);

        saveButton = view.findViewById(R.id.save_btn);
        saveButton.setOnClickListener(this);
        //-------编辑分页---------
        rootViewPager.setOffscreenPageLimit(6);
        // The adapter reads totalFragList, which initFragmentList fills a few lines below, before
        // the pager asks for pages. The offscreen limit of six set just above keeps all six tool
        // pages alive, so their state survives tab switches.
        rootViewPager.setAdapter(new TabPageIndicatorAdapter(getFragmentManager()));

        // --------顶部工具--------
        view.findViewById(R.id.left_btn).setOnClickListener(this);

        // -------指示器-------
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        final UnderlinePageIndicator underlineIndicator = (UnderlinePageIndicator) view
                .findViewById(R.id.underindicator);
        underlineIndicator.setSelectedColor(Color.parseColor("#00a6ac"));
        //seting底部指示器
        underlineIndicator.setBackgroundColor(Color.parseColor("#84bf96"));

        // Must run before the indicators bind to the pager, so the fragment list exists when the
        // adapter is first asked for items.
        initFragmentList();

        underlineIndicator.setViewPager(rootViewPager);
        // 将ViewPager绑定在indicator中
        indicator.setViewPager(rootViewPager);

        underlineIndicator.setFades(false);

        // Each callback is forwarded to underlineIndicator, so the underline follows the pages
        // while the tab indicator holds the pager listener.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                underlineIndicator.onPageSelected(arg0);
                initInstructionText(arg0);
                hideSoftInput();
                if (!bottomItemsLayout.isShown()) {
                    reduceScreen(false);
                }
                // Pages 2 and 3 hold shuXinFrgMent and setFrameFrgMent in totalFragList order.
                // Swiping is turned off on those two pages and back on for all others.
                if (arg0 == 2 || arg0 == 3) {
                    rootViewPager.setScrollable(false);
                } else {
                    rootViewPager.setScrollable(true);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                underlineIndicator.onPageScrolled(arg0, arg1, arg2);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                underlineIndicator.onPageScrollStateChanged(arg0);
            }

        });
        // Tapping the current tab again toggles the bottom panel. When the panel is shown it
        // collapses to full screen, otherwise it slides back in.
        indicator.setOnTabReselectedListener(new TabPageIndicator.OnTabReselectedListener() {
            @Override
            public void onTabReselected(int i) {
                hideSoftInput();
                if (bottomItemsLayout.isShown()) {
                    expandFullScreen(false);
                } else {
                    reduceScreen(false);
                }
            }
        });

        boolean instrucNeed = PreferenceUtil.getInstance(getContext()).getBoolean("zitiInstrucNeed", true);
        setEdit(chooseEdit);
        itemLayoutObj = new ItemLayoutObj();
        // Stored position, default 7. Position 0 uses the user's saved color. A position past the
        // repeat-resource array picks from the color array: with 10 repeat entries, position 11
        // gives color index 11 - 10 - 1 = 0. Any other position picks repeat resource position -
        // 1, so the default 7 gives index 6.
        int bgColorPos = PreferenceUtil.getInstance(getContext()).getInt("allBgColorPos", 7);
        if (bgColorPos == 0)
            PopUpViewUtils.setAllBgColor(getContext(), this, 0, PreferenceUtil.getInstance(getContext()).getInt("allBgColorUser", ColorUtil.RootBgRepeatResource[0]));
        else if (bgColorPos > ColorUtil.RootBgRepeatResource.length) {
            PopUpViewUtils.setAllBgColor(getContext(), this, 0, ColorUtil.RootBgColorResource[bgColorPos - ColorUtil.RootBgRepeatResource.length - 1]);
        } else {
            PopUpViewUtils.setAllBgColor(getContext(), this, ColorUtil.RootBgRepeatResource[bgColorPos - 1], 0);
        }
        itemViewTopList = new ArrayList<>();
        itemViewBottomList = new ArrayList<>();
        // Placeholder for the chosen accessory, never added to a layout. It lets the selection
        // code call setShowControl before any real accessory exists.
        singleTouchView = new SingleTouchView(getContext());
        topItemsRelativeLayout.setOnClickListener(this);
        // Below Jelly Bean the image background view is hidden.
        if (!ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.JELLY_BEAN)) {
            customImgBgView.setVisibility(View.GONE);
        }

        rootScreenView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollStart() {
                lastSoftHideScrollY = rootScreenView.getScrollY();
                isHaveHideSoft = false;
            }

            // Once a scroll stops with the panel shown, the item at the viewport's vertical centre
            // becomes the current edit item. For example, a 1200 px view scrolled to 3000 selects
            // the item at y = 1200 / 2 + 3000 = 3600. The frame page then refreshes for it.
            @Override
            public void onScrollEnd(int scrollY, boolean isUp) {
                if (bottomItemsLayout.isShown()) {
                    //显示该编辑相应行的边框
                    ViewUtils.setCurrentEditItem(getContext(), rootScreenView.getHeight() / 2 + scrollY, contentItemList);
                    lastScrollY = scrollY;
                    if (setFrameFrgMent != null)
                        setFrameFrgMent.updateItemBgSet();
                }
            }

            @Override
            public void onScroll(int l, boolean isUp) {
                // Scrolling up more than 10 dp from where the last scroll started hides the
                // keyboard once. isHaveHideSoft blocks repeats until onScrollStart resets it.
                if (!isHaveHideSoft && Math.abs(l - lastSoftHideScrollY) > PixelUtil.dp2PixelINT(10, getContext()) && isUp) {
                    hideSoftInput();
                    lastSoftHideScrollY = l;
                    isHaveHideSoft = true;
                }
            }
        });

        // Hides the panel directly one second after creation, without the slide animation or
        // button change that expandFullScreen applies.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomItemsLayout.setVisibility(View.GONE);
            }
        }, 1000);
        return view;
    }

    /**
     * List order fixes the page indices used elsewhere: 2 is shuXinFrgMent, which showEditMenu
     * opens, and 3 is setFrameFrgMent, which showEditFrameFragment opens. The color fragment is
     * shared with the background and property fragments so that color picks reach them.
     */
    private void initFragmentList() {
        totalFragList = new ArrayList<>();
        zitiFrgMent = new FontsFragment();
        setColorFrgMent = new ColorFragment();
        shuXinFrgMent = new PropertyFragment();
        tieZhiSetFragment = new CustomItemFragment();
        setFrameFrgMent = new EditFrameFragment();
        setBackGroundFrgMent = new CustomBgFragment();

        setColorFrgMent.setCustomEdit(chooseEdit);
        if (setBackGroundFrgMent != null)
            setBackGroundFrgMent.setColorFragment(setColorFrgMent);
        if (shuXinFrgMent != null)
            shuXinFrgMent.setColorFragment(setColorFrgMent);
        shuXinFrgMent.setCustomEdit(chooseEdit, customLayout);
        shuXinFrgMent.setCustomLayout(beautifyLayout, bottomItemsLayout);
        shuXinFrgMent.setEditFrameFragment(setFrameFrgMent);
        shuXinFrgMent.setOnTouchSizeListener(this);
        shuXinFrgMent.setonEidtChangeListener(this);
        setBackGroundFrgMent.setOnImgBgChangeListener(this);
        if (setColorFrgMent != null) {
            setBackGroundFrgMent.setColorFragment(setColorFrgMent);
        }
        // Passes the static instance, not this, so the background fragment talks to the single
        // shared fragment.
        setBackGroundFrgMent.setMainFragment(mainFragment);
        if (shuXinFrgMent != null)
            shuXinFrgMent.setEditFrameFragment(setFrameFrgMent);
        if (setColorFrgMent != null)
            shuXinFrgMent.setColorFragment(setColorFrgMent);
        totalFragList.add(zitiFrgMent);
        totalFragList.add(setColorFrgMent);
        totalFragList.add(shuXinFrgMent);
        totalFragList.add(setFrameFrgMent);
        totalFragList.add(setBackGroundFrgMent);
        totalFragList.add(tieZhiSetFragment);
    }

    /**
     * The panel is brought back first if it is hidden, then the pager jumps to the frame page at
     * index 3.
     */
    public void showEditFrameFragment() {
        if (!bottomItemsLayout.isShown())
            reduceScreen(false);
        rootViewPager.setCurrentItem(3);
    }

    public void setOneImgBg(boolean oneImgBg) {
        isOneImgBg = oneImgBg;
    }

    public RelativeLayout getRootLayout() {
        return scrollRootLayout;
    }

    private void releaseVirtual() {

    }

    /**
     * Without a context the fragment is not attached yet, so the add is retried once after 300 ms
     * instead of failing at once.
     */
    public void addMaskItem(final int endPosition) {
        if (getContext() == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    addMaskItemDoing(endPosition);
                }
            }, 300);
        } else {
            addMaskItemDoing(endPosition);
        }
    }

    /**
     * After the line is added, the item flag and background height are updated. A 100 ms delay
     * lets layout run before the centre item is chosen from the new scroll metrics.
     */
    private void addMaskItemDoing(int endPosition) {
        ViewUtils.addTargetLayoutNoEdit(getMyActivity(), this, addLayout, endPosition,true);
        if (itemLayoutObj != null) {
            itemLayoutObj.isColorBg = true;
            itemLayoutObj.setLayoutBgHeight(true);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomItemsLayout.isShown()) {
                    //显示该编辑相应行的边框
                    ViewUtils.setCurrentEditItem(getContext(), rootScreenView.getScrollY() + rootScreenView.getHeight() / 2, contentItemList);
                    if (setFrameFrgMent != null)
                        setFrameFrgMent.updateItemBgSet();
                }
            }
        }, 100);
    }

    /**
     * Stores the new editable state, then reapplies the full edit setup to every line in the
     * shared list. onDown checks the flag later.
     */
    public void setAllEditable() {
        isEditable = true;
        for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
            setEdit(PropertyFragment.customEditList.get(i));
        }
    }

    public void setAllEditCancel() {
        isEditable = false;
        for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
            setEditCancel(PropertyFragment.customEditList.get(i));
        }
        hideSoftInput();
    }

    /**
     * Both callbacks trim the text menu to cut, copy, select-all, paste and one added item with id
     * 9 that opens the line menu. The insertion callback only exists from Android M. Every line
     * also gets cursor, long-click and focus turned back on.
     */
    public void setEdit(SEditText customEdit) {
        if (ToolUtils.getAndroidSDKVersion() >= 11) {
            if (ToolUtils.isMoreSDKVersion(Build.VERSION_CODES.M)) {
                customEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {

                    @Override
                    public boolean onPrepareActionMode(android.view.ActionMode mode,
                                                       android.view.Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(android.view.ActionMode mode) {
                    }

                    @Override
                    public boolean onCreateActionMode(android.view.ActionMode mode,
                                                      android.view.Menu menu) {
                        menu.add(0, 9, 0, "文字设置");
                        // Removing an item shifts later items down, so i is stepped back to test
                        // the same slot again. For example, with [cut, share, copy], share at
                        // index 1 is removed and copy, now at index 1, is checked next.
                        for (int i = 0; i < menu.size(); i++) {
                            MenuItem menuItem = menu.getItem(i);
                            int menuItemId = menuItem.getItemId();
                            System.out
                                    .println("菜单：" + menuItem.toString() + "   id:" + menuItemId + "    " + menuItem.getTitle());
                            if (menuItemId == android.R.id.cut || menuItemId == 9 || menuItemId == android.R.id.copy || menuItemId == android.R.id.selectAll
                                    || menuItemId == android.R.id.paste)
                                continue;

                            menu.removeItem(menuItemId);
                            --i;
                        }
                        return true;
                    }

                    @Override
                    public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                        // Matches by title, so this text must equal the title given to menu.add
                        // above. Closing the mode afterwards removes the text toolbar before the
                        // line menu appears.
                        if (item.toString().equals("文字设置")) {
                            hideSoftInput();
                            showEditMenu(customEdit, true);
                            mode.finish();
                        }
                        return false;
                    }
                });
            }
            customEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode,
                                                   android.view.Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode,
                                                  android.view.Menu menu) {
                    menu.add(0, 9, 0, "文字设置");
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem menuItem = menu.getItem(i);
                        int menuItemId = menuItem.getItemId();
                        System.out
                                .println("菜单：" + menuItem.toString() + "   id:" + menuItemId + "    " + menuItem.getTitle());
                        if (menuItemId == android.R.id.cut || menuItemId == 9 || menuItemId == android.R.id.copy || menuItemId == android.R.id.selectAll
                                || menuItemId == android.R.id.paste)
                            continue;

                        menu.removeItem(menuItemId);
                        --i;
                    }
                    return true;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    if (item.toString().equals("文字设置")) {
                        hideSoftInput();
                        showEditMenu(customEdit, true);
                        mode.finish();
                    }
                    return false;
                }
            });
        }
        customEdit.setCursorVisible(true);
        customEdit.setLongClickable(true);
        customEdit.setFocusable(true);
        customEdit.setFocusableInTouchMode(true);
    }

    /**
     * Confirmation sheet for deleting a text line. Its views are wired right after create(), while
     * show() is delayed 800 ms. Tapping the prompt text or cancel only dismisses it, and delete
     * dismisses and then removes the line.
     */
    private void setLockCurrentEditDialog(final EditText customEdit) {
        hideSoftInput();
        DialogPlusBuilder dialogDownOneBuilder = DialogPlus.newDialog(getMyActivity());
        dialogDownOneBuilder.setContentHolder(new ViewHolder(R.layout.opennosaveimg_dialog_layout));
        dialogDownOneBuilder.setGravity(Gravity.BOTTOM);
        dialogDownOneBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {

            }
        });
        final DialogPlus viewDialog = dialogDownOneBuilder.create();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                viewDialog.show();
            }
        }, 800);
        View convertView = dialogDownOneBuilder.getHolder().getInflatedView();
        Button cancelButton = (Button) convertView.findViewById(R.id.shipei_btn);
        cancelButton.setText(getResources().getString(R.string.cancel));
        Button deleteButton = (Button) convertView.findViewById(R.id.zhijie_btn);
        deleteButton.setText(getResources().getString(R.string.delete));
        TextView showTishi = (TextView) convertView.findViewById(R.id.text_tv);
        showTishi.setText(getResources().getString(R.string.deleteedittishi));
        showTishi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
                removeEdit(customEdit);
            }
        });
    }

    /**
     * Takes the line out of the shared list and off the canvas, then updates the layout options.
     * When the removed line was the chosen one and others remain, the settings page switches to
     * the first remaining line. chooseEdit itself is not reassigned here.
     */
    private void removeEdit(EditText customEdit) {
        if (customEdit != null) {
            PropertyFragment.customEditList.remove(customEdit);
            customLayout.removeView(customEdit);
            if (shuXinFrgMent != null)
                shuXinFrgMent.whetherShowPieLie();
            if (chooseEdit == customEdit) {
                if (PropertyFragment.customEditList.size() > 0)
                {
                    if (shuXinFrgMent != null) {
                        shuXinFrgMent.updateEditSetting(PropertyFragment.customEditList.get(0));
                    }
                }
            }
        } else {
            ToolUtils.showToast(getMyActivity(), getString(R.string.notextlinechoose));
        }
    }

    /**
     * Hides or shows the scroll bar and each item's number label, so a capture taken between the
     * two calls leaves them out.
     */
    private void setAllControlShowOrHide(boolean isShow) {
        if (isOneImgBg)
            return;
        //设置滚动条
        if (isShow) {
            rootScreenView.setVerticalScrollBarEnabled(true);
            for (int i = 0; i < contentItemList.size(); i++) {
                contentItemList.get(i).lessHCotrolImg.setVisibility(View.VISIBLE);
            }
        } else {
            rootScreenView.setVerticalScrollBarEnabled(false);
            for (int i = 0; i < contentItemList.size(); i++) {
                contentItemList.get(i).lessHCotrolImg.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Turns off cursor, focus and long-click. A selection callback whose onCreateActionMode
     * returns false stops the text action mode from opening, so the line cannot be selected or
     * edited until setEdit runs again.
     */
    public void setEditCancel(EditText customEdit) {
        customEdit.setCursorVisible(false);
        customEdit.setFocusable(false);
        customEdit.setFocusableInTouchMode(false);
        customEdit.setLongClickable(false);
        if (ToolUtils.getAndroidSDKVersion() >= 11) {
            customEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onPrepareActionMode(android.view.ActionMode mode,
                                                   android.view.Menu menu) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(android.view.ActionMode mode) {
                }

                @Override
                public boolean onCreateActionMode(android.view.ActionMode mode,
                                                  android.view.Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 保存图片后的操作弹窗
     */
    private void showSaveImgSet(boolean isNoPinTu, final String imgPath, boolean hasBg) {
        // Builds a bottom popup with a preview of the saved image. Its buttons offer wallpaper,
        // editing, adding as accessory and sharing, and the flags below decide which of them are
        // visible.
        final PopupWindow helpPop = new PopupWindow(getContext());

        View helpView = LayoutInflater.from(getContext()).inflate(R.layout.save_bigimg_pop, null);
        ImageView testView = (ImageView) helpView.findViewById(R.id.develope_img);
        LinearLayout rootLayout = (LinearLayout) helpView.findViewById(R.id.root_ll);

        TextView bizhiTextView = (TextView) helpView.findViewById(R.id.bizhi_tv);//壁纸
        TextView editimg_tv = (TextView) helpView.findViewById(R.id.editimg_tv);
        container = (ViewGroup) helpView.findViewById(com.google.android.material.R.id.container);
        View speator_v = (View) helpView.findViewById(R.id.spertor_v);
        View speator_v4 = (View) helpView.findViewById(R.id.speator_v4);
        TextView suopingTextView = (TextView) helpView.findViewById(R.id.suoping_tv);
        TextView shareButton = helpView.findViewById(R.id.share_tv);
        View speator_v3 = (View) helpView.findViewById(R.id.speator_v3);
        speator_v3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helpPop.setContentView(helpView);
        helpPop.setOutsideTouchable(true);

        helpPop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        helpPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        helpPop.setBackgroundDrawable(null);

        helpPop.setAnimationStyle(R.style.PopupAnimation);
        // Sharing runs after the popup closes, not in the share button handler. The share button
        // sets isSaveShare and dismisses, and every other dismissal leaves the flag false. The
        // flag is cleared after each dismissal.
        helpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isSaveShare)
                    ShareUtils.getInstance(getContext()).shareSomethingByAccount(MainFragment.this.rootLayout,
                            "<\u56fe\u7247\u7f16\u8f91\u52a0\u5b57>\u968f\u610f\u5728\u56fe\u7247\u4e0a\u6dfb\u52a0\u4f60\u60f3\u8bf4\u7684\u8bdd\uff01\u7f8e\u5316\u4f60\u7684\u8bf4\u8bf4",
                            "<\u56fe\u7247\u7f16\u8f91\u52a0\u5b57>\u2014\u2014\u771f\u7684\u5f88\u597d\u73a9~~~", imgPath, true);
                isSaveShare = false;
            }
        });

        // Part-only saves show just the accessory option. A full save with both isNoPinTu and
        // hasBg adds that option next to wallpaper. With hasBg alone the wallpaper button is
        // relabeled and its handler crops to accessories. With neither, the wallpaper button
        // disappears unless isNoPinTu is true.
        if (!isSaveAll) {
            bizhiTextView.setVisibility(View.GONE);
            editimg_tv.setVisibility(View.GONE);
            suopingTextView.setVisibility(View.VISIBLE);
            suopingTextView.setText("添加为饰品");
            speator_v.setVisibility(View.VISIBLE);
        } else if (isNoPinTu && hasBg)
        {
            suopingTextView.setVisibility(View.VISIBLE);
            suopingTextView.setText("添加为饰品");
            speator_v.setVisibility(View.VISIBLE);
        } else if (hasBg) {
            if (!isNoPinTu)
                bizhiTextView.setText("添加为饰品");
        } else {
            if (!isNoPinTu)
                bizhiTextView.setVisibility(View.GONE);
        }

        SubsamplingScaleImageView imageview = (SubsamplingScaleImageView) helpView.findViewById(R.id.imageView);
        // Preview is half the screen width and the screen height minus 150 dp. On a 1080 x 2340
        // screen at 3x density that is 540 x 1890 px.
        imageview.setMinimumWidth(PixelUtil.getScreenWH(getContext())[0] / 2);
        imageview.setDoubleTapZoomScale(0.5f);
        imageview.setImage(ImageSource.uri(imgPath));
        imageview.setBackground(TextUtils.getWaterBitmapDrawable(getContext()));

        ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
        layoutParams.width = PixelUtil.getScreenWH(getContext())[0] / 2;
        layoutParams.height = PixelUtil.getScreenWH(getContext())[1] - PixelUtil.dp2PixelINT(150, getContext());
        imageview.setLayoutParams(layoutParams);

        suopingTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpPop.dismiss();
                if (isSaveAll)
                    saveImgToShiPing(imgPath);
                else
                    saveEditToShiPing(imgPath);
            }
        });
        // When isNoPinTu is true the decoded file becomes the wallpaper, and any exception shows
        // the error toast. Otherwise, with a background, the image goes to the accessory crop
        // flow.
        bizhiTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                helpPop.dismiss();
                if (isNoPinTu) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
                    try {
                        wallpaperManager.setBitmap(BitmapFactory.decodeFile(imgPath));
                        Toast.makeText(getContext(), getResources().getString(R.string.setbizhiok), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getResources().getString(R.string.setbizhierror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (hasBg)
                        saveImgToShiPing(imgPath);
                }
            }
        });

        editimg_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getContext(), ChangeImgActivity.class);
                intent.putExtra("path", imgPath);
                startActivity(intent);
                helpPop.dismiss();
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isSaveShare = true;
                helpPop.dismiss();
            }
        });

        // Tapping the preview opens the long-image viewer. No path extra is passed here.
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                helpPop.dismiss();
                Intent intent = new Intent(getContext(), ShowLongImgActivity.class);
                startActivity(intent);
            }
        });

        rootLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                helpPop.dismiss();
            }
        });
        // Focusable lets the popup take back-key and outside touches, which with
        // setOutsideTouchable dismiss it.
        helpPop.setFocusable(true);
        helpPop.setTouchable(true);
        helpPop.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds without cropping: the file is moved into the Accessories folder under a timestamp name
     * and registered with the accessory page as a customer item.
     */
    private void saveEditToShiPing(String path) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = format.format(new Date());
        String cropPath = FileUtils.getFilesPath(getContext(), "Accessories", timeStamp + ".png");
        FileUtils.renameFile(path, cropPath);
        ToolUtils.showToast(getMyActivity(), "已添加该图片到饰品列表中");
        AccessoriesObj accessoriesObj = new AccessoriesObj();
        accessoriesObj.isCustomer = true;
        accessoriesObj.customFile = new File(cropPath);
        tieZhiSetFragment.addOrDeleteAccessories(true, accessoriesObj);
    }

    /**
     * Keeps the source URI in imageUri, so onActivityResult can retry the crop from it with the
     * system cropper.
     */
    private void saveImgToShiPing(String path) {
        Uri desUri = Uri.fromFile(new File(path));
        imageUri = desUri;
        crop(imageUri, true);
    }

    /**
     * Two stages. When isTry is true with a URI, the in-app CropActivity opens. When isTry is
     * false, the system crop intent is used instead, writing PNG to cropPath. Each call picks a
     * new timestamped cropPath under Accessories and creates the folder if needed.
     */
    private void crop(Uri uri, boolean isTry) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String timeStamp = format.format(new Date());
        cropPath = FileUtils.getFilesPath(getContext(), "Accessories", timeStamp + ".png");
        File file = new File(cropPath);
        if (!file.getParentFile().exists()) {
            if (file.getParentFile().mkdirs()) {
                file = new File(cropPath);
            }
        }
        // First attempt only. On failure, onActivityResult calls crop again with isTry false,
        // which skips this branch.
        if (uri != null && isTry) {
            Intent cropIntent = new Intent(getContext(), CropActivity.class);
            cropIntent.putExtra("imgUri", uri.toString());
            cropIntent.putExtra("cropPath", cropPath);
            cropIntent.putExtra("isShiPing", true);
            startActivityForResult(cropIntent, UESRCUTIMG_REQUESTCODE);
            return;
        }
        // The system cropper writes to storage, so an unmounted external storage stops here with a
        // toast.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToolUtils.showToast(getContext(), getResources().getString(R.string.getimgpatherror));
            return;
        }
        // 调用系统自带的裁剪
        final Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri != null && uri.getPath() != null) {
            if (ToolUtils.isAndroidN()) {
                try {
                    // From Android N the file URI is turned into a content URI with this
                    // authority. If that throws or returns null, the plain URI is used.
                    Uri authorUri = FileProvider.getUriForFile(getContext(), "com.talviria.app.picaddtext.fileprovider", new File(new URI(uri.toString())));
                    intent.setDataAndType(authorUri == null ? uri : authorUri, "image/*");
                } catch (Exception e) {
                    e.printStackTrace();
                    intent.setDataAndType(uri, "image/*");
                }
            } else
                intent.setDataAndType(uri, "image/*");
            File file1 = new File(cropPath);
            Uri cropUri = Uri.fromFile(file1);

            // return-data false makes the result come through the EXTRA_OUTPUT file, which
            // onActivityResult checks by file existence rather than by reading the returned data.
            intent.putExtra("crop", "true");
            Rect outRect = new Rect();
            getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

            intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            // 授予临时读取权限
            if (ToolUtils.isAndroidN()) {
                // Lets the receiving cropper read the content URI set above.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            startActivityForResult(intent, CUTIMG_REQUESTCODE);
            return;
        }
        ToolUtils.showToast(getContext(), getResources().getString(R.string.errorpickimg));
    }

    /**
     * Handles the three request codes. 10 is the in-app crop, 5 is the system crop and 7 is
     * forwarded to the background fragment. A crop succeeds when the file at cropPath exists, and
     * the result is then added as a customer accessory.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result without an output file, or any non-OK result, falls back to the system
        // cropper from the same imageUri.
        if (requestCode == UESRCUTIMG_REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (!Bimp.isLoacalBitmapExit(getContext(), cropPath)) {
                    crop(imageUri, false);
                    return;
                }
                if (tieZhiSetFragment != null) {
                    ToolUtils.showToast(getContext(), "已添加该图片到饰品列表中");
                    AccessoriesObj accessoriesObj = new AccessoriesObj();
                    accessoriesObj.isCustomer = true;
                    accessoriesObj.customFile = new File(cropPath);
                    tieZhiSetFragment.addOrDeleteAccessories(true, accessoriesObj);
                }
            } else {
                crop(imageUri, false);
            }
        } else if (requestCode == CUTIMG_REQUESTCODE) {
            // From Android N the result code is ignored and success depends on the file alone.
            // Older versions also need RESULT_OK and non-null data.
            if (ToolUtils.isAndroidN()) {
                if (!Bimp.isLoacalBitmapExit(getContext(), cropPath)) {
                    ToolUtils.showToast(getContext(), "添加到饰品素材失败,请稍后再试");
                    return;
                }
                if (tieZhiSetFragment != null) {
                    ToolUtils.showToast(getContext(), "已添加该图片到饰品列表中");
                    AccessoriesObj accessoriesObj = new AccessoriesObj();
                    accessoriesObj.isCustomer = true;
                    accessoriesObj.customFile = new File(cropPath);
                    tieZhiSetFragment.addOrDeleteAccessories(true, accessoriesObj);
                }

            } else {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (!Bimp.isLoacalBitmapExit(getContext(), cropPath)) {
                        ToolUtils.showToast(getContext(), "添加到饰品素材失败,请稍后再试");
                        return;
                    }
                    if (tieZhiSetFragment != null) {
                        ToolUtils.showToast(getContext(), "已添加该图片到饰品列表中");
                        AccessoriesObj accessoriesObj = new AccessoriesObj();
                        accessoriesObj.isCustomer = true;
                        accessoriesObj.customFile = new File(cropPath);
                        tieZhiSetFragment.addOrDeleteAccessories(true, accessoriesObj);
                    }
                }
            }
        } else if (requestCode == 7) {
            // Request code 7 is forwarded so the background fragment gets its own result while
            // this fragment hosts it.
            if (setBackGroundFrgMent != null)
                setBackGroundFrgMent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * No permission is requested here. It stores the mode, opens a wait dialog and hides controls,
     * then starts the capture. If the dialog is closed early, its listener restores the controls
     * and empty lines.
     */
    public void requestCapturePermission(boolean isSaveAll) {
        this.isSaveAll = isSaveAll;
        showLoading = DialogThridUtils.showWaitDialogWithListener(getContext(), "正在保存长图片，图片较大请等待一下...", true, false, () -> {
                setAllControlShowOrHide(true);
                showEmptyEdit();
        });
        // Must run before the shot so the scroll bar and item labels stay out of the image. Each
        // result listener turns them back on.
        setAllControlShowOrHide(false);
        // A full capture takes the whole scroll view and uses the background's transparency flag.
        // A part capture takes only chooseEdit and always asks for transparency.
        if (isSaveAll)
            ScreenShot.shoot(getMyActivity(), rootScreenView, isTransparent(), isSend == 2 ? sendResultListener : onShootResultListener);
        else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScreenShot.shoot(getMyActivity(), chooseEdit, true, isSend == 2 ? sendResultListener : onShootResultListener);
                }
            });

        }
    }

    /**
     * Listener used when isSend is 2. Success hides the watermark row, closes the wait dialog,
     * restores controls and shares the capture, using the window's decor view as anchor.
     */
    ScreenShot.OnShootResultListener sendResultListener = new ScreenShot.OnShootResultListener() {

        @Override
        public void errorResult() {
            waterLayout.setVisibility(View.INVISIBLE);
            DialogThridUtils.closeDialog(showLoading);
            setAllControlShowOrHide(true);
            showEmptyEdit();
        }

        @Override
        public void shotResult(String scrotPath) {
            waterLayout.setVisibility(View.INVISIBLE);
            DialogThridUtils.closeDialog(showLoading);
            setAllControlShowOrHide(true);
            View rootView = getMyActivity().getWindow().getDecorView();
            ShareUtils.getInstance(getContext()).shareSomethingByAccount(rootView,
                    "<\u56fe\u7247\u7f16\u8f91\u52a0\u5b57>\u968f\u610f\u5728\u56fe\u7247\u4e0a\u6dfb\u52a0\u4f60\u60f3\u8bf4\u7684\u8bdd\uff01\u7f8e\u5316\u4f60\u7684\u8bf4\u8bf4",
                    "<\u56fe\u7247\u7f16\u8f91\u52a0\u5b57>\u2014\u2014\u771f\u7684\u5f88\u597d\u73a9~~~", scrotPath, true);
            showEmptyEdit();
            saveOrSendResult();
        }
    };

    /**
     * Listener used for saving. Success restores the controls, opens the result popup and then
     * copies the capture into the gallery under a timestamped name.
     */
    ScreenShot.OnShootResultListener onShootResultListener = new ScreenShot.OnShootResultListener() {

        @Override
        public void errorResult() {
            waterLayout.setVisibility(View.INVISIBLE);
            DialogThridUtils.closeDialog(showLoading);
            setAllControlShowOrHide(true);
            showEmptyEdit();
        }

        @Override
        public void shotResult(String scrotPath) {
            waterLayout.setVisibility(View.INVISIBLE);
            DialogThridUtils.closeDialog(showLoading);
            setAllControlShowOrHide(true);
            // A capture whose scroll height lies strictly between 3/4 and 5/4 of the screen height
            // counts as one screen, which enables wallpaper in the popup. On a 2000 px screen that
            // range is 1500 to 2500 px.
            if (ScreenShot.getScrollViewHeight(rootScreenView) > PixelUtil.getScreenWH(getContext())[1] * 3 / 4 &&
                    ScreenShot.getScrollViewHeight(rootScreenView) < PixelUtil.getScreenWH(getContext())[1] * 5 / 4)
                showSaveImgSet(true, scrotPath, false);
            else
                showSaveImgSet(false, scrotPath, false);
            showEmptyEdit();
            saveOrSendResult();

            //保存文件到相册
            File saveFile = new File(scrotPath);
            // Reports failure when the capture file is missing. Otherwise the decoded bitmap is
            // saved again through FileUtils.
            if (saveFile.exists() && saveFile.isFile()) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                Bitmap bitmap = BitmapFactory.decodeFile(scrotPath);
                FileUtils.saveBitmap(getContext(), bitmap, "图片编辑加字" + format.format(new Date()) + ".png", true);
            } else {
                Toast.makeText(getContext(), "保存图片失败，请检查SD卡是否可用。", Toast.LENGTH_LONG
                ).show();
            }

        }
    };

    private void saveOrSendResult() {
    }

    /**
     * Sets up edge swiping on the slide menu, then sizes the bottom panel from the screen shape
     * before restoring the text style.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (slideMenu == null) {
            if (slideMainActivity != null)
                slideMenu = slideMainActivity.getSlideMenu();
        }
        if (slideMenu != null) {
            // Opening by edge swipe is allowed only within 6 dp of the edge.
            slideMenu.setEdgeSlideEnable(true);   // 设置侧滑打开菜单是否有效
            slideMenu.setEdgetSlideWidth((int) (PixelUtil.dp2Pixel(6, getContext())));// 设置侧滑滑动的位置宽度
            slideMenu.setSlideDirection(1);  // 设置可滑动的菜单
        }
        Rect outRect = new Rect();
        getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int top = outRect.top;
        int w = PixelUtil.getScreenWH(getContext())[0];
        int h = PixelUtil.getScreenWH(getContext())[1];
        // The panel takes the space left under a 2:3 canvas, then under a 3:4 canvas, then under a
        // square one, using the first that leaves more than 310 dp (340 dp for the square) plus
        // the status bar. If none fits, the layout height is unchanged.
        int h_1_1 = w * 3 / 2;

        // Example at 3x density with no status bar: w = 1080 and h = 2640 give a canvas of 1620 px
        // and 1020 px of room, which is above 930. The result is 2640 - 270 - 1620 = 750 px. If
        // that fell below 150 dp it would become 220 dp.
        if (h - h_1_1 > PixelUtil.dp2Pixel(310, getContext()) + top) {
            int result = (int) (h - top - PixelUtil.dp2Pixel(90, getContext()) - h_1_1);
            if (result < PixelUtil.dp2Pixel(150, getContext()))
                result = (int) PixelUtil.dp2Pixel(220, getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomItemsLayout.getLayoutParams();
            layoutParams.height = result;
            bottomItemsLayout.setLayoutParams(layoutParams);
        } else {
            int h_1 = w * 4 / 3;
            if (h - h_1 > PixelUtil.dp2Pixel(310, getContext()) + top) {
                int result = (int) (h - top - PixelUtil.dp2Pixel(90, getContext()) - h_1);
                if (result < PixelUtil.dp2Pixel(150, getContext()))
                    result = (int) PixelUtil.dp2Pixel(220, getContext());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomItemsLayout.getLayoutParams();
                layoutParams.height = result;
                bottomItemsLayout.setLayoutParams(layoutParams);
            } else if (h - w > PixelUtil.dp2Pixel(340, getContext()) + top) {
                // Square case, for example 1080 x 2340 at 3x: neither taller canvas leaves 930 px,
                // but 2340 - 1080 = 1260 is above 1020, so the panel gets a fixed 250 dp (750 px).
                int result = (int) PixelUtil.dp2Pixel(250, getContext());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomItemsLayout.getLayoutParams();
                layoutParams.height = result;
                bottomItemsLayout.setLayoutParams(layoutParams);
            }
        }
        initSomething();
    }

    /**
     * Restores the chosen line's font, color, size and side margins from preferences. It runs
     * after the view exists because it changes chooseEdit's layout params.
     */
    private void initSomething() {
        //设置字体
        try {
            // If applying the stored font throws, the stored font is reset to xingkai.ttf and a
            // toast reports it.
            if (PreferenceUtil.getInstance(getContext()).getString("text_Font", null) != null)
                ToolUtils.setTypeface(getContext(), chooseEdit,
                        PreferenceUtil.getInstance(getContext())
                                .getString("text_Font",
                                        PreferenceUtil.getInstance(getContext())
                                                .getString("text_Font",
                                                        null)));
        } catch (Exception ex) {
            PreferenceUtil.getInstance(getContext()).putString("text_Font", "xingkai.ttf");
            ToolUtils.showToast(getContext(), getResources().getString(R.string.fonthavedelete));
        }
        // The color is applied only when the stored value differs from the default color resource,
        // so a line with no saved color keeps its layout color.
        if (PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)) != getContext().getResources().getColor(R.color.edit_default_color)) {
            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", getContext().getResources().getColor(R.color.edit_default_color)));
        }
        chooseEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, PreferenceUtil.getInstance(getContext()).getInt("textSize", 24));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseEdit.getLayoutParams();
        // The stored margin is halved before the dp conversion: the default 20 gives 20 * 50 / 100
        // = 10 dp on each side.
        layoutParams.leftMargin = (int) PixelUtil.dp2Pixel(PreferenceUtil.getInstance(getContext()).getInt("margins", 20) * 50 / 100, getContext());
        layoutParams.rightMargin = (int) PixelUtil.dp2Pixel(PreferenceUtil.getInstance(getContext()).getInt("margins", 20) * 50 / 100, getContext());
        chooseEdit.setLayoutParams(layoutParams);
    }

    /**
     * The hint takes the same color, and the cursor moves to the end of the text.
     */
    private void setEditTextColor(int color) {
        MainFragment.chooseEdit.setTextColor(color);
        MainFragment.chooseEdit.setMyHintTextColor(color);
        MainFragment.chooseEdit.setSelection(MainFragment.chooseEdit.getText().toString().length());
    }

    public void setSlideMenu(SlideMenu slideMenu) {
        this.slideMenu = slideMenu;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public EditFrameFragment getEditFrameFragment() {
        return setFrameFrgMent;
    }

    public PropertyFragment getPropertyFragment() {
        return shuXinFrgMent;
    }

    /**
     * The panel is hidden at once and the slide-out plays on it. The end callback marks isExpandOk
     * and resumes a pending save or send, so sendOrSaveImg can run after the panel has gone.
     */
    private void expandFullScreen(boolean setCurrentEdit) {
        fullButton.setBackgroundResource(R.drawable.edits);
        isExpanded = true;
        bottomItemsLayout.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isExpandOk = true;
                if (isSend > 0)
                    sendOrSaveImg();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomItemsLayout.startAnimation(animation);
    }

    /**
     * Unlike expandFullScreen, the panel becomes visible only when the slide-in ends. After 300 ms
     * more the centre item is chosen for the new viewport height, and a pending save or send
     * resumes after another 300 ms.
     */
    private void reduceScreen(boolean setCurrentEdit) {
        fullButton.setBackgroundResource(R.drawable.fulls);
        isExpanded = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isExpandOk = true;
                bottomItemsLayout.setVisibility(View.VISIBLE);
                new Handler(getContext().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewUtils.setCurrentEditItem(getContext(), rootScreenView.getScrollY() + rootScreenView.getHeight() / 2, contentItemList);
                        if (setFrameFrgMent != null)
                            setFrameFrgMent.updateItemBgSet();
                    }
                }, 300);

                if (isSend > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendOrSaveImg();
                        }
                    }, 300);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomItemsLayout.startAnimation(animation);
    }

    /**
     * scrollroot_rl falls through to top_items_rl, so tapping empty canvas or the top layer
     * deselects the accessory, hides arc text and closes the keyboard.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles editing of every line. The toast describes the new state before the lines
            // are changed.
            case R.id.editable_iv:
                if (isEditable) {
                    ToolUtils.showToast(getContext(), "所有输入行不可输入，要输入请再次点击画笔使其变为绿色");
                    setAllEditCancel();
                } else {
                    ToolUtils.showToast(getContext(), "现在可以输入文字，再次点击画笔（变灰色）将使所有输入行处于不可输入状态");
                    setAllEditable();
                }
                break;

            case R.id.full_btn:
            case R.id.fullscreen_iv: {
                hideSoftInput();
                if (bottomItemsLayout.isShown()) {
                    expandFullScreen(false);
                } else {
                    reduceScreen(false);
                }
            }
            break;

            case R.id.left_btn: {
                hideSoftInput();
                if (slideMenu != null) {
                    slideMenu.setSlideDirection(2);
                    if (slideMenu.isOpen()) {
                        slideMenu.close(true);
                    } else {
                        slideMenu.open(false, true);
                    }
                }
                break;
            }

            case R.id.scrollroot_rl:

            case R.id.top_items_rl: {
                if (singleTouchView != null)
                    singleTouchView.setShowControl(false);
                removeAllArcText();
                hideSoftInput();
            }
            break;

            case R.id.save_btn: {
                // With write permission granted, the save starts now. Otherwise the request is
                // made and the save starts only when the helper returns true.
                if (ToolUtils.isHavePermission(getMyActivity(), ToolUtils.writePermission()))
                    saveClick();
                else if (MyPermissionUtil.checkAndRequestPermissionsInActivity(getMyActivity(), ToolUtils.writePermission())) {
                    saveClick();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * If the save button check fails, the pay screen opens instead. Before capture, the chosen
     * accessory's controls, the keyboard and empty lines are hidden. The result listeners show the
     * empty lines again through showEmptyEdit.
     */
    private void saveClick() {
        if (!ToolUtils.isCanSaveShareButton(getContext(), true)) {
            ToolUtils.showPayActivity(getMyActivity());
            return;
        }

        isSend = 1;
        if (singleTouchView != null)
            singleTouchView.setShowControl(false);
        hideSoftInput();
        hideEmptyEdit();

        saveImg(true);
    }

    /**
     * When the background fragment is not created yet, the call is retried once after 800 ms, and
     * the activity is finished if it is still missing.
     */
    public void addMoreLocalImg() {
        if (setBackGroundFrgMent == null) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setBackGroundFrgMent != null)
                        setBackGroundFrgMent.chooseMultiImage();
                    else
                        getActivity().finish();
                }
            }, 800);
        } else {
            setBackGroundFrgMent.chooseMultiImage();
        }
    }

    /**
     * Single-image mode: a lone item's number label is hidden at once. Then the background
     * fragment must be created and added, or after one 300 ms retry the activity is finished.
     */
    public void addOneLocalImg() {
        isOneImgBg = true;
        if (contentItemList != null && contentItemList.size() == 1)
            contentItemList.get(0).lessHCotrolImg.setVisibility(View.INVISIBLE);
        if (setBackGroundFrgMent == null || !setBackGroundFrgMent.isAdded()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (setBackGroundFrgMent != null && setBackGroundFrgMent.isAdded())
                        setBackGroundFrgMent.chooseOneBgImg();
                    else
                        getActivity().finish();
                }
            }, 300);
        } else {
            setBackGroundFrgMent.chooseOneBgImg();
        }
    }

    /**
     * Adds transparent mask lines through ViewUtils at endPosition from the given model.
     */
    public void addMoreTransparentModel(ModelObj modelObj, int endPosition) {
        ViewUtils.addTransparentMaskItem(getContext(), this, addLayout, endPosition, modelObj);
    }

    /**
     * Lets the user pick how many transparent lines to add. The ruler's maximum is the space left
     * under the 21-item cap, limited to 12, and its start value is half of that.
     */
    public void showTransparentSizeSetDialog() {
        DialogPlusBuilder dialogDownOneBuilder = DialogPlus.newDialog(getContext());
        dialogDownOneBuilder.setContentHolder(new ViewHolder(R.layout.model_transparent_set_dialog));
        dialogDownOneBuilder.setGravity(Gravity.BOTTOM);
        dialogDownOneBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        final DialogPlus embossMaskFilterDialogPlus = dialogDownOneBuilder.create();
        embossMaskFilterDialogPlus.show();
        View convertView = dialogDownOneBuilder.getHolder().getInflatedView();
        DecimalScaleRulerView view = (DecimalScaleRulerView) convertView.findViewById(R.id.ruler_modelsize);
        view.setParam(PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(30, getContext()), PixelUtil.dp2PixelINT(18, getContext())
                , PixelUtil.dp2PixelINT(8, getContext()), PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        // 最多21个输入行，剩余可添加数量
        int leftValue = 21 - contentItemList.size();
        // With 5 items, 16 are left and limited to 12, so the ruler starts at 6. With 21 items
        // nothing is left: the maximum is raised to 1 and the minimum lowered to 0, so the ruler
        // starts at 0.
        int minValue = 1;
        if (leftValue >= 12) {
            leftValue = 12;
        } else if (leftValue < 1) {
            leftValue = 1;
            minValue = 0;
        }
        // transparentSize is set to the same start value, so confirming without moving the ruler
        // adds the shown amount. Each ruler change truncates the float value to an int.
        view.initViewParam(leftValue / 2, minValue, leftValue, 10);
        transparentSize = (leftValue / 2);

        view.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                transparentSize = (int) value;
            }
        });
        convertView.findViewById(R.id.one_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                embossMaskFilterDialogPlus.dismiss();
                ModelObj modelObj = new ModelObj();
                modelObj.startPosition = addModelStartPosition;
                ViewUtils.addTransparentMaskItem(getContext(), MainFragment.this, addLayout, transparentSize, modelObj);
            }
        });

        convertView.findViewById(R.id.three_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                embossMaskFilterDialogPlus.dismiss();
            }
        });
    }

    /**
     * Arc-shaped lines get hideTextForArc, and other lines are left alone.
     */
    public void removeAllArcText() {
        for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
            if (PropertyFragment.customEditList.get(i).isArc)
                PropertyFragment.customEditList.get(i).hideTextForArc();
        }
    }

    /**
     * Pages come from totalFragList by position and titles from TITLE, so the two arrays must line
     * up one to one.
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {
        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return totalFragList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLE[position % TITLE.length];
        }

        @Override
        public int getCount() {
            return TITLE.length;
        }

    }

    /**
     * False until the background fragment exists, so an early full capture is taken as opaque.
     */
    private boolean isTransparent()
    {
        if(setBackGroundFrgMent!=null)
            return setBackGroundFrgMent.isTransparent;
        return false;
    }

    /**
     * Send path: rejected within one second of the previous save or send, otherwise it captures
     * the whole canvas.
     */
    private void sendImg() {
        if (System.currentTimeMillis() - lastSendSaveTimestamp < 1000) {
            ToolUtils.showToast(getContext(), "请不要连续操作");
            return;
        }
        lastSendSaveTimestamp = System.currentTimeMillis();
        requestCapturePermission(true);
    }

    /**
     * Same one-second guard as sendImg, but the caller chooses whole-canvas or chosen-line
     * capture.
     */
    private void saveImg(boolean isAll) {
        if (System.currentTimeMillis() - lastSendSaveTimestamp < 1000) {
            ToolUtils.showToast(getContext(), "请不要连续操作");
            return;
        }
        lastSendSaveTimestamp = System.currentTimeMillis();
        requestCapturePermission(isAll);
    }

    /**
     * Runs the pending save or send once its gate opens, then clears shiPeiType and both flags.
     * With shiPeiType 0 nothing happens.
     */
    private void sendOrSaveImg() {
        if (shiPeiType == 1) {
            if (isCheckOk && isExpandOk) {
                if (isSend == 2)
                    sendImg();
                else if (isSend == 1)
                    saveImg(true);
                shiPeiType = 0;
                isCheckOk = false;
                isExpandOk = false;
            }
        } else if (shiPeiType == 2) {
            if (isCheckOk) {
                if (isSend == 2)
                    sendImg();
                else if (isSend == 1)
                    saveImg(true);
                shiPeiType = 0;
                isCheckOk = false;
                isExpandOk = false;
            }
        }
    }

    /**
     * Only lines whose text is null or empty become invisible, which keeps blank lines out of the
     * capture. showEmptyEdit reverses this.
     */
    private void hideEmptyEdit() {
        for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
            if (ToolUtils.isNullOrEmpty(PropertyFragment.customEditList.get(i).getText().toString())) {
                PropertyFragment.customEditList.get(i).setVisibility(View.INVISIBLE);
            }
        }
        chooseEdit.setCursorVisible(false);
    }

    private void showEmptyEdit() {
        for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
            if (ToolUtils.isNullOrEmpty(PropertyFragment.customEditList.get(i).getText().toString())) {
                PropertyFragment.customEditList.get(i).setVisibility(View.VISIBLE);
            }
        }
        chooseEdit.setCursorVisible(true);
    }

    /**
     * Focus moves to fullButton first, so the text line loses focus and its cursor. The keyboard
     * is then hidden using the window token of whatever view now has focus.
     */
    private void hideSoftInput() {
        fullButton.setFocusable(true);
        fullButton.setFocusableInTouchMode(true);
        fullButton.requestFocus();
        ((InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getMyActivity()
                .getCurrentFocus().getWindowToken(), 0);
    }

    public RelativeLayout getTopItemsLayout() {
        return topItemsRelativeLayout;
    }

    /**
     * Adding a line turns editing back on for every line.
     */
    @Override
    public void onadd() {
        setAllEditable();
    }

    //换背景
    @Override
    public void onClickImgType(int type, int imgMobuPos, boolean isPicBg, Uri imgPathForCustom,
                               int bgResourceId) {
        // For a non-picture background, a custom URI wins over a resource id and clears the other
        // two sources. If neither is given, the old source stays. Then the mask position is
        // settled, the background height set and the lines below shifted once the height changes.
        if (setBackGroundFrgMent != null) {
            setBackGroundFrgMent.refrushBgMoHu(imgMobuPos, isPicBg);
        }
        if (itemLayoutObj != null) {
            if (!isPicBg) {
                if (imgPathForCustom != null) {
                    itemLayoutObj.imgPath = null;
                    itemLayoutObj.choosedBgResource = 0;
                    itemLayoutObj.choosedBgUri = imgPathForCustom;
                } else if (bgResourceId != 0) {
                    itemLayoutObj.choosedBgUri = null;
                    itemLayoutObj.imgPath = null;
                    itemLayoutObj.choosedBgResource = bgResourceId;
                }
                // Without its own mask position, an item takes its previous neighbour's, or its
                // next neighbour's when it is first, and falls back to 0. Example: at index 0 with
                // the next item at 3 it takes 3, and at index 2 with the previous item at -1 it
                // takes 0. A list with one item takes 0.
                if (itemLayoutObj.bgMaskPos == -1) {
                    //判断前后是否模板输入行
                    if (contentItemList.size() > 1) {
                        for (int i = 0; i < contentItemList.size(); i++) {
                            if (itemLayoutObj.ID == contentItemList.get(i).ID) {
                                if (i > 0) {
                                    if (contentItemList.get(i - 1).bgMaskPos > -1) {
                                        itemLayoutObj.bgMaskPos = contentItemList.get(i - 1).bgMaskPos;
                                    } else {
                                        itemLayoutObj.bgMaskPos = 0;
                                    }
                                } else {
                                    if (i + 1 < contentItemList.size()) {
                                        if (contentItemList.get(i + 1).bgMaskPos > -1) {
                                            itemLayoutObj.bgMaskPos = contentItemList.get(i + 1).bgMaskPos;
                                        } else {
                                            itemLayoutObj.bgMaskPos = 0;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        itemLayoutObj.bgMaskPos = 0;
                    }
                }

                // The flag passed is true for any mask position other than 0.
                PopUpViewUtils.setItemMaskBg(getContext(), itemLayoutObj, itemLayoutObj.bgMaskPos != 0, itemLayoutObj.bgMaskPos);
            }
            itemLayoutObj.setLayoutBgHeight(isPicBg);
            setLayoutBgChanges(true);
        }
    }

    /**
     * Records the item's bottom edge as startY and its height. On non-first calls a change under 1
     * px is ignored and one over 5 px is stored as 0. From 300 to 303 px changedsize becomes 3.
     * From 300 to 320 it becomes 0, but lastPreHeight still updates.
     */
    public void getPreBgHeight(boolean isFirst) {
        if (itemLayoutObj.rootLayout == null)
            return;
        startY = itemLayoutObj.rootLayout.getY() + itemLayoutObj.rootLayout.getHeight();
        preHeight = itemLayoutObj.rootLayout.getHeight();
        if (!isFirst) {
            if (Math.abs(lastPreHeight - preHeight) < 1) {
                return;
            }
            if (Math.abs(lastPreHeight - preHeight) > 5)
                changedsize = 0;
            else
                changedsize = preHeight - lastPreHeight;
            lastPreHeight = preHeight;
            isCanUpdate = true;
        }
        System.out.println("起始Y    " + startY + "      高度   " + preHeight);
    }

    /**
     * Milliseconds already spent polling in setLayoutBgChanges, reset after each shift.
     */
    private int haveDelay;

    /**
     * With isNoWrite false, the stored changedsize is applied once when isCanUpdate is set. With
     * isNoWrite true, the height is polled until it differs from preHeight or 200 ms pass, and
     * lines below startY shift by the difference.
     */
    public void setLayoutBgChanges(final boolean isNoWrite) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNoWrite) {
                    if (isCanUpdate) {
                        ViewUtils.setEditList(PropertyFragment.customEditList, (int) startY, changedsize);
                        isCanUpdate = false;
                    }
                } else {
                    if (itemLayoutObj.rootLayout == null)
                        return;
                    int height = itemLayoutObj.rootLayout.getHeight();
                    // 高度未变化时每10ms重试，最多200ms
                    if (height - preHeight == 0 && haveDelay < 200) {
                        // The same runnable is posted again every 10 ms, so at most about 20
                        // retries run before the shift is applied, even when the difference is
                        // still 0.
                        handler.postDelayed(this, 10);
                        haveDelay += 10;
                    } else {
                        ViewUtils.setEditList(PropertyFragment.customEditList, (int) startY, height - preHeight);
                        haveDelay = 0;
                    }
                }
            }
        }, 1);
    }

    /**
     * Labels run from 1 in list order, so they renumber after any insert or removal. Edited items
     * get a larger red label, and nothing here resets that style.
     */
    public void updateModelPositionText() {
        for (int i = 0; i < contentItemList.size(); i++) {
            contentItemList.get(i).lessHCotrolImg.setText("" + (i + 1));
            if (contentItemList.get(i).isEdited) {
                contentItemList.get(i).lessHCotrolImg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                contentItemList.get(i).lessHCotrolImg.setTextColor(getResources().getColor(R.color.red_light));
            }
        }
    }
    //----------------------------------换背景 end-------------------------------

    //-----------------------------饰品-------------------------------------
    public SingleTouchView getSingleTouchView() {
        return singleTouchView;
    }

    public List<SingleTouchView> getItemViewTopList() {
        return itemViewTopList;
    }

    public List<SingleTouchView> getItemViewBottomList() {
        return itemViewBottomList;
    }

    /**
     * Builds an accessory from a resource id or an image path, places it at a random point inside
     * the visible part of the canvas, wires its touch callbacks and makes it the chosen accessory.
     * A null context falls back to this fragment's, and without either nothing is added.
     */
    public void addItem(Context context, final ItemSource source) {
        System.out.println("开始绘制--" + context);
        if (context == null) {
            context = getContext();
            if (context == null)
                return;
        }
        final SingleTouchView itemView;
        if (source.resourceId > 0) {
            if (source.viewShowType == 1) {
                itemView = new SingleTouchView(context, source.resourceId, source.viewShowType, source.mGravity, beautifyLayout);
            } else
                itemView = new SingleTouchView(context, source.resourceId, beautifyLayout);
        } else {
            itemView = new SingleTouchView(context, source.imgPath, source.viewShowType, source.mGravity, beautifyLayout);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Show type 1 goes near the front of the bottom layer: TOP gravity at index 0, otherwise
        // at index 1 when something is already there. Other types are appended. List and layout
        // take the same index so their orders match.
        if (source.viewShowType == 1) {
            if (source.mGravity == Gravity.TOP) {
                itemViewBottomList.add(0, itemView);
                bottomBeautifyLayout.addView(itemView, 0, layoutParams);
            } else {
                if (itemViewBottomList.size() > 0) {
                    itemViewBottomList.add(1, itemView);
                    bottomBeautifyLayout.addView(itemView, 1, layoutParams);
                } else {
                    itemViewBottomList.add(0, itemView);
                    bottomBeautifyLayout.addView(itemView, 0, layoutParams);
                }
            }
        } else {
            itemViewBottomList.add(itemView);
            bottomBeautifyLayout.addView(itemView, layoutParams);
        }
        // x is the centred position plus a random offset of up to half the free width either way.
        // y does the same for height and adds the scroll offset, so the view lands inside what is
        // currently visible.
        itemView.setX(((rootScreenView.getWidth() - itemView.getWidth()) / 2) + ToolUtils.getRandom(-(rootScreenView.getWidth() - itemView.getWidth()) / 2, (rootScreenView.getWidth() - itemView.getWidth()) / 2));
        itemView.setY(rootScreenView.getScrollY() + ((rootScreenView.getHeight() - itemView.getHeight()) / 2) + ToolUtils.getRandom(-(rootScreenView.getHeight() - itemView.getHeight()) / 2, (rootScreenView.getHeight() - itemView.getHeight()) / 2));
        // Touches that do not move the view select it without toggling its controls, deselecting
        // the previous choice first.
        itemView.setNoMoveTouchListtener(new NoMoveTouchListener() {
            @Override
            public void onTouchD() {
                if (singleTouchView != null) {
                    singleTouchView.setShowControl(false);
                    singleTouchView.isCurrentChoose = false;
                }
                singleTouchView = itemView;
                singleTouchView.isCurrentChoose = true;
            }
        });
        itemView.setViewTouchListtener(new ViewTouchListtener() {
            private boolean isMoveed;

            @Override
            public void onTouchDown() {
                rootViewPager.isShown();
                isMoveed = false;
            }

            // A drag does not change the selection. Tapping the chosen accessory toggles its
            // controls, and tapping another one moves the choice to it with controls shown.
            @Override
            public void onTouchUp() {
                if (isMoveed) {
                    return;
                }
                if (singleTouchView.ID == itemView.ID) {
                    singleTouchView.setShowControl(!singleTouchView.isShowControl());
                    return;
                }
                singleTouchView.setShowControl(false);
                singleTouchView.isCurrentChoose = false;
                singleTouchView = itemView;
                singleTouchView.isCurrentChoose = true;
                singleTouchView.setShowControl(true);
            }

            @Override
            public void onTouchMove() {
                isMoveed = true;
            }

            // The view is removed from both lists and both layouts, because it may sit in either
            // layer.
            @Override
            public void onTouchDelete() {
                itemViewBottomList.remove(itemView);
                bottomBeautifyLayout.removeView(itemView);
                itemViewTopList.remove(itemView);
                topBeautifyLayout.removeView(itemView);
            }

            // With the isShiPinSet preference on (its default), the left-bottom handle opens the
            // rotate dialog of the accessory page. With it off, the handle adds a copy from the
            // same source.
            @Override
            public void onTouchLB() {
                if(PreferenceUtil.getInstance(getContext()).getBoolean("isShiPinSet",true))
                {
                    if (tieZhiSetFragment != null) {
                        tieZhiSetFragment.showRotateImgDialog(getContext(), true);
                        itemView.setShowControl(false);
                    }
                }
                else
                    addItem(itemView.getResourceImgId());
            }

            // The right-top handle swaps the view's layer through upItem.
            @Override
            public void onTouchRT() {
                upItem(itemView);
            }
        });
        // The new accessory becomes the only chosen one, with controls shown.
        if (singleTouchView != null) {
            singleTouchView.setShowControl(false);
            singleTouchView.isCurrentChoose = false;
        }
        singleTouchView = itemView;
        singleTouchView.isCurrentChoose = true;
        singleTouchView.setShowControl(true);
    }

    /**
     * Prefers the shared instance's context, so calls on a detached instance still add to the live
     * canvas.
     */
    public void addItem(ItemSource obj) {
        if (mainFragment != null)
            addItem(mainFragment.getContext(), obj);
        else
            addItem(getContext(), obj);
    }

    /**
     * isBelow is passed as isUp, so a view in the bottom layer moves to the top and a view in the
     * top layer moves to the bottom.
     */
    private void upItem(SingleTouchView itemView) {
        setItemUPorBottom(itemView, itemView.isBelow);
    }

    /**
     * Rebuilds the bottom layer's children from itemViewBottomList, so list order becomes drawing
     * order.
     */
    public void refrushView() {
        bottomBeautifyLayout.removeAllViews();
        for (int i = 0; i < itemViewBottomList.size(); i++) {
            bottomBeautifyLayout.addView(itemViewBottomList.get(i));
        }
    }

    /**
     * The view leaves one list and layout and is appended to the end of the other, where it draws
     * above the rest of that layer. setUpImg and isBelow follow the new layer.
     */
    public void setItemUPorBottom(SingleTouchView itemView, boolean isUp) {
        if (isUp) {
            itemView.setUpImg(false);
            itemView.isBelow = false;
            itemViewBottomList.remove(itemView);
            itemViewTopList.add(itemView);
            bottomBeautifyLayout.removeView(itemView);
            topBeautifyLayout.addView(itemView);
        } else {
            itemView.setUpImg(true);
            itemView.isBelow = true;
            itemViewTopList.remove(itemView);
            itemViewBottomList.add(itemView);
            topBeautifyLayout.removeView(itemView);
            bottomBeautifyLayout.addView(itemView);
        }
    }

    /**
     * Matches on resource id and drops every match from both lists. Stepping j back keeps the
     * index on the entry that slid into the removed slot. The layouts are not changed here.
     */
    public void removeAllSingle(SingleTouchView itemView) {
        for (int j = 0; j < itemViewBottomList.size(); j++) {
            if (itemViewBottomList.get(j).getResourceImgId().resourceId == itemView.getResourceImgId().resourceId) {
                itemViewBottomList.remove(j);
                j--;
            }
        }
        for (int j = 0; j < itemViewTopList.size(); j++) {
            if (itemViewTopList.get(j).getResourceImgId().resourceId == itemView.getResourceImgId().resourceId) {
                itemViewTopList.remove(j);
                j--;
            }
        }
    }

    /**
     * Customer accessories match by image path against customFile, others by resource id. Matches
     * leave both layout and list. Walking backwards means a removal never shifts an entry not yet
     * visited.
     */
    public void removeAllSingle(AccessoriesObj itemView) {
        for (int j = itemViewBottomList.size() - 1; j > -1; j--) {
            if (itemView.isCustomer) {
                if (!ToolUtils.isNullOrEmpty(itemViewBottomList.get(j).getResourceImgId().imgPath) &&
                        itemViewBottomList.get(j).getResourceImgId().imgPath.equals(itemView.customFile.getPath())) {
                    bottomBeautifyLayout.removeView(itemViewBottomList.get(j));
                    itemViewBottomList.remove(j);
                }
            } else {
                if (itemViewBottomList.get(j).getResourceImgId().resourceId == itemView.resourceId) {
                    bottomBeautifyLayout.removeView(itemViewBottomList.get(j));
                    itemViewBottomList.remove(j);
                }
            }
        }
        for (int j = itemViewTopList.size() - 1; j > -1; j--) {
            if (itemView.isCustomer) {
                if (!ToolUtils.isNullOrEmpty(itemViewTopList.get(j).getResourceImgId().imgPath) &&
                        itemViewTopList.get(j).getResourceImgId().imgPath.equals(itemView.customFile.getPath())) {
                    topBeautifyLayout.removeView(itemViewTopList.get(j));
                    itemViewTopList.remove(j);
                }
            } else {
                if (itemViewTopList.get(j).getResourceImgId().resourceId == itemView.resourceId) {
                    topBeautifyLayout.removeView(itemViewTopList.get(j));
                    itemViewTopList.remove(j);
                }
            }
        }
    }

    /**
     * Gathers every view of the given accessory, bottom layer then top, each walked backwards. The
     * choice then moves from the one whose controls are showing to the next, wrapping to the
     * first. With three matches and the second showing, the third is chosen. With the third
     * showing, the first. With none showing, the first.
     */
    public void setCurrentIdChoose(AccessoriesObj itemView) {
        List<SingleTouchView> currentList = new ArrayList<>();
        //先转入列表
        for (int j = itemViewBottomList.size() - 1; j > -1; j--) {
            if (itemView.isCustomer) {
                if (!ToolUtils.isNullOrEmpty(itemViewBottomList.get(j).getResourceImgId().imgPath) &&
                        itemViewBottomList.get(j).getResourceImgId().imgPath.equals(itemView.customFile.getPath())) {
                    currentList.add(itemViewBottomList.get(j));
                }
            } else {
                if (itemViewBottomList.get(j).getResourceImgId().resourceId == itemView.resourceId) {
                    currentList.add(itemViewBottomList.get(j));
                }
            }
        }
        for (int j = itemViewTopList.size() - 1; j > -1; j--) {
            if (itemView.isCustomer) {
                if (!ToolUtils.isNullOrEmpty(itemViewTopList.get(j).getResourceImgId().imgPath) &&
                        itemViewTopList.get(j).getResourceImgId().imgPath.equals(itemView.customFile.getPath())) {
                    currentList.add(itemViewTopList.get(j));
                }
            } else {
                if (itemViewTopList.get(j).getResourceImgId().resourceId == itemView.resourceId) {
                    currentList.add(itemViewTopList.get(j));
                }
            }
        }
        //确定是否选中并指向下一个
        for (int i = 0; i < currentList.size(); i++) {
            if (currentList.get(i).isShowControl()) {
                if (i < currentList.size() - 1) {
                    singleTouchView.setShowControl(false);
                    singleTouchView.isCurrentChoose = false;
                    singleTouchView = currentList.get(i + 1);
                    singleTouchView.isCurrentChoose = true;
                    singleTouchView.setShowControl(true);
                    return;
                } else {
                    singleTouchView.setShowControl(false);
                    singleTouchView.isCurrentChoose = false;
                    singleTouchView = currentList.get(0);
                    singleTouchView.isCurrentChoose = true;
                    singleTouchView.setShowControl(true);
                    return;
                }
            }
        }
        if (currentList.size() > 0) {
            singleTouchView.isCurrentChoose = false;
            singleTouchView.setShowControl(false);
            singleTouchView = currentList.get(0);
            singleTouchView.isCurrentChoose = true;
            singleTouchView.setShowControl(true);
        }
    }
//-----------------------------饰品--------------end----------------

    @Override
    public void on2Touch() {
        // A second finger on a line locks editing, the same as a move.
        setEditUnWrite();
    }

    /**
     * Moving across a line locks all lines so the drag does not start typing or selection.
     */
    @Override
    public void onMove() {
        setEditUnWrite();
    }

    /**
     * Ends the gesture, so the next move or multi-touch locks the lines again.
     */
    @Override
    public void onUp() {
        setEditWriteUp();
    }

    /**
     * A new touch turns editing back on for every line, but only when editing is enabled as a
     * whole.
     */
    @Override
    public void onDown() {
        if (isEditable) {
            for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
                setEdit(PropertyFragment.customEditList.get(i));
            }
        }
    }

    /**
     * Long-press locks the lines first, then opens the line menu after the 800 ms delay.
     */
    @Override
    public void onLongClick(SEditText chooseEdit) {
        setEditUnWrite();
        showEditMenu(chooseEdit, true);
    }

    /**
     * Double tap opens the line menu at once, without locking the lines.
     */
    @Override
    public void onDoubleClick(SEditText chooseEdit) {
        showEditMenu(chooseEdit, false);
    }

    /**
     * Runs once per gesture: isTouching is set here and cleared only in setEditWriteUp, so later
     * moves in the same gesture return early.
     */
    private void setEditUnWrite() {
        if (MainFragment.chooseEdit != null && isEditable) {
            if (isTouching)
                return;
            isTouching = true;
            for (int i = 0; i < PropertyFragment.customEditList.size(); i++) {
                setEditCancel(PropertyFragment.customEditList.get(i));
            }
            hideSoftInput();
        }
    }

    /**
     * Three actions for a line: delete asks for confirmation first, save-as-image captures, and
     * text settings opens the property page at index 2. The menu shows after 800 ms when isDelay
     * is true, otherwise at once.
     */
    private void showEditMenu(SEditText customEdit, boolean isDelay) {
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.setNormalTextColor(R.color.base_title_bg);
        coolDialogView.addNormalButton(getResources().getString(R.string.delete_text), new OnClickListener() {

            @Override
            public void onClick(View view) {
                setLockCurrentEditDialog(customEdit);
            }
        }, Menu.NONE + 2);
        // Saves only the line: isSend 1 picks the save listener and saveImg(false) captures the
        // static chooseEdit, not the customEdit argument.
        coolDialogView.addNormalButton(getResources().getString(R.string.saveasimg), view -> {
            isSend = 1;
            MainFragment.chooseEdit.setCursorVisible(false);
            saveImg(false);
        }, Menu.NONE + 3);
        coolDialogView.addNormalButton(getResources().getString(R.string.textset), view -> {
            hideSoftInput();
            if (!bottomItemsLayout.isShown())
                reduceScreen(false);
            rootViewPager.setCurrentItem(2);
        }, Menu.NONE + 4);
        if (isDelay) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    coolDialogView.show(getActivity());
                }
            }, 800);
        } else
            coolDialogView.show(getActivity());
    }

    /**
     * Ends the touch lock, so the next move or multi-touch can lock the lines again.
     */
    private void setEditWriteUp() {
        isTouching = false;
    }
}
