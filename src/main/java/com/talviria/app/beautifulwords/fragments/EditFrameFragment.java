/*
 * Edits the frame around the current content item and the margins of its content area, using state
 * that is shared through static fields of MainFragment (itemLayoutObj, biankuangRLayout,
 * editContentLayout, contentItemList, topBeautifyLayout). onCreateView finds the four margin
 * rulers and their rows, then setInitView builds the mask grid, the rulers, a list of per-item
 * frames and a list of whole-page frames. Taps change only the current item, while long presses
 * offer to apply a frame, mask or margin to every item in contentItemList. updateItemBgSet must be
 * called when another item becomes current, so that the highlights and ruler values match that
 * item.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.share.cool.PixelUtil;
import com.talviria.app.beautifulwords.adapter.ItemBgKuangAdapter;
import com.talviria.app.beautifulwords.adapter.ItemBgMaskItemAdapter;
import com.talviria.app.beautifulwords.adapter.RootBgColorAdapter;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailCallback;
import com.talviria.app.beautifulwords.beautyimg.ThumbnailItem;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.PopUpViewUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.ExpandGridView;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The four margin rows all use this fragment as their long-click listener, and onLongClick tells
 * them apart by view id.
 */
public class EditFrameFragment extends BaseFragment implements View.OnLongClickListener{
    private static final String TAG = "NomalGlFragment";
    private ListView contentList;
    private HorizontalScrollView maskHorizontal;
    private ItemBgMaskItemAdapter moBanMaskItemAdapter;
    private ExpandGridView moBanMaskGrid;
    private DecimalScaleRulerView paddingLeft,paddingTop,paddingRight,paddingBottom;
    private RootBgColorAdapter editBgColoradapter;
    private DecimalScaleRulerView editBgTrans;
    RecyclerView thumbListView;
    private ItemBgKuangAdapter adapter;
    private ItemBgKuangAdapter allBgKuangAdapter;
    private LinearLayout bottomPLayout, leftPLayout, rightPLayout, topPLayout;
    private TextView lLongText,rLongText,deleteKuang;
    RecyclerView allModelKuangRv;
    /**
     * Index into ColorUtil.allBgKuangResources of the whole-page frame chosen last, or -1 after
     * the "none" entry is tapped.
     */
    int allBgKuangPos;
    /**
     * Count of per-item frame thumbnails: indices 0 to 25 resolve to drawables biankuang_1 to
     * biankuang_26 through getLvjinResourceId.
     */
    private final int TotalLvJin = 26;
    long lastChangeTime;
    /**
     * ID of the item that updateItemBgSet synced last, starting at 0, so a repeated call for the
     * same item returns at once.
     */
    long lastModelID;
    /**
     * Mask position shown as selected, where 0 means no mask; it mirrors the current item's
     * bgMaskPos.
     */
    int choosePos;

    public static EditFrameFragment newInstance() {
        EditFrameFragment frag = new EditFrameFragment();
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public int[][] minPadding = {{5, 0}, {5, 5}, {8, 15}, {5, 8}, {5, 36}, {20, 12},{16, 18}, {15, 0}, {12, 0},
            {12, 20}, {15, 5}, {5, 0}, {18, 9}, {15, 10},  {5, 18}, {5, 0}, {5, 56},
            {21, 10}, {5, 10}, {5, 10}, {5, 0},  {36, 32}, {25, 42}, {5, 0}, {5, 5},
            {5, 20}, {5, 30}, {14, 10}, {5, 10}, {5, 35}, {5, 0}, {5, 0}};

    /**
     * Builds one thumbnail per frame drawable and attaches the adapter to thumbListView, so
     * thumbListView must already be found and given its layout manager. A tap changes the current
     * item only, and a long press opens the apply-to-all dialog for that position.
     */
    private void bindDataToAdapter(Context context) {
        final List<ThumbnailItem> thumbs = new ArrayList<>();
        for (int i = 0; i < TotalLvJin; i++) {
            ThumbnailItem thumb = new ThumbnailItem();
            thumb.resourceId = getLvjinResourceId(context, i);
            thumbs.add(thumb);
        }
        adapter = new ItemBgKuangAdapter(context, thumbs, new ThumbnailCallback() {
            @Override
            public void onThumbnailClick(int item) {
                // With no current frame layout there is nothing to change, and bgBianKuangPos is
                // left as it is.
                if (MainFragment.biankuangRLayout == null) {
                    return;
                }
                // -1 is the adapter's "no frame" choice: the stored position and the background
                // are cleared together.
                if (item == -1) {
                    MainFragment.itemLayoutObj.bgBianKuangPos = -1;
                    // setBackground exists from API 16 (JELLY_BEAN), so older devices use the
                    // deprecated setBackgroundDrawable.
                    if (ToolUtils.isMoreSDKVersion(android.os.Build.VERSION_CODES.JELLY_BEAN)) {
                        MainFragment.biankuangRLayout.setBackground(null);
                    } else {
                        MainFragment.biankuangRLayout.setBackgroundDrawable(null);
                    }
                } else {
                    MainFragment.itemLayoutObj.bgBianKuangPos = item;
                    // The stored index is zero-based while drawable names start at 1, so item 4
                    // loads biankuang_5.
                    MainFragment.biankuangRLayout.setBackgroundResource(getLvjinResourceId(context, item));
                }
            }

            @Override
            public void onThumbnaillLongClick(int postion) {
                showSetAllBgKuangDialog(postion);
            }

            @Override
            public void onRemoveClick(int postion) {
            }
        });
        thumbListView.setAdapter(adapter);
        // The list starts with nothing highlighted; updateItemBgSet later highlights the current
        // item's stored frame.
        adapter.setChoosedPostion(-1);
    }

    /**
     * Same pattern as bindDataToAdapter, but for frames drawn on MainFragment.topBeautifyLayout,
     * which is one layout around the whole page rather than one item. Resource ids come straight
     * from ColorUtil.allBgKuangResources, so the list length is that array's length.
     */
    private void bindDataToAllBgKuangAdapter(Context context) {
        List<ThumbnailItem> thumbs = new ArrayList<>();
        int count = ColorUtil.allBgKuangResources.length;
        for (int i = 0; i < count; i++) {
            ThumbnailItem thumb = new ThumbnailItem();
            thumb.resourceId = ColorUtil.allBgKuangResources[i];
            thumbs.add(thumb);
        }
        allBgKuangAdapter = new ItemBgKuangAdapter(context, thumbs, new ThumbnailCallback() {
            @Override
            public void onThumbnailClick(int item) {
                if (item == -1) {
                    allBgKuangPos = -1;
                    if (ToolUtils.isMoreSDKVersion(android.os.Build.VERSION_CODES.JELLY_BEAN)) {
                        MainFragment.topBeautifyLayout.setBackground(null);
                    } else {
                        MainFragment.topBeautifyLayout.setBackgroundDrawable(null);
                    }
                } else {
                    allBgKuangPos = item;
                    // The adapter position indexes the same array the thumbnails were built from,
                    // so it is within range.
                    MainFragment.topBeautifyLayout.setBackgroundResource(ColorUtil.allBgKuangResources[item]);
                }
            }

            @Override
            public void onThumbnaillLongClick(int postion) {
            }

            @Override
            public void onRemoveClick(int postion) {
            }
        });
        allModelKuangRv.setAdapter(allBgKuangAdapter);
        allBgKuangAdapter.setChoosedPostion(-1);
    }

    /**
     * Looks the drawable up by name at run time. Index 0 gives "biankuang_1". getIdentifier
     * returns 0 when no such drawable exists.
     */
    private int getLvjinResourceId(Context context, int index) {
        return context.getResources().getIdentifier("biankuang_" + (index + 1), "drawable", context.getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params of the XML root are not applied.
        View view = inflater.inflate(R.layout.editframe_fg, null);
        contentList = view.findViewById(R.id.content_lv);
        maskHorizontal = view.findViewById(R.id.douyin_hs);
        paddingLeft = view.findViewById(R.id.text_paddinglr_dsr);
        paddingTop = view.findViewById(R.id.text_paddingtb_dsr);
        paddingRight = view.findViewById(R.id.text_paddingrl_dsr);
        paddingBottom = view.findViewById(R.id.text_paddingbt_dsr);
        leftPLayout = view.findViewById(R.id.paddingl_ll);
        rightPLayout = view.findViewById(R.id.paddingr_ll);
        topPLayout = view.findViewById(R.id.paddingt_ll);
        bottomPLayout = view.findViewById(R.id.paddingb_ll);
        lLongText = view.findViewById(R.id.padding_longclick_ltv);
        rLongText = view.findViewById(R.id.padding_longclick_rtv);
        // Each row's long press copies that ruler's value to all items; see onLongClick.
        leftPLayout.setOnLongClickListener(this);
        rightPLayout.setOnLongClickListener(this);
        topPLayout.setOnLongClickListener(this);
        bottomPLayout.setOnLongClickListener(this);
        // Runs after the rulers and hint texts are assigned, because the listeners set up there
        // use them.
        setInitView(view);
        return view;
    }

    /**
     * Called from outside when the current item may have changed. If the ID matches lastModelID it
     * does nothing, so calling it often costs little. Otherwise it restores the mask and frame
     * highlights from the item's stored positions. It then reads editContentLayout's margins in
     * pixels, converts them to dp and shows them on the four rulers.
     */
    public void updateItemBgSet(){
        if(lastModelID==MainFragment.itemLayoutObj.ID){
            return;
        }
        lastModelID=MainFragment.itemLayoutObj.ID;
        choosePos=MainFragment.itemLayoutObj.bgMaskPos;
        if(moBanMaskItemAdapter!=null){
            moBanMaskItemAdapter.setChoosePosition(choosePos);
        }
        if(adapter!=null){
            adapter.setChoosedPostion(MainFragment.itemLayoutObj.bgBianKuangPos);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainFragment.editContentLayout.getLayoutParams();
        float getempty= PixelUtil.pixel2Dp(layoutParams.rightMargin,getContext());
        // The left and right long-press hints show only while the margin is at most 100dp.
        // onLongClick checks that visibility, so above 100dp the apply-to-all action for that side
        // is off.
        if(getempty>100.0F){
            rLongText.setVisibility(View.GONE);
        }else{
            rLongText.setVisibility(View.VISIBLE);
        }
        float getempty2= PixelUtil.pixel2Dp(layoutParams.leftMargin,getContext());
        if(getempty2>100.0F){
            lLongText.setVisibility(View.GONE);
        }else{
            lLongText.setVisibility(View.VISIBLE);
        }
        paddingLeft.setValue(PixelUtil.pixel2Dp(layoutParams.leftMargin,getContext()));
        paddingRight.setValue(PixelUtil.pixel2Dp(layoutParams.rightMargin,getContext()));
        paddingTop.setValue(PixelUtil.pixel2Dp(layoutParams.topMargin,getContext()));
        paddingBottom.setValue(PixelUtil.pixel2Dp(layoutParams.bottomMargin,getContext()));
    }

    /**
     * Three-button dialog for the mask at pos: apply it to every item, remove masks from every
     * item, or cancel, where cancel does nothing.
     */
    private void showSetAllMengbanDialog(final int pos){
        CoolDialogView dialog = new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.menbanforall), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllModelMenban(pos,true);
            }
        }, 6);
        dialog.addNormalButton(getResources().getString(R.string.deletemenbanforall), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllModelMenban(pos,false);
            }
        }, 5);
        dialog.addNormalButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, 4);
        dialog.show(getMyActivity());
    }

    /**
     * Three-button dialog for the frame at pos, used from a long press on a thumbnail: apply it to
     * every item, clear every item's frame, or cancel.
     */
    private void showSetAllBgKuangDialog(final int pos){
        CoolDialogView dialog = new CoolDialogView();
        dialog.addNormalButton(getResources().getString(R.string.bgkuangforall), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllModelBgkuang(pos,true);
            }
        }, 6);
        dialog.addNormalButton(getResources().getString(R.string.deletebgkuangforall), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAllModelBgkuang(pos,false);
            }
        }, 5);
        dialog.addNormalButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, 4);
        dialog.show(getMyActivity());
    }

    /**
     * Writes the same frame position into each item and sets that item's frame background, then
     * highlights it in the list. With isAll false the position is -1 and every background is
     * cleared. Example: pos 3 gives each item biankuang_4.
     */
    private void setAllModelBgkuang(int pos,boolean isAll){
        int applyPos=0;
        if(isAll){
            applyPos=pos;
        }else{
            applyPos=-1;
        }
        for(int ii=0;ii<MainFragment.contentItemList.size();ii++){
            MainFragment.contentItemList.get(ii).bgBianKuangPos=applyPos;
            // The resource lookup would not work with -1, so the "none" case clears the background
            // instead.
            if(applyPos==-1){
                if (ToolUtils.isMoreSDKVersion(android.os.Build.VERSION_CODES.JELLY_BEAN)) {
                    MainFragment.contentItemList.get(ii).biankuangRLayout.setBackground(null);
                } else {
                    MainFragment.contentItemList.get(ii).biankuangRLayout.setBackgroundDrawable(null);
                }
            }else{
                MainFragment.contentItemList.get(ii).biankuangRLayout.setBackgroundResource(getLvjinResourceId(getContext(), applyPos));
            }

        }
        adapter.setChoosedPostion(applyPos);
    }

    /**
     * Sets the mask position on every item (pos, or 0 to remove) and redraws each one through
     * PopUpViewUtils.setItemMaskBg. The enable flag is true only for a non-zero position, so
     * applying pos 0 to all works the same as removing.
     */
    private void setAllModelMenban(int pos,boolean isAll){
        if(isAll){
            choosePos=pos;
        }else{
            choosePos=0;
        }
        for(int ii=0;ii<MainFragment.contentItemList.size();ii++){
           MainFragment.contentItemList.get(ii).bgMaskPos=choosePos;
           PopUpViewUtils.setItemMaskBg(getContext(),MainFragment.contentItemList.get(ii),(choosePos!=0),choosePos);
        }
        moBanMaskItemAdapter.setChoosePosition(choosePos);

    }

    /**
     * Sets up the mask grid, the four rulers and both frame lists, and attaches their listeners.
     */
    private void setInitView(View view) {
        moBanMaskGrid = view.findViewById(R.id.douyin_gv);
        int len = ColorUtil.bgMaskResources.length;
        int itemWidth = PixelUtil.dp2PixelINT(60, getContext());
        // The grid sits in a horizontal scroll view as a single row of len columns, so its width
        // is set to fit them all. Each column is 60dp plus 5dp of spacing: with 10 masks at
        // density 2 that is 10 * (120 + 10) = 1300px.
        int fitWidth = (len) * (itemWidth + PixelUtil.dp2PixelINT(5, getContext()));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fitWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        moBanMaskGrid.setLayoutParams(params);
        moBanMaskGrid.setColumnWidth(itemWidth);
        moBanMaskGrid.setHorizontalSpacing(PixelUtil.dp2PixelINT(5, getContext()));
        moBanMaskGrid.setVerticalSpacing(PixelUtil.dp2PixelINT(8, getContext()));
        moBanMaskGrid.setStretchMode(GridView.NO_STRETCH);
        moBanMaskGrid.setNumColumns(len);
        // The grid is built for the item that is current at this point; later item changes reach
        // it only through setChoosePosition.
        moBanMaskItemAdapter = new ItemBgMaskItemAdapter(getContext(), MainFragment.itemLayoutObj);
        moBanMaskGrid.setAdapter(moBanMaskItemAdapter);
        choosePos=MainFragment.itemLayoutObj.bgMaskPos;
        moBanMaskItemAdapter.setChoosePosition(choosePos);
        moBanMaskGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items with a color background take no mask, so the tap only shows a message and
                // changes nothing.
                if(MainFragment.itemLayoutObj.isColorBg){
                    ToolUtils.showToast(getContext(),getString(R.string.maskseterror));
                    return;
                }
                // Position 0 always means no mask. Tapping the selected mask again also turns it
                // off, and any other position turns that mask on.
                if(position==0){
                    choosePos=position;
                    MainFragment.itemLayoutObj.bgMaskPos=0;
                    PopUpViewUtils.setItemMaskBg(getContext(),MainFragment.itemLayoutObj,false,choosePos);
                }else{
                    if(position==choosePos){
                        choosePos=0;
                        MainFragment.itemLayoutObj.bgMaskPos=0;
                        PopUpViewUtils.setItemMaskBg(getContext(),MainFragment.itemLayoutObj,false,choosePos);
                    }else{
                        choosePos=position;
                        MainFragment.itemLayoutObj.bgMaskPos=position;
                        PopUpViewUtils.setItemMaskBg(getContext(),MainFragment.itemLayoutObj,true,choosePos);
                    }
                }
                moBanMaskItemAdapter.setChoosePosition(choosePos);
            }
        });
        // Returning true consumes the long press, so the grid does not also report a tap.
        moBanMaskGrid.setOnItemLongClickListener((parent, view12, position, id) -> {
            showSetAllMengbanDialog(position);
            return true;
        });
        // Maximum for the left and right rulers, in dp: screen width in dp minus 50, then halved.
        // The cast comes before the division, so the division is between integers: a 411dp screen
        // gives 361 / 2 = 180.
        int halfWidth=(int) (PixelUtil.pixel2Dp(PixelUtil.getScreenWH(getContext())[0],getContext())-50.0F)/2;
        // Only the left and right rulers get halfWidth in initViewParam. Top and bottom get a
        // fixed 201.
        paddingLeft.setParam(PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(20, getContext()),PixelUtil.dp2PixelINT(10, getContext()),PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        paddingLeft.initViewParam(0, 0, halfWidth, 10);
        // Type 0 is the left margin. The hint threshold of 100dp matches the one in
        // updateItemBgSet.
        paddingLeft.setValueChangeListener(value -> {
            setMarginLayout(value,0);
            if(value>100.0F){
                lLongText.setVisibility(View.GONE);
            }else{
                lLongText.setVisibility(View.VISIBLE);
            }
        });
        paddingRight.setParam(PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(20, getContext()),PixelUtil.dp2PixelINT(10, getContext()),PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        paddingRight.initViewParam(0, 0, halfWidth, 10);
        // Type 2 is the right margin, with the same 100dp hint rule as the left ruler.
        paddingRight.setValueChangeListener(value -> {
            setMarginLayout(value,2);
            if(value>100.0F){
                rLongText.setVisibility(View.GONE);
            }else{
                rLongText.setVisibility(View.VISIBLE);
            }
        });
        paddingTop.setParam(PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(20, getContext()),PixelUtil.dp2PixelINT(10, getContext()),PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        paddingTop.initViewParam(0, 0, 201.0F, 10);
        // Type 1 is top and type 3 is bottom. These sides have no hint text, so their long press
        // always applies.
        paddingTop.setValueChangeListener(value -> setMarginLayout(value,1));
        paddingBottom.setParam(PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(30, getContext()),PixelUtil.dp2PixelINT(20, getContext()),PixelUtil.dp2PixelINT(10, getContext()),PixelUtil.dp2PixelINT(9, getContext()), PixelUtil.dp2PixelINT(16, getContext()));
        paddingBottom.initViewParam(0, 0, 201.0F, 10);
        paddingBottom.setValueChangeListener(value -> setMarginLayout(value,3));

        // Horizontal list of per-item frames. bindDataToAdapter needs it to be assigned and
        // configured first.
        thumbListView = (RecyclerView) view.findViewById(R.id.thumbnails);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext());
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalLayoutManagaer.scrollToPosition(0);
        thumbListView.setLayoutManager(horizontalLayoutManagaer);
        thumbListView.setHasFixedSize(true);
        bindDataToAdapter(getContext());
        deleteKuang = view.findViewById(R.id.deletekuang_tv);
        // Clears only the current item's frame and the highlight. The item's stored bgBianKuangPos
        // is set to -1 as well.
        deleteKuang.setOnClickListener(v -> {
            // Same null guard as the thumbnail callback.
            if (MainFragment.biankuangRLayout == null) {
                return;
            }
            MainFragment.itemLayoutObj.bgBianKuangPos = -1;
            if (ToolUtils.isMoreSDKVersion(android.os.Build.VERSION_CODES.JELLY_BEAN)) {
                MainFragment.biankuangRLayout.setBackground(null);
            } else {
                MainFragment.biankuangRLayout.setBackgroundDrawable(null);
            }
            adapter.setChoosedPostion(-1);
        });

        // Horizontal list of whole-page frames, configured in the same way as the per-item list.
        allModelKuangRv = (RecyclerView) view.findViewById(R.id.allthumbnails);
        LinearLayoutManager allhorizontalLayoutManagaer = new LinearLayoutManager(getContext());
        allhorizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        allhorizontalLayoutManagaer.scrollToPosition(0);
        allModelKuangRv.setLayoutManager(allhorizontalLayoutManagaer);
        allModelKuangRv.setHasFixedSize(true);
        bindDataToAllBgKuangAdapter(getContext());
        TextView alldeleteKuang = view.findViewById(R.id.alldeletekuang_tv);
        // Clears the whole-page frame and its highlight, with no null check on topBeautifyLayout.
        alldeleteKuang.setOnClickListener(v -> {
            if (ToolUtils.isMoreSDKVersion(android.os.Build.VERSION_CODES.JELLY_BEAN)) {
                MainFragment.topBeautifyLayout.setBackground(null);
            } else {
                MainFragment.topBeautifyLayout.setBackgroundDrawable(null);
            }
            allBgKuangAdapter.setChoosedPostion(-1);
        });
    }

    /**
     * Applies one ruler value as a margin of the current item's content layout. Type 0 is left, 1
     * is top, 2 is right and 3 is bottom; any other type leaves the params unchanged. The change
     * sits between getPreBgHeight(false) and setLayoutBgChanges(false) on MainFragment, in that
     * order, when that fragment exists.
     */
    private void setMarginLayout(float value, int type) {
        if(MainFragment.mainFragment!=null){
            MainFragment.mainFragment.getPreBgHeight(false);
        }
        System.currentTimeMillis();
        // Converts dp to pixels, and the cast below truncates: 12.5dp at density 3 is 37.5px,
        // stored as 37.
        float valuePx=PixelUtil.dp2Pixel(value,getContext());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainFragment.editContentLayout.getLayoutParams();
        // If there are no layout params the method returns early, after getPreBgHeight has already
        // run, so setLayoutBgChanges is not called.
        if(layoutParams==null){
            return;
        }
        switch (type){
            case 0:
                layoutParams.leftMargin=(int) (valuePx);
                break;
            case 1:
                layoutParams.topMargin=(int) valuePx;
                break;
            case 2:
                layoutParams.rightMargin=(int) (valuePx);
                break;
            case 3:
                layoutParams.bottomMargin=(int) valuePx;
                break;
        }
        // The edited params are set again so the change is laid out.
        MainFragment.editContentLayout.setLayoutParams(layoutParams);

        if(MainFragment.mainFragment!=null){
            MainFragment.mainFragment.setLayoutBgChanges(false);
        }
    }

    /**
     * Gives every item the same margin, walking contentItemList from the last item to the first.
     * For each item it works out how far its content grows or shrinks and passes that offset to
     * ViewUtils.setEditList, together with beginY, the bottom edge of the item's root layout.
     */
    private void setALLModelMarginLayout(float value, int type) {
        float valuePx=PixelUtil.dp2Pixel(value,getContext());
        float offset=0;
        float beginY = 0;
        for(int ii=MainFragment.contentItemList.size()-1;ii>-1;ii--){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainFragment.contentItemList.get(ii).contentLayout.getLayoutParams();
            beginY=MainFragment.contentItemList.get(ii).rootLayout.getY()+MainFragment.contentItemList.get(ii).rootLayout.getHeight();
            int beginH=MainFragment.contentItemList.get(ii).customImgBgView.getHeight();
            int beginW=MainFragment.contentItemList.get(ii).customImgBgView.getWidth();
            switch (type){
                case 0:
                    // A horizontal margin change is scaled by the background's height-to-width
                    // ratio. Example: left margin 20 to 40px on a 600px-wide, 900px-tall
                    // background gives (40 - 20) * 1.5 = 30.
                    offset=(valuePx-layoutParams.leftMargin)*(beginH*1.0f/beginW);
                    layoutParams.leftMargin=(int) (valuePx);
                    break;
                case 1:
                    // A vertical margin change moves things by exactly the change in pixels.
                    offset=valuePx-layoutParams.topMargin;
                    layoutParams.topMargin=(int) valuePx;
                    break;
                case 2:
                    offset=(valuePx-layoutParams.rightMargin)*(beginH*1.0f/beginW);
                    layoutParams.rightMargin=(int) (valuePx);
                    break;
                case 3:
                    offset=valuePx-layoutParams.bottomMargin;
                    layoutParams.bottomMargin=(int) valuePx;
                    break;
            }
            MainFragment.contentItemList.get(ii).contentLayout.setLayoutParams(layoutParams);
            ViewUtils.setEditList(PropertyFragment.customEditList,(int) (beginY),offset);
        }
    }

    private void setAllBgColor(int pos, int color) {
        switch (pos) {
            case 0:
                MainFragment.mainFragment.getRootLayout().setBackgroundColor(color);
                break;
            default:
                if (MainFragment.mainFragment != null) {
                    Bimp.setRepeateBg(getContext(), pos, MainFragment.mainFragment.getRootLayout());
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Top and bottom always apply their ruler value to all items. Left and right apply only while
     * their hint is visible, meaning a margin of at most 100dp. Otherwise the method returns true,
     * with no change and no message.
     */
    @Override
    public boolean onLongClick(View view) {
        switch(view.getId()){
            case R.id.paddingb_ll:
                setALLModelMarginLayout(paddingBottom.getValue(),3);
                break;
            case R.id.paddingl_ll:
                if(lLongText.isShown()){
                    setALLModelMarginLayout(paddingLeft.getValue(),0);
                }else{
                    return true;
                }

                break;
            case R.id.paddingr_ll:
                if(rLongText.isShown()){
                    setALLModelMarginLayout(paddingRight.getValue(),2);
                }else{
                    return true;
                }

                break;
            case R.id.paddingt_ll:
                setALLModelMarginLayout(paddingTop.getValue(),1);
                break;
        }
        // Reached for any id, including one that does not match a case. It returns false, so the
        // long press is reported as not consumed.
        ToolUtils.showToasta(getContext(),getString(R.string.allmode_padding_changed));
        return false;
    }
}
