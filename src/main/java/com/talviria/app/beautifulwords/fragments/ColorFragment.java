/*
 * Drives the text color and effect panel of the editor: a grid whose tiles are either plain colors
 * from the inherited colors array or toggles for effects on the shared MainFragment.chooseEdit.
 * ColorAdapter draws each tile from chooseEdit's current flags; an active effect gets its remove
 * label on a fixed highlight background. The click listener toggles an effect with random or
 * default parameters, and the long-click listener opens that effect's settings dialog. Some tiles
 * are locked by the VIP state re-read in onResume, and on Android 8 the tiles at positions 1, 2, 9
 * and 14 swap roles. Texture tiles open bottom dialogs whose first item picks a gallery image; it
 * is cropped into cropPath, and onActivityResult then applies it as a texture.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lost.zou.scaleruler.utils.TextUtil;
import com.lost.zou.scaleruler.view.DecimalScaleRulerView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.share.cool.PixelUtil;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.talviria.app.beautifulwords.CropNormalActivity;
import com.talviria.app.beautifulwords.adapter.TextTextureAdapter;
import com.talviria.app.beautifulwords.adapter.TextTextureMiaoAdapter;
import com.talviria.app.beautifulwords.util.Bimp;
import com.talviria.app.beautifulwords.util.ColorPickerDialog;
import com.talviria.app.beautifulwords.util.ColorUtil;
import com.talviria.app.beautifulwords.util.Text3DUtils;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.ExpandGridView;
import com.talviria.app.picaddtext.R;

import java.io.File;

/**
 * 字体颜色Fragment
 */

public class ColorFragment extends ColorBaseFragment{

    private static final String TAG = "FontsFragment";
    /**
     * Request codes that route onActivityResult: LOCALIMG_REQUESTCODE for the gallery pick,
     * UESRCUTIMG_REQUESTCODE for the in-app crop screen and CUTIMG_REQUESTCODE for the system crop
     * intent. PHOTO_REQUEST_CAREMA is matched there but no action is taken for it.
     */
    private final int LOCALIMG_REQUESTCODE = 1;
    private final int UESRCUTIMG_REQUESTCODE = 10;
    private final int CUTIMG_REQUESTCODE = 5;
    private final int PHOTO_REQUEST_CAREMA = 6;
    private View rootView;
    /**
     * Re-read in onResume. While it is false, the lock badge shows on positions 1, 2, 3, 9, 11, 14
     * and 15, clicks on those positions open the pay screen, and a long click on any tile opens
     * it.
     */
    private boolean isUnlockVip;
    /**
     * Decides how a picked gallery image is handled in onActivityResult. A positive value sends it
     * to the in-app crop, and zero or less sends it straight to resultImg as a background. It
     * starts at 1, and chooseLocalImg sets it to 2.
     */
    private int imgType = 1;
    private int PIC_SIZE = 118;
    /**
     * Target file of the current crop. crop() sets it from the texture or texture-stroke path, and
     * onActivityResult checks that file to learn whether the crop produced an image.
     */
    private String cropPath;
    /**
     * Gallery Uri kept after the pick, so that an in-app crop that returns without writing
     * cropPath can be retried through the system crop.
     */
    Uri imageUri;
    File outFile;
    Uri outputUri;
    File tempFile;
    /**
     * These adapters are created each time the texture or texture-stroke dialog opens and are null
     * until then. onActivityResult checks them for null before applying a cropped image.
     */
    TextTextureAdapter textTextureAdapter;
    TextTextureMiaoAdapter textureMiaoBianAdapter;
    /**
     * Tells whether the pending image pick is for the texture-stroke dialog (true) or the plain
     * texture dialog (false). chooseLocalImg sets it, crop reads it to pick the output path, and
     * onActivityResult reads it to pick the target adapter.
     */
    boolean isMiaoTextture;
    /**
     * Result of ToolUtils.isAndroidEight. Every bind and every click reads it to swap the roles of
     * positions 1, 2, 9 and 14.
     */
    private boolean isAndroid8;

    public ColorFragment() {
    }

    public static ColorFragment newInstance() {
        ColorFragment fragment = new ColorFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the given edit in the inherited customEdit field.
     */
    public void setCustomEdit(EditText customEdit) {
        this.customEdit = customEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against container. fontsGride, adapter and colors are inherited fields. isAndroid8 is
        // set after the adapter is attached, which is fine because it is first read when getView
        // runs during layout.
        View view = inflater.inflate(R.layout.fonts_fragment, null);
        fontsGride = (GridView) view.findViewById(R.id.fonts_gv);
        adapter=new ColorAdapter(getContext());
        fontsGride.setAdapter(adapter);
        isAndroid8 = ToolUtils.isAndroidEight();
        setInitView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the VIP state on every resume, for example after returning from the pay screen
        // that a locked tile opened. The grid is then rebound so badges and labels match the
        // current flags of chooseEdit.
        isUnlockVip=ToolUtils.isUnlockVip(getContext());
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adapter with one tile per entry of colors; item and id are both just the position. The
     * context argument is not kept, and rows are inflated from getActivity().
     */
    public class ColorAdapter extends BaseAdapter {
        ColorAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return colors.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Binds a tile in three steps: lock badge, long-press marker, then background and
            // label. The label chain is ordered and the first matching branch wins. For example,
            // with isAndroid8 true, position 14 meets the emboss branch before the stroke-neon
            // branch, while position 2 falls through to that later branch.
            final ViewHolder viewHolder;
            // Holder reuse: views are looked up once per inflated row and cached in the tag, so
            // recycled rows skip findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.textcolor_item, null);
                viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_rl);
                viewHolder.longshow_tv=(TextView)convertView.findViewById(R.id.longshow_tv);
                viewHolder.vipImg=(ImageView)convertView.findViewById(R.id.vip_iv);
                viewHolder.fontName = (TextView) convertView.findViewById(R.id.fontname_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The label is set to white on every bind, whatever the tile's background.
            viewHolder.fontName.setTextColor(Color.WHITE);
            // The badge positions match the set the click listener sends to the pay screen: 1, 2,
            // 3, 9, 11, 14 and 15.
            if(!isUnlockVip){
                if(position==3||position==14||position==14||position==2||position==1||position==11||position==9||position==15){
                    viewHolder.vipImg.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.vipImg.setVisibility(View.INVISIBLE);
                }
            }
            // longshow_tv marks tiles that have a long-press action. The listed positions are
            // exactly those the long-click listener handles, so 0, 8, 12 and 26 stay unmarked. A
            // new long-press branch needs its position added here as well.
            if(position==2||position==4||position==5||position==6||position==7||position==24||position==25||position==10||position==27||position==23||position==13||position==16
                    ||position==3||position==17
                    ||position==18||position==1||position==11||position==14||position==20||position==21||position==9||position==22||position==19||position==15){
                viewHolder.longshow_tv.setVisibility(View.VISIBLE);
            }else{
                viewHolder.longshow_tv.setVisibility(View.INVISIBLE);
            }
            // The base color is applied first on every bind, so a recycled row never keeps the
            // highlight of a tile that was active. The branches below overwrite it with the fixed
            // highlight color only for effects that are currently on.
            viewHolder.rootLayout.setBackgroundColor(colors[position]);
            // Position 0 is the custom-color tile. Its background is colors[0], which setInitView
            // and customTextColor fill from the saved preference.
            if(position==0){
                viewHolder.fontName.setText(getResources().getString(R.string.zixuanyanse));
            }else if(isAndroid8?position==14:position==2){
                if(MainFragment.chooseEdit.isEmbossMasked){
                    viewHolder.fontName.setText(getResources().getString(R.string.removeliuli));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.liulitext));
                }
            }else if(position==20){
                if(MainFragment.chooseEdit.isBlurryFilter){
                    viewHolder.fontName.setText(getResources().getString(R.string.removemohu));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.mohutext));
                }
            }else if(position==23){
                if(MainFragment.chooseEdit.isBlurMaskFilter){
                    viewHolder.fontName.setText(getResources().getString(R.string.removeyinguang));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.yingguangtext));
                }
            }else if(position==6){
                if(MainFragment.chooseEdit.isSecondColor){
                    viewHolder.fontName.setText(getResources().getString(R.string.removedoublecolor));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.doublecolor));
                }
            }else if(position==7){
                if(MainFragment.chooseEdit.isThirdColor){
                    viewHolder.fontName.setText(getResources().getString(R.string.removethirdcolor));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.thirdcolor));
                }
            }else if(position==8){
                if(MainFragment.chooseEdit.isDuoCaiSe){
                    viewHolder.fontName.setText(getResources().getString(R.string.removeduocai));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.duocaise));
                }
            }else if(isAndroid8?position==1:position==9){
                if(MainFragment.chooseEdit.textParameters.isTextureMiao){
                    viewHolder.fontName.setText(getResources().getString(R.string.removewenmiao));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.wenlimiaobian));
                }
            }else if(position==26) {
                viewHolder.fontName.setText(getResources().getString(R.string.onetextonecolor));
            }else if(position==10) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isShaped){
                        viewHolder.fontName.setText(getResources().getString(R.string.removeyingyin));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.yingyin));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.yingyin));
                }
            }else if(position==27) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isFuDiao){
                        viewHolder.fontName.setText(getResources().getString(R.string.removefudiao));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.fudiao));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.fudiao));
                }
            }else if(position==5) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isNiHong){
                        viewHolder.fontName.setText(getResources().getString(R.string.removenihong));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.nihong));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.nihong));
                }
            }else if(position==13) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isBianYin){
                        viewHolder.fontName.setText(getResources().getString(R.string.removemiaobian));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.textmiaobian));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.textmiaobian));
                }
            }else if(position==24) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isMiddleLine){
                        viewHolder.fontName.setText(getResources().getString(R.string.removetextmiddleline));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.textmiddleline));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.textmiddleline));
                }
            }else if(position==25) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isUnderLine){
                        viewHolder.fontName.setText(getResources().getString(R.string.removetextbottomline));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.textbottomline));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.textbottomline));
                }
            }else if(position==16) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isQinXie){
                        viewHolder.fontName.setText(getResources().getString(R.string.removelinqinxie));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.lineqinxie));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.lineqinxie));
                }
            }else if(position==3) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isDanZi){
                        viewHolder.fontName.setText(getResources().getString(R.string.removedanzi));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.danziedit));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.danziedit));
                }
            }else if(position==17) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.isArc){
                        viewHolder.fontName.setText(getResources().getString(R.string.remove_arc));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.arcname));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.arcname));
                }
            }else if(position==18) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.textParameters.isoneColor3DChoosed){
                        viewHolder.fontName.setText(getResources().getString(R.string.remove_onecolor3d));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.onecolor3d));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.onecolor3d));
                }
            }else if(position==19) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.textParameters.isRandom3DChoosed){
                        viewHolder.fontName.setText(getResources().getString(R.string.remove_randomcolor3d));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.randomcolor3d));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.randomcolor3d));
                }
            }else if(position==4) {
                if(MainFragment.chooseEdit!=null){
                    if(MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed){
                        viewHolder.fontName.setText(getResources().getString(R.string.remove_douyinstyle));
                        viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                    }else{
                        viewHolder.fontName.setText(getResources().getString(R.string.douyinstyle));
                    }
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.douyinstyle));
                }
            }else if(position==21) {
                if(MainFragment.chooseEdit.textParameters.isSecondColor){
                    viewHolder.fontName.setText(getResources().getString(R.string.removedoublecolor));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.newdoublecolor));
                }
            }else if(position==22) {
                if(MainFragment.chooseEdit.textParameters.isThirdColor){
                    viewHolder.fontName.setText(getResources().getString(R.string.removethirdcolor));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.newthirdcolor));
                }
            }else if(isAndroid8?position==9:position==1){
                if(MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed){
                    viewHolder.fontName.setText(getResources().getString(R.string.removeduocailiuli));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.duocailiuli));
                }
            }else if(position==11){
                if(MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed){
                    viewHolder.fontName.setText(getResources().getString(R.string.removenihongliuli));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.nihongliuli));
                }
            }else if(position==12){
                viewHolder.fontName.setText(getResources().getString(R.string.texture_type));
            }else if(isAndroid8?position==2:position==14){
                if(MainFragment.chooseEdit.isMiaoNiHong){
                    viewHolder.fontName.setText(getResources().getString(R.string.remove_miao_nihong));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.miao_nihong));
                }
            }else if(position==15){
                if(MainFragment.chooseEdit.textParameters.isthreeMiaoNH){
                    viewHolder.fontName.setText(getResources().getString(R.string.remove_threemiao_nihong));
                    viewHolder.rootLayout.setBackgroundColor(Color.parseColor("#1e88a8"));
                }else{
                    viewHolder.fontName.setText(getResources().getString(R.string.threemiao_nihong));
                }
            }else{
                viewHolder.fontName.setText("");
            }
            return convertView;
        }

        /**
         * Cached child views of one tile row.
         */
        class ViewHolder {
            RelativeLayout rootLayout;
            TextView fontName,longshow_tv;
            ImageView vipImg;
        }
    }

    /**
     * Restores the custom tile's color and installs the click and long-click listeners on the
     * grid. The listeners act on MainFragment.chooseEdit, which must be set before a tile is
     * tapped.
     */
    private void setInitView() {
        // #ff0ff0 is both the default value and the marker for "no saved custom color": only a
        // stored value that differs from it replaces colors[0].
        if (PreferenceUtil.getInstance(getContext()).getInt("customTextColor", Color.parseColor("#ff0ff0")) != Color.parseColor("#ff0ff0")) {
            colors[0] = PreferenceUtil.getInstance(getContext()).getInt("customTextColor", Color.parseColor("#ff0ff0"));
        }
        // A click toggles one effect with random or default parameters. Most branches end with
        // adapter.notifyDataSetChanged so the tile relabels; some state setters call it
        // themselves.
        fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Locked tiles open the pay screen for non-VIP users. No flag is touched and
                // colorType is not recorded.
                if((position==2||position==1||position==11||position==3||position==14||position==9||position==15)&&!isUnlockVip) {
                    ToolUtils.showPayActivity(getMyActivity());
                } else {
                    // colorType records the tapped tile on the edit before any branch runs. This
                    // includes branches that later return early or only show a dialog.
                    MainFragment.chooseEdit.colorType=position;
                    // When the main fragment exists, an edit is added through addEdit if
                    // PropertyFragment.customEditList has fewer than two entries.
                    // ViewUtils.setCurrentEdit then re-selects the current edit before the effect
                    // is applied.
                    if (MainFragment.mainFragment != null) {
                        if (PropertyFragment.customEditList.size() < 2 && MainFragment.mainFragment.getPropertyFragment() != null) {
                            MainFragment.mainFragment.getPropertyFragment().addEdit(MainFragment.customLayout, 0);
                        }
                        if (MainFragment.mainFragment.getPropertyFragment() != null) {
                            ViewUtils.setCurrentEdit(MainFragment.rootScreenView, PropertyFragment.customEditList, MainFragment.mainFragment.getPropertyFragment(), true);
                        }
                    }

                    // Position 0 opens the color picker, which stores and applies the chosen
                    // color.
                    if (position == 0) {
                        customTextColor();
                    }else if(position==11){
                        if(isAndroid8){
                            ToolUtils.showToast(getContext(),"该效果不支持安卓8.0，详情请查看软件使用必读。");
                        }else{
                            MainFragment.chooseEdit.isRandomC=false;
                            if(MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed){
                                setNiLiState(false,false);
                            }else{
                                setNiLiState(false,true);
                            }
                        }
                    }else if(isAndroid8?position==9:position==1){
                        if(isAndroid8){
                            ToolUtils.showToast(getContext(),"该效果不支持您当前的手机系统，详情请查看软件使用必读。");
                            return;
                        }
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed){
                            setDuoCaiLiuLiState(false,false);
                        }else{
                            setDuoCaiLiuLiState(false,true);
                        }
                    }else if(isAndroid8?position==14:position==2){
                        if(isAndroid8){
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //如果是弧形文字
                                        MainFragment.chooseEdit.setThirdMiaoShapeColors();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }else{
                                MainFragment.chooseEdit.setThirdMiaoShapeColors();
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            MainFragment.chooseEdit.isRandomC=false;
                            if(MainFragment.chooseEdit.isEmbossMasked){
                                setEmbossMaskFilterState(false,false);
                            }else{
                                setEmbossMaskFilterState(false,true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if(position==3){
                        if(MainFragment.chooseEdit.isDanZi){
                            // Leaving single-character mode needs confirmation. The callback calls
                            // reSetText to rebuild the text and then rebinds.
                            showRemoveOneTextTiXin(new View.OnClickListener(){

                                @Override
                                public void onClick(View v) {
                                    MainFragment.chooseEdit.reSetText();
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            // On curved text, showOneTextSet opens only from the arc dialog's
                            // callback. Only the straight-text path rebinds the grid right away.
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //如果是弧形文字
                                        showOneTextSet(getContext());
                                    }
                                });
                            }else{
                                showOneTextSet(getContext());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }else if(position==20){
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.isBlurryFilter){
                            setMohuState(false,false);
                        }else{
                            setMohuState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(isAndroid8?position==9:position==1){
                        if(isAndroid8){
                            ToolUtils.showToast(getContext(),"该效果不支持您当前的手机系统，详情请查看软件使用必读。");
                            return;
                        }
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed){
                            setDuoCaiLiuLiState(false,false);
                        }else{
                            setDuoCaiLiuLiState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==11){
                        if(isAndroid8){
                            ToolUtils.showToast(getContext(),"该效果不支持您当前的手机系统，详情请查看软件使用必读。");
                        }else{
                            MainFragment.chooseEdit.isRandomC=false;
                            if(MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed){
                                setNiLiState(false,false);
                            }else{
                                setNiLiState(false,true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if(position==23){
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.isBlurMaskFilter){
                            setBlueMaskFilterState(false,false);
                        }else{
                            setBlueMaskFilterState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==6){
                        if(MainFragment.chooseEdit.isArc){
                            showArcChooseDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //如果是弧形文字
                                    if(MainFragment.chooseEdit.isDanZi){
                                        ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                                        return;
                                    }

                                    // When per-character random colors are on, the last saved
                                    // plain color is applied first (colors[16] if none is saved),
                                    // so the second color sits on one base color.
                                    if (MainFragment.chooseEdit.isRandomC) {
                                        setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                    }

                                    // An active old-style second color is removed. Otherwise any
                                    // new-style second or third color from textParameters is
                                    // cleared with reSetText before a random second color is set.
                                    // The third color, stroke neon and texture stroke flags are
                                    // then turned off, so only one of these layered styles stays
                                    // marked.
                                    if (MainFragment.chooseEdit.isSecondColor) {
                                        MainFragment.chooseEdit.removeSecondorThirdColor();
                                        MainFragment.chooseEdit.isSecondColor = false;
                                    } else {
                                        //如果还没有设置过颜色，就不用重新显示
                                        if(MainFragment.chooseEdit.textParameters.isSecondColor||MainFragment.chooseEdit.textParameters.isThirdColor){
                                            MainFragment.chooseEdit.reSetText();
                                        }
                                        MainFragment.chooseEdit.setRandomSecondColor();
                                        MainFragment.chooseEdit.isSecondColor = true;
                                        MainFragment.chooseEdit.isThirdColor=false;
                                        MainFragment.chooseEdit.isMiaoNiHong=false;
                                        MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            // Single-character mode blocks layered colors: the user gets the
                            // danzitoastshow toast and nothing else changes.
                            if(MainFragment.chooseEdit.isDanZi){
                                ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                                return;
                            }
                            if (MainFragment.chooseEdit.isRandomC) {
                                setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                            }

                            if (MainFragment.chooseEdit.isSecondColor) {
                                MainFragment.chooseEdit.removeSecondorThirdColor();
                                MainFragment.chooseEdit.isSecondColor = false;
                            } else {
                                //如果还没有设置过颜色，就不用重新显示
                                if(MainFragment.chooseEdit.textParameters.isSecondColor||MainFragment.chooseEdit.textParameters.isThirdColor){
                                    MainFragment.chooseEdit.reSetText();
                                }
                                MainFragment.chooseEdit.setRandomSecondColor();
                                MainFragment.chooseEdit.isSecondColor = true;
                                MainFragment.chooseEdit.isThirdColor=false;
                                MainFragment.chooseEdit.isMiaoNiHong=false;
                                MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }else if(position==7){
                        if(MainFragment.chooseEdit.isArc){
                            showArcChooseDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //如果是弧形文字
                                    if(MainFragment.chooseEdit.isDanZi){
                                        ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                                        return;
                                    }
                                    if (MainFragment.chooseEdit.isRandomC) {
                                        setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                    }

                                    MainFragment.chooseEdit.isRandomC=false;
                                    if (MainFragment.chooseEdit.isThirdColor) {
                                        MainFragment.chooseEdit.removeSecondorThirdColor();
                                        MainFragment.chooseEdit.isThirdColor = false;
                                    } else {
                                        //如果还没有设置过颜色，就不用重新显示
                                        if(MainFragment.chooseEdit.textParameters.isSecondColor||MainFragment.chooseEdit.textParameters.isThirdColor){
                                            MainFragment.chooseEdit.reSetText();
                                        }
                                        MainFragment.chooseEdit.setRandomThirdColor();
                                        MainFragment.chooseEdit.isThirdColor = true;
                                        MainFragment.chooseEdit.isSecondColor=false;
                                        MainFragment.chooseEdit.textParameters.isTextureMiao = false;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            if(MainFragment.chooseEdit.isDanZi){
                                ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                                return;
                            }
                            if (MainFragment.chooseEdit.isRandomC) {
                                setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                            }

                            MainFragment.chooseEdit.isRandomC=false;
                            if (MainFragment.chooseEdit.isThirdColor) {
                                MainFragment.chooseEdit.removeSecondorThirdColor();
                                MainFragment.chooseEdit.isThirdColor = false;
                            } else {
                                //如果还没有设置过颜色，就不用重新显示
                                if(MainFragment.chooseEdit.textParameters.isSecondColor||MainFragment.chooseEdit.textParameters.isThirdColor){
                                    MainFragment.chooseEdit.reSetText();
                                }
                                MainFragment.chooseEdit.setRandomThirdColor();
                                MainFragment.chooseEdit.isThirdColor =true;
                                MainFragment.chooseEdit.isSecondColor=false;
                                MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }else if(position==21){
                        DanziWarnning(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(MainFragment.chooseEdit.isArc){
                                    showArcChooseDialog(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //如果是弧形文字
                                            if (MainFragment.chooseEdit.isRandomC) {
                                                setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                            }
                                            if (MainFragment.chooseEdit.textParameters.isSecondColor) {
                                                MainFragment.chooseEdit.reSetText();
                                            } else {
                                                showRandomSecondColor();
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }else{
                                    if (MainFragment.chooseEdit.isRandomC) {
                                        setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                    }
                                    if (MainFragment.chooseEdit.textParameters.isSecondColor) {
                                        MainFragment.chooseEdit.reSetText();
                                    } else {
                                        showRandomSecondColor();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }else if(position==22){
                        DanziWarnning(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(MainFragment.chooseEdit.isArc){
                                    showArcChooseDialog(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //如果是弧形文字
                                            if (MainFragment.chooseEdit.isRandomC) {
                                                setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                            }
                                            MainFragment.chooseEdit.isRandomC = false;
                                            if (MainFragment.chooseEdit.textParameters.isThirdColor) {
                                                MainFragment.chooseEdit.reSetText();
                                            } else {
                                                showRandomThirdColor();
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }else{
                                    if (MainFragment.chooseEdit.isRandomC) {
                                        setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                    }
                                    MainFragment.chooseEdit.isRandomC = false;
                                    if (MainFragment.chooseEdit.textParameters.isThirdColor) {
                                        MainFragment.chooseEdit.reSetText();
                                    } else {
                                        showRandomThirdColor();
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }else if(position==8){
                        if(MainFragment.chooseEdit.isDuoCaiSe){
                            setDuoCaiSeState(false,false);
                        }else{
                            setDuoCaiSeState(false,true);
                        }
                    }else if(position==26){
                        if(MainFragment.chooseEdit.isArc){
                            showArcChooseDialog(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setYiZiYiSeState(false);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }else{
                            setYiZiYiSeState(false);
                            adapter.notifyDataSetChanged();
                        }
                    }else if (position == 10) {
                        //字体阴影
                        setEditShapeColor();
                    }else if(position==27){
                            setEditFuDiaoColor();
                    }else if(position==5){
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.isNiHong){
                            setNiHongState(false,false);
                        }else{
                            setNiHongState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==13){
                        //字体边缘阴影
                        setEditBianYinColor();
                    }else if(position==24){
                        if(MainFragment.chooseEdit.isMiddleLine){
                            setMiddleLineState(false,false);
                        }else{
                            setMiddleLineState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==25){
                        if(MainFragment.chooseEdit.isUnderLine){
                            setUnderLineState(false,false);
                        }else{
                            setUnderLineState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if (position == 16) {
                        //倾斜
                        if (MainFragment.chooseEdit.isQinXie) {
                            MainFragment.chooseEdit.removeQinXie();
                            setEditWH(true);
                            MainFragment.chooseEdit.isQinXie = false;
                        } else {
                            MainFragment.chooseEdit.setRandomQinXie();
                            setEditWH(false);
                            MainFragment.chooseEdit.isQinXie = true;
                        }

                        adapter.notifyDataSetChanged();
                    }else if(position==17){
                        if(MainFragment.chooseEdit.isArc){
                            MainFragment.chooseEdit.removeArc();
                        }else {
                            MainFragment.chooseEdit.removeSecondorThirdColor();
                            MainFragment.chooseEdit.removeThirdMiaoNiHong();
                            MainFragment.chooseEdit.isDuoCaiSe=false;
                            MainFragment.chooseEdit.isNiHong=false;
                            MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                            setEditTextColorByArc(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", Color.BLACK));
                            MainFragment.chooseEdit.hideTextForArc();
                            MainFragment.chooseEdit.startRandomArc();
                        }
                        adapter.notifyDataSetChanged();

                    }else if(position==18){
                        if(MainFragment.chooseEdit.textParameters.isoneColor3DChoosed){
                            MainFragment.chooseEdit.reSetText();
                        }else{
                            setRandomOneColor3D();
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==19){
                        if(MainFragment.chooseEdit.textParameters.isRandom3DChoosed){
                            MainFragment.chooseEdit.reSetText();
                        }else{
                            if(MainFragment.chooseEdit.isEmbossMasked){
                                MainFragment.chooseEdit.isEmbossMasked=false;
                                MainFragment.chooseEdit.removeEmbossMaskFilter();
                            }
                            setRandom3dRandomColor();
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==4){
                        if(MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed){
                            MainFragment.chooseEdit.reSetText();
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        DanziWarnning(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(MainFragment.chooseEdit.isArc){
                                    showArcChooseDialog(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //如果是弧形文字
                                            Text3DUtils.setDouYinShapeText(getContext(),MainFragment.chooseEdit,0, Color.WHITE);
                                            MainFragment.chooseEdit.textParameters.douYinStyleChoosePos=0;
                                            MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed=true;
                                            MainFragment.chooseEdit.textParameters.isoneColor3DChoosed=false;
                                            MainFragment.chooseEdit.textParameters.isRandom3DChoosed=false;
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }else{
                                    Text3DUtils.setDouYinShapeText(getContext(),MainFragment.chooseEdit,0, Color.WHITE);
                                    MainFragment.chooseEdit.textParameters.douYinStyleChoosePos=0;
                                    MainFragment.chooseEdit.textParameters.isDouYinStyleChoosed=true;
                                    MainFragment.chooseEdit.textParameters.isoneColor3DChoosed=false;
                                    MainFragment.chooseEdit.textParameters.isRandom3DChoosed=false;
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }else if(position==12){
                        showTextureDialog();
                    } else if(isAndroid8?position==1:position==9){
                        if(MainFragment.chooseEdit.textParameters.isTextureMiao){
                            MainFragment.chooseEdit.removeMiaoTexture();
                            MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                        }else{
                            DanziWarnning(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(MainFragment.chooseEdit.isArc){
                                        showArcChooseDialog(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //如果是弧形文字
                                                MainFragment.chooseEdit.setRandomMiaoTexture();
                                                MainFragment.chooseEdit.isSecondColor=false;
                                                MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                            }
                                        });
                                    }else{
                                        MainFragment.chooseEdit.setRandomMiaoTexture();
                                        MainFragment.chooseEdit.isSecondColor=false;
                                        MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                    }
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                    }else if(isAndroid8?position==2:position==14){
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.isMiaoNiHong){
                            setNiHongMiaoState(false,false);
                        }else{
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //如果是弧形文字
                                        setNiHongMiaoState(false,true);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                return;
                            }
                            setNiHongMiaoState(false,true);
                        }
                        adapter.notifyDataSetChanged();
                    }else if(position==15){
                        MainFragment.chooseEdit.isRandomC=false;
                        if(MainFragment.chooseEdit.textParameters.isthreeMiaoNH){
                            MainFragment.chooseEdit.removeThirdMiaoNiHong();
                        }else{
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        MainFragment.chooseEdit.setThirdMiaoShapeColors();
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                return;
                            }
                            MainFragment.chooseEdit.setThirdMiaoShapeColors();
                        }
                        adapter.notifyDataSetChanged();
                    }else { //如果普通颜色
                        MainFragment.chooseEdit.isDuoCaiSe=false;
                        MainFragment.chooseEdit.isNiHong=false;
                        setEditTextColor(colors[position]);
                        MainFragment.chooseEdit.updateSpanStyle(null,true);
                        adapter.notifyDataSetChanged();
                        PreferenceUtil.getInstance(getContext()).putInt("editTextColor", colors[position]);
                    }
                }
            }
        });

        // A long click opens the detailed settings for a tile. Without VIP, every position leads
        // to the pay screen, not just the locked ones. Returning true consumes the event, so no
        // click follows.
        fontsGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if(!isUnlockVip){
                    ToolUtils.showPayActivity(getMyActivity());
                    return true;
                }
                // The same edit-list check as on click, but without re-selecting the current edit.
                if (PropertyFragment.customEditList.size() < 2 && MainFragment.mainFragment.getPropertyFragment() != null) {
                    MainFragment.mainFragment.getPropertyFragment().addEdit(MainFragment.customLayout, 0);
                }
                // Emboss settings open only off Android 8. On Android 8, slot 14 just falls
                // through to the final rebind.
                if((isAndroid8?position==14:position==2)) {
                    if(!isAndroid8){
                        setEmbossMaskFilterState(true,true);
                    }
                }else if(position==20) {
                    setMohuState(true,true);
                } else if(isAndroid8?position==9:position==1) {
                    if(!isAndroid8){
                        setDuoCaiLiuLiState(true,true);
                    }
                } else if(position==11) {
                    if(!isAndroid8){
                        setNiLiState(true,true);
                    }
                }else if(position==23) {
                    MainFragment.chooseEdit.isRandomC=false;
                    setBlueMaskFilterState(true,true);
                }else if(position==6) {
                    if(MainFragment.chooseEdit.isDanZi){
                        ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                    }else if(MainFragment.chooseEdit.isArc){
                        //如果是弧形文字
                        showArcChooseDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MainFragment.chooseEdit.isRandomC) {
                                    setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                }

                                MainFragment.chooseEdit.isRandomC = false;
                                MainFragment.chooseEdit.isMiaoNiHong=false;
                                MainFragment.chooseEdit.isSecondColor = true;
                                MainFragment.chooseEdit.isThirdColor=false;
                                MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                                adapter.notifyDataSetChanged();
                                showOldSecondColorDialog(getContext());
                            }
                        });
                    }else{
                        if (MainFragment.chooseEdit.isRandomC) {
                            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                        }

                        MainFragment.chooseEdit.isRandomC = false;
                        MainFragment.chooseEdit.isSecondColor = true;
                        MainFragment.chooseEdit.isThirdColor=false;
                        MainFragment.chooseEdit.isMiaoNiHong=false;
                        MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                        adapter.notifyDataSetChanged();
                        showOldSecondColorDialog(getContext());
                    }
                }else if(position==7) {
                    if(MainFragment.chooseEdit.isDanZi){
                        ToolUtils.showToast(getContext(),getResources().getString(R.string.danzitoastshow));
                    }else if(MainFragment.chooseEdit.isArc){
                        //如果是弧形文字
                        showArcChooseDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (MainFragment.chooseEdit.isRandomC) {
                                    setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                }

                                MainFragment.chooseEdit.isRandomC = false;
                                MainFragment.chooseEdit.isThirdColor = true;
                                MainFragment.chooseEdit.isSecondColor=false;
                                MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                                adapter.notifyDataSetChanged();
                                showOldThirdColorDialog(getContext());
                            }
                        });
                    }else{
                        if (MainFragment.chooseEdit.isRandomC) {
                            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                        }

                        MainFragment.chooseEdit.isRandomC = false;
                        MainFragment.chooseEdit.isThirdColor = true;
                        MainFragment.chooseEdit.isSecondColor=false;
                        MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                        adapter.notifyDataSetChanged();
                        showOldThirdColorDialog(getContext());
                    }
                }else if(position==21) {
                    DanziWarnning(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(MainFragment.chooseEdit.isArc){
                                //如果是弧形文字
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (MainFragment.chooseEdit.isRandomC) {
                                            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                        }

                                        MainFragment.chooseEdit.isRandomC = false;
                                        MainFragment.chooseEdit.textParameters.isSecondColor = true;
                                        MainFragment.chooseEdit.textParameters.isThirdColor=false;
                                        adapter.notifyDataSetChanged();
                                        showSecondColorDialog(getContext());
                                    }
                                });
                            }else{
                                if (MainFragment.chooseEdit.isRandomC) {
                                    setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                }

                                MainFragment.chooseEdit.isRandomC = false;
                                MainFragment.chooseEdit.textParameters.isSecondColor = true;
                                MainFragment.chooseEdit.textParameters.isThirdColor=false;
                                adapter.notifyDataSetChanged();
                                showSecondColorDialog(getContext());
                            }
                        }
                    });
                }else if(position==22) {
                    DanziWarnning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //如果是弧形文字
                                        if (MainFragment.chooseEdit.isRandomC) {
                                            setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                        }
                                        MainFragment.chooseEdit.isRandomC = false;
                                        MainFragment.chooseEdit.textParameters.isSecondColor = false;
                                        MainFragment.chooseEdit.textParameters.isThirdColor = true;
                                        adapter.notifyDataSetChanged();
                                        showThirdColorDialog(getContext());
                                    }
                                });
                            }else{
                                if (MainFragment.chooseEdit.isRandomC) {
                                    setEditTextColor(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", colors[16]));
                                }
                                MainFragment.chooseEdit.isRandomC = false;
                                MainFragment.chooseEdit.textParameters.isSecondColor = false;
                                MainFragment.chooseEdit.textParameters.isThirdColor = true;
                                adapter.notifyDataSetChanged();
                                showThirdColorDialog(getContext());
                            }
                        }
                    });
                }else if(position==24){
                    setMiddleLineState(true,true);
                }else if(position==25){
                    setUnderLineState(true,true);
                }else if(position==10) { //字体阴影
                    if(MainFragment.chooseEdit.isArc){
                        showArcChooseDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setYinYinState(true,true);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        setYinYinState(true,true);
                        adapter.notifyDataSetChanged();
                    }
                }else if(position==27){
                    //如果是弧形文字
                    if(MainFragment.chooseEdit.isArc){
                        showArcChooseDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setFuDiaoState(true,true);
                            }
                        });
                    }else{
                        setFuDiaoState(true,true);
                    }
                }else if(position==5){
                    setNiHongState(true,true);
                }else if(position==13) { //描边
                    if(MainFragment.chooseEdit.isArc){
                        showArcChooseDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MainFragment.chooseEdit.isBianYin=true;
                                MainFragment.chooseEdit.isFuDiao=false;
                                MainFragment.chooseEdit.isShaped=false;
                                showBianYinDialog(getContext());
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }else{
                        MainFragment.chooseEdit.isBianYin=true;
                        MainFragment.chooseEdit.isFuDiao=false;
                        MainFragment.chooseEdit.isShaped=false;
                        showBianYinDialog(getContext());
                        adapter.notifyDataSetChanged();
                    }
                }else if (position == 16) {
                    if (!MainFragment.chooseEdit.isQinXie) {
                        setEditWH(false);
                    }
                    showQinXie(getContext());
                    MainFragment.chooseEdit.isQinXie = true;
                }else if(position==3){
                    boolean isShowTiXin=MainFragment.chooseEdit.isDanZi;
                    showOneTextSet(getContext());
                }else if(position==17){
                    if(MainFragment.chooseEdit.isDanZi){
                        MainFragment.chooseEdit.removeDanzi();
                        MainFragment.chooseEdit.isDanZi=false;
                    }
                    MainFragment.chooseEdit.removeSecondorThirdColor();
                    MainFragment.chooseEdit.removeThirdMiaoNiHong();
                    MainFragment.chooseEdit.isDuoCaiSe=false;
                    MainFragment.chooseEdit.isNiHong=false;
                    MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                    setEditTextColorByArc(PreferenceUtil.getInstance(getContext()).getInt("editTextColor", Color.BLACK));
                    showArcTextDialog(getContext());
                }else if(position==18){
                    DanziWarnning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showOneColor3DDialog(getContext());
                        }
                    });
                }else if(position==19){
                    DanziWarnning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRandom3DDialog(getContext());
                        }
                    });
                }else if(position==4){
                    DanziWarnning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDouyinStyleDialog();
                        }
                    });

                }else if(isAndroid8?position==9:position==1){
                    if(!isAndroid8){
                        setDuoCaiLiuLiState(true,true);
                    }
                }else if(position==11){
                    if(!isAndroid8){
                        setNiLiState(true,true);
                    }
                }else if(isAndroid8?position==2:position==14){
                    setNiHongMiaoState(true,true);
                }else if(position==15){
                    showThreeMiaoNihongDialog();
                }else if(isAndroid8?position==1:position==9){
                    DanziWarnning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(MainFragment.chooseEdit.isArc){
                                showArcChooseDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //如果是弧形文字
                                        showMiaoTextureDialog();
                                    }
                                });
                            }else{
                                showMiaoTextureDialog();
                            }
                        }
                    });
                }
                // Every long click ends with a rebind, including those that only started a dialog.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * 字体下划线
     */
    private void setUnderLineState(boolean isLongClick, final boolean isChoosed) {
        // Single-character mode with isOneTextGuDing set asks for confirmation through
        // showGuDingTiXin, and the same steps then run in its callback; otherwise they run at
        // once. Either way single-character mode is removed and the underline replaces the middle
        // line. A long click opens the dialog instead of applying with zero parameters; the caller
        // rebinds the grid.
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.isDanZi=false;
                    if(isChoosed){
                        MainFragment.chooseEdit.isUnderLine = true;
                        MainFragment.chooseEdit.isMiddleLine = false;
                        MainFragment.chooseEdit.isRandomC = false;
                    }else{
                        MainFragment.chooseEdit.isUnderLine = false;
                    }
                    if(isLongClick){
                        showUndlerLineDialog(getContext(),true);
                    }else{
                        if(isChoosed){

                            MainFragment.chooseEdit.setUnderLine(true,true,0,0);
                        }else{

                            MainFragment.chooseEdit.setUnderLine(false,true,0,0);
                        }
                    }
                }
            });
        }else{
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi=false;
            if(isChoosed){
                MainFragment.chooseEdit.isUnderLine = true;
                MainFragment.chooseEdit.isMiddleLine = false;
                MainFragment.chooseEdit.isRandomC = false;
            }else{
                MainFragment.chooseEdit.isUnderLine = false;
            }
            if(isLongClick){
                showUndlerLineDialog(getContext(),true);
            }else{
                if(isChoosed){
                    MainFragment.chooseEdit.setUnderLine(true,true,0,0);
                }else{
                    MainFragment.chooseEdit.setUnderLine(false,true,0,0);
                }
            }
        }

    }

    /**
     * 字体中间线
     * @param isChoosed
     */
    private void setMiddleLineState(boolean isLongClick, final boolean isChoosed) {
        // Mirror of setUnderLineState for the middle line, which turns off the underline when
        // chosen. It rebinds the grid itself in both paths.
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.isDanZi=false;
                    if(isChoosed){
                        MainFragment.chooseEdit.isRandomC = false;
                        MainFragment.chooseEdit.isMiddleLine = true;
                        MainFragment.chooseEdit.isUnderLine = false;
                    }else{
                        MainFragment.chooseEdit.isMiddleLine = false;
                    }
                    if(isLongClick){
                        showUndlerLineDialog(getContext(),false);
                    }else{
                        if(isChoosed){
                            MainFragment.chooseEdit.setMiddleLine(true,true,0,0);
                        }else{
                            MainFragment.chooseEdit.setMiddleLine(false,true,0,0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi=false;
            if(isChoosed){
                MainFragment.chooseEdit.isRandomC = false;
                MainFragment.chooseEdit.isMiddleLine = true;
                MainFragment.chooseEdit.isUnderLine = false;
            }else{
                MainFragment.chooseEdit.isMiddleLine = false;
            }
            if(isLongClick){
                showUndlerLineDialog(getContext(),false);
            }else{
                if(isChoosed){
                    MainFragment.chooseEdit.setMiddleLine(true,true,0,0);
                }else{
                    MainFragment.chooseEdit.setMiddleLine(false,true,0,0);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Turning neon on clears multicolor and both line styles; only the direct path also clears the
     * multicolor glass flag. Turning it off calls removeNiHong. A long click opens showNiHong
     * instead of applying random neon colors.
     */
    private void setNiHongState(boolean isLongClick, final boolean isChoosed) {
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChoosed) {
                        MainFragment.chooseEdit.isNiHong = true;
                        MainFragment.chooseEdit.isDuoCaiSe = false;
                        MainFragment.chooseEdit.isUnderLine = false;
                        MainFragment.chooseEdit.isMiddleLine = false;
                    } else {
                        MainFragment.chooseEdit.isNiHong = false;
                    }
                    if(isLongClick){
                        showNiHong(getContext());
                    }else{
                        if (isChoosed) {
                            MainFragment.chooseEdit.setHighCShapeColors();
                        } else {
                            MainFragment.chooseEdit.removeNiHong();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.isNiHong = true;
                MainFragment.chooseEdit.isDuoCaiSe = false;
                MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
                MainFragment.chooseEdit.isUnderLine = false;
                MainFragment.chooseEdit.isMiddleLine = false;
            } else {
                MainFragment.chooseEdit.isNiHong = false;
            }
            if(isLongClick){
                showNiHong(getContext());
            }else{
                if (isChoosed) {
                    MainFragment.chooseEdit.setHighCShapeColors();
                } else {
                    MainFragment.chooseEdit.removeNiHong();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stroke neon is exclusive with the old-style second color. Applying it uses
     * setHighCMiaoShapeColors, a long click opens showMiaoBianNiHong, and turning it off calls
     * removeMiaoNiHong.
     */
    private void setNiHongMiaoState(boolean isLongClick, final boolean isChoosed) {
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChoosed) {
                        MainFragment.chooseEdit.isMiaoNiHong = true;
                        MainFragment.chooseEdit.isSecondColor = false;
                    } else {
                        MainFragment.chooseEdit.isMiaoNiHong = false;
                    }
                    if(isLongClick){
                        showMiaoBianNiHong(getContext());
                    }else{
                        if (isChoosed) {
                            MainFragment.chooseEdit.setHighCMiaoShapeColors();
                        } else {
                            MainFragment.chooseEdit.removeMiaoNiHong();
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.isMiaoNiHong = true;
                MainFragment.chooseEdit.isSecondColor = false;
            } else {
                MainFragment.chooseEdit.isMiaoNiHong = false;
            }
            if(isLongClick){
                showMiaoBianNiHong(getContext());
            }else{
                if (isChoosed) {
                    MainFragment.chooseEdit.setHighCMiaoShapeColors();
                } else {
                    MainFragment.chooseEdit.removeMiaoNiHong();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Emboss has no single-character check. It is kept exclusive with both blur flags, and
     * removing it also clears the two glass combinations, since both of them set isEmbossMasked.
     */
    private void setEmbossMaskFilterState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isRandomC = false;
            MainFragment.chooseEdit.isEmbossMasked = true;
            MainFragment.chooseEdit.isBlurMaskFilter = false;
            MainFragment.chooseEdit.isBlurryFilter=false;
        } else {
            MainFragment.chooseEdit.isEmbossMasked = false;
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
        }
        if(isLongClick){
            showEmbossMaskFilterDialog(getContext());
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setRandomEmbossMaskFilter();
            } else {
                MainFragment.chooseEdit.removeEmbossMaskFilter();
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Turning blur on clears emboss, glow, neon, relief, multicolor, both glass combinations and
     * the drop shadow. Turning it off reuses removeEmbossMaskFilter.
     */
    private void setMohuState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isRandomC = false;
            MainFragment.chooseEdit.isBlurryFilter = true;
            MainFragment.chooseEdit.isEmbossMasked = false;
            MainFragment.chooseEdit.isBlurMaskFilter = false;

            MainFragment.chooseEdit.isNiHong=false;
            MainFragment.chooseEdit.isFuDiao=false;
            MainFragment.chooseEdit.isDuoCaiSe=false;

            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;

            MainFragment.chooseEdit.isShaped=false;
        } else {
            MainFragment.chooseEdit.isBlurryFilter = false;
        }
        if(isLongClick){
            showBlurryFilterDialog(getContext());
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setRandomBlurryFilter();
            } else {
                MainFragment.chooseEdit.removeEmbossMaskFilter();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 霓虹琉璃效果
     * @param isLongClick
     * @param isChoosed
     */
    private void setNiLiState(boolean isLongClick, boolean isChoosed) {
        // Neon glass is a combination: choosing it also sets the emboss and neon flags, so those
        // tiles show their remove labels too. It clears multicolor, multicolor glass and both blur
        // flags. Turning it off clears all three flags and calls RemoveNiLi.
        if (isChoosed) {
            MainFragment.chooseEdit.isRandomC = false;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed = true;
            MainFragment.chooseEdit.isEmbossMasked = true;
            MainFragment.chooseEdit.isNiHong = true;
            MainFragment.chooseEdit.isDuoCaiSe = false;
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
            MainFragment.chooseEdit.isBlurryFilter=false;
            MainFragment.chooseEdit.isBlurMaskFilter=false;
        } else {
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed = false;
            MainFragment.chooseEdit.isEmbossMasked = false;
            MainFragment.chooseEdit.isNiHong = false;
        }
        if(isLongClick){
            showNiLiDialog();
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setRandomNiLi();
            } else {
                MainFragment.chooseEdit.RemoveNiLi();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Multicolor glass sets the emboss and multicolor flags together with its own, and clears
     * neon, neon glass and both blurs. Turning it off clears its three flags and also uses
     * RemoveNiLi.
     */
    private void setDuoCaiLiuLiState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isRandomC = false;
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = true;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
            MainFragment.chooseEdit.isNiHong=false;
            MainFragment.chooseEdit.isEmbossMasked = true;
            MainFragment.chooseEdit.isDuoCaiSe = true;
            MainFragment.chooseEdit.isBlurryFilter=false;
            MainFragment.chooseEdit.isBlurMaskFilter=false;
        } else {
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
            MainFragment.chooseEdit.isEmbossMasked = false;
            MainFragment.chooseEdit.isDuoCaiSe = false;
        }
        if(isLongClick){
            showDuoCaiLiDialog();
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setRandomDuoCSLi();
            } else {
                MainFragment.chooseEdit.RemoveNiLi();
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * Glow turns off blur, emboss, both glass combinations, neon, multicolor, relief and the drop
     * shadow. After a random glow is applied, a toast explains it when getBlurStylePos returns 2.
     * Turning it off reuses removeEmbossMaskFilter.
     */
    private void setBlueMaskFilterState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isBlurMaskFilter = true;
            MainFragment.chooseEdit.isBlurryFilter=false;
            MainFragment.chooseEdit.isEmbossMasked = false;
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
            MainFragment.chooseEdit.isNiHong=false;
            MainFragment.chooseEdit.isDuoCaiSe=false;
            MainFragment.chooseEdit.isFuDiao=false;
            MainFragment.chooseEdit.isShaped=false;
        } else {
            MainFragment.chooseEdit.isBlurMaskFilter = false;
        }
        if(isLongClick){
            showBlueMaskFilterDialog(getContext());
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setRandomBlurMaskFilter();
                if((int)MainFragment.chooseEdit.getBlurStylePos()==2){
                    ToolUtils.showToast(getContext(),getString(R.string.bluemaskerouter_instruct));
                }
            } else {
                MainFragment.chooseEdit.removeEmbossMaskFilter();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * isDanZi is cleared in both branches, but removeDanzi and setAllSpanFalse run only when
     * multicolor is turned on, before setShapeColors. Turning it off clears the multicolor glass
     * flag as well and calls removeNiHong.
     */
    private void setDuoCaiSeState(boolean isLongClick, final boolean isChoosed) {
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragment.chooseEdit.isDanZi=false;
                    if (isChoosed) {
                        MainFragment.chooseEdit.isDuoCaiSe = true;
                        MainFragment.chooseEdit.removeDanzi();
                        MainFragment.chooseEdit.setAllSpanFalse();
                        MainFragment.chooseEdit.isUnderLine = false;
                        MainFragment.chooseEdit.isNiHong = false;
                        MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
                        MainFragment.chooseEdit.isMiddleLine = false;
                        MainFragment.chooseEdit.isRandomC = false;
                        MainFragment.chooseEdit.setShapeColors();
                    } else {
                        MainFragment.chooseEdit.isDuoCaiSe = false;
                        MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
                        MainFragment.chooseEdit.removeNiHong();
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            {
                MainFragment.chooseEdit.isDanZi=false;
                if (isChoosed) {
                    MainFragment.chooseEdit.isDuoCaiSe = true;
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.setAllSpanFalse();
                    MainFragment.chooseEdit.isUnderLine = false;
                    MainFragment.chooseEdit.isNiHong = false;
                    MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
                    MainFragment.chooseEdit.isMiddleLine = false;
                    MainFragment.chooseEdit.isRandomC = false;
                    MainFragment.chooseEdit.setShapeColors();
                } else {
                    MainFragment.chooseEdit.isDuoCaiSe = false;
                    MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
                    MainFragment.chooseEdit.removeNiHong();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Turns on per-character random colors (isRandomC true) after clearing spans, lines, neon,
     * multicolor and both glass flags. Other handlers check isRandomC to restore the saved single
     * color before layering. The confirmation path is taken when single-character mode has
     * isOneTextGuDing set.
     */
    private void setYiZiYiSeState(boolean isLongClick) {
        if(MainFragment.chooseEdit.isDanZi&&MainFragment.chooseEdit.isOneTextGuDing){
            showGuDingTiXin(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragment.chooseEdit.isRandomC = true;
                    MainFragment.chooseEdit.setAllSpanFalse();
                    MainFragment.chooseEdit.isUnderLine = false;
                    MainFragment.chooseEdit.isNiHong = false;
                    MainFragment.chooseEdit.isDuoCaiSe = false;
                    MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
                    MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false;
                    MainFragment.chooseEdit.removeDanzi();
                    MainFragment.chooseEdit.isMiddleLine = false;
                    MainFragment.chooseEdit.setRandomColor();
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            MainFragment.chooseEdit.isRandomC = true;
            MainFragment.chooseEdit.setAllSpanFalse();
            MainFragment.chooseEdit.isUnderLine = false;
            MainFragment.chooseEdit.isNiHong = false;
            MainFragment.chooseEdit.isDuoCaiSe = false;
            MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed=false;
            MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed=false;
            MainFragment.chooseEdit.removeDanzi();
            MainFragment.chooseEdit.isDanZi=false;
            MainFragment.chooseEdit.isMiddleLine = false;
            MainFragment.chooseEdit.setRandomColor();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Random shadow: the radius is 0.2 times a value drawn between 1 and 50, and each offset is
     * 0.2 times a value drawn between -100 and 100. A draw of 25 gives radius 5, and -50 gives an
     * offset of -10. Off is a zero-radius, zero-offset shadow.
     */
    private void setYinYinState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isShaped=true;
            MainFragment.chooseEdit.isBianYin=false;
            MainFragment.chooseEdit.isFuDiao=false;
            adapter.notifyDataSetChanged();
        } else {
            MainFragment.chooseEdit.isShaped=false;
        }
        if(isLongClick){
            showYinYinDialog(getContext());
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setShadowLayer((float)(0.2*ToolUtils.getRandom(1,50)), (float)(0.2*ToolUtils.getRandom(-100,100)), (float)(0.2*ToolUtils.getRandom(-100,100)), ToolUtils.getRandomColor());
            } else {
                MainFragment.chooseEdit.setShadowLayer(0, 0, 0, ToolUtils.getRandomColor());
            }
        }

    }

    /**
     * Relief is a 2dp shadow radius with 2dp offsets in both directions, in a random highlight
     * color. It turns off the drop and edge shadows, because all three share one shadow layer.
     */
    private void setFuDiaoState(boolean isLongClick, boolean isChoosed) {
        if (isChoosed) {
            MainFragment.chooseEdit.isFuDiao=true;
            MainFragment.chooseEdit.isShaped=false;
            MainFragment.chooseEdit.isBianYin=false;
        } else {
            MainFragment.chooseEdit.isFuDiao=false;
        }
        if(isLongClick){
            showFuDiaoDialog(getContext());
        }else{
            if (isChoosed) {
                MainFragment.chooseEdit.setShadowLayer((int)PixelUtil.dp2Pixel(2,getContext()),PixelUtil.dp2Pixel(2,getContext()),PixelUtil.dp2Pixel(2,getContext()),ColorUtil.getRandomHighlightColor());
            } else {
                MainFragment.chooseEdit.setShadowLayer(0, 0, 0, ToolUtils.getRandomColor());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 字体边粗阴影
     */
    private void setEditBianYinColor() {
        // Returns without changes when no edit is selected.
        if(MainFragment.chooseEdit==null){
            return;
        }
        // The edge shadow is a shadow with a random radius between 3 and 10 and no offset. Turning
        // it on clears relief and drop shadow; turning it off sets a zero-radius shadow.
        if (MainFragment.chooseEdit.isBianYin) {
            MainFragment.chooseEdit.setShadowLayer(0, 0, 0, ToolUtils.getRandomColor());
            MainFragment.chooseEdit.isBianYin = false;
        } else {
            MainFragment.chooseEdit.isBianYin = true;
            MainFragment.chooseEdit.isFuDiao = false;
            MainFragment.chooseEdit.isShaped=false;
            MainFragment.chooseEdit.setShadowLayer(ToolUtils.getRandom(3, 10), 0, 0, ToolUtils.getRandomColor());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A plain color ends multicolor, neon and both glass modes. setTextColorInit runs before
     * setSTextColor, and the cursor then moves to the end of the text.
     */
    private void setEditTextColor(int color) {
        MainFragment.chooseEdit.isDuoCaiSe = false;
        MainFragment.chooseEdit.isNiHong = false;
        MainFragment.chooseEdit.textParameters.isNiHongLiuLiChoosed = false;
        MainFragment.chooseEdit.textParameters.isDuoCaiLiuLiChoosed = false;
        MainFragment.chooseEdit.setTextColorInit();
        MainFragment.chooseEdit.setSTextColor(color);
        MainFragment.chooseEdit.setSelection(MainFragment.chooseEdit.getText().toString().length());
    }

    /**
     * Same reset for curved text, but the color goes through setArcTextColor, and the multi-color
     * flags are left to the caller.
     */
    private void setEditTextColorByArc(int color) {
        MainFragment.chooseEdit.setTextColorInit();
        MainFragment.chooseEdit.setArcTextColor(color);
        MainFragment.chooseEdit.setSelection(MainFragment.chooseEdit.getText().toString().length());
    }

    /**
     * Drop shadow toggle: turning it off is immediate; turning it on for curved text waits for the
     * arc dialog and returns, so the rebind happens in that dialog's callback.
     */
    private void setEditShapeColor() {
        if(MainFragment.chooseEdit==null){
            return;
        }
        if (MainFragment.chooseEdit.isShaped) {
            setYinYinState(false,false);
        } else {
            if(MainFragment.chooseEdit.isArc){
                //如果是弧形文字
                showArcChooseDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setYinYinState(false,true);
                        adapter.notifyDataSetChanged();
                    }
                });
                return;
            }
            setYinYinState(false,true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 浮雕效果
     */
    private void setEditFuDiaoColor() {
        // Relief toggle with the same structure as setEditShapeColor, including the early return
        // after showing the arc dialog.
        if(MainFragment.chooseEdit==null){
            return;
        }
        if (MainFragment.chooseEdit.isFuDiao) {
            setFuDiaoState(false,false);
        } else {
            //如果是弧形文字
            if (MainFragment.chooseEdit.isArc) {

                showArcChooseDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFuDiaoState(false,true);
                        adapter.notifyDataSetChanged();
                    }
                });
                return;
            }
            setFuDiaoState(false,true);
        }
        adapter.notifyDataSetChanged();
    }

    private void customTextColor() {
        // The picker opens on the current custom color. The chosen color is saved both as the
        // custom tile color and as the last plain color, copied into colors[0], applied, and then
        // the span style is refreshed.
        final ColorPickerDialog screenColorDialog = new ColorPickerDialog(getContext(), colors[0], getResources().getString(R.string.choosegoodcolor), new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {
                MainFragment.chooseEdit.isDuoCaiSe = false;
                MainFragment.chooseEdit.isNiHong = false;
                PreferenceUtil.getInstance(getContext()).putInt("customTextColor", color);
                PreferenceUtil.getInstance(getContext()).putInt("editTextColor", color);
                colors[0] = color;
                setEditTextColor(colors[0]);
                adapter.notifyDataSetChanged();
                MainFragment.chooseEdit.updateSpanStyle(null,true);
            }
        });
        screenColorDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setTypeface(Context context, TextView textView, String fontName) {
        // Loads the typeface file fonts/<fontName> from the app assets.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        textView.setTypeface(typeface);
    }

    private void setEditWH(boolean iswrap_content) {
        // The cast requires the edit to sit in a RelativeLayout. The diagonal uses the measured
        // getWidth and getHeight, which are 0 before the first layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) MainFragment.chooseEdit.getLayoutParams();
        if (iswrap_content) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = params.width = (int) Math.sqrt(MainFragment.chooseEdit.getWidth() * MainFragment.chooseEdit.getWidth() + MainFragment.chooseEdit.getHeight() * MainFragment.chooseEdit.getHeight());
        }
        MainFragment.chooseEdit.setLayoutParams(params);
    }

    /**
     * 从本地相册选择图片
     */
    public void chooseLocalImg(boolean isTexttureMiao) {
        // Records which dialog asked for the image and sets imgType to 2, so the result goes
        // through cropping. On Android N and later the intent also carries URI read and write
        // grants.
        isMiaoTextture=isTexttureMiao;
        imgType = 2;
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        if (ToolUtils.isAndroidN()) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, LOCALIMG_REQUESTCODE);
    }

    /**
     * Scales and center-crops a picked image to the background area and sets it on both background
     * views. Only onActivityResult calls it, when imgType is not positive.
     */
    private void resultImg(Uri imgPath) {
        //判断状态栏高度值
        Rect rect= new Rect();
        // The top of the visible frame gives the status bar height. The usable height is the
        // screen height minus that and 50dp.
        getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenWidth = PixelUtil.getScreenWH(getContext())[0];
        int screenHeight = (int) (PixelUtil.getScreenWH(getContext())[1] - statusBarHeight-PixelUtil.dp2Pixel(50,getContext()));
        try {
            Bitmap adjustedBitmap;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            // First pass with inJustDecodeBounds fills only outWidth and outHeight.
            Bitmap bitmap = BitmapFactory.decodeStream(getContext()
                    .getContentResolver().openInputStream(imgPath), null, newOpts);
            // Each ratio rounds up. For a 4000 by 3000 image on a 1080 by 1710 area, hRatio is 2
            // and wRatio is 4.
            int hRatio = (int) Math.ceil(newOpts.outHeight / (float) screenHeight);
            int wRatio = (int) Math.ceil(newOpts.outWidth / (float) screenWidth);

            System.out.println("原始的图片输出宽：" + newOpts.outWidth + " 原始的图片输出高："
                    + newOpts.outHeight + "   hRatio   " + hRatio + "  wRatio:"
                    + wRatio);

            // The larger ratio becomes inSampleSize, so both sides fit; 4 in the example decodes
            // to about 1000 by 750. Ratios of 1 leave the default full-size decode.
            if (hRatio > 1 || wRatio > 1) {
                if (hRatio > wRatio) {
                    newOpts.inSampleSize = hRatio;
                } else {
                    newOpts.inSampleSize = wRatio;
                }
            }
            newOpts.inJustDecodeBounds = false;
            // The stream is opened again, because the bounds pass has already consumed the first
            // one.
            bitmap = BitmapFactory.decodeStream(getContext()
                    .getContentResolver().openInputStream(imgPath), null, newOpts);

            // getRectByWH gives a centered sub-rectangle with the target aspect ratio.
            Rect mRect= getRectByWH(bitmap.getWidth(),bitmap.getHeight());
            adjustedBitmap = Bitmap.createBitmap(bitmap, mRect.left, mRect.top, mRect.right-mRect.left, mRect.bottom-mRect.top);

            // The source is recycled only when the crop is offset. Bitmap.createBitmap can return
            // the source itself when the rectangle covers the whole bitmap, and recycling it would
            // break adjustedBitmap.
            if (mRect.left != 0 || mRect.top != 0) {
                bitmap.recycle();
                bitmap = null;
            }
            // setBackground needs API 16. Older versions use setBackgroundDrawable on both views.
            if (ToolUtils.getAndroidSDKVersion() > 15) {
                MainFragment.customBgLayout
                        .setBackground(new BitmapDrawable(adjustedBitmap));
                MainFragment.customImgBgView
                        .setImageBitmap(adjustedBitmap);
            } else {
                MainFragment.customBgLayout
                        .setBackgroundDrawable(new BitmapDrawable(adjustedBitmap));
                MainFragment.customImgBgView
                        .setBackgroundDrawable(new BitmapDrawable(adjustedBitmap));
            }
        } catch (Exception e) {
            // Any failure, including a null decode result that then fails at getWidth, shows the
            // getimgpatherror toast.
            ToolUtils.showToast(getContext(), getResources().getString(R.string.getimgpatherror));
        }
    }


    private Rect getRectByWH(int bitmapwidth,int bitmapheight) {
        Rect rect = new Rect();
        // The target aspect ratio uses the screen width. For landscape or square images the height
        // is the background layout's current height; for portrait images it is the screen height
        // minus the status bar and 50dp.
        int screenWidth = PixelUtil.getScreenWH(getContext())[0];

        int screenHeight = 0;
        if (bitmapwidth >= bitmapheight) {
            screenHeight = MainFragment.customBgLayout.getHeight();
        } else {
            Rect rectWindow= new Rect();
            getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectWindow);
            int statusBarHeight = rectWindow.top;
            screenHeight = (int) (PixelUtil.getScreenWH(getContext())[1] - statusBarHeight-PixelUtil.dp2Pixel(50,getContext()));
        }
        float scale =  (float)screenWidth/ (float)screenHeight;
        float trueScale = (float) bitmapwidth / (float) bitmapheight;

        // When the image is wider than the target, the sides are cropped equally. A 1000 by 500
        // image against 1000 by 800 (scale 1.25) keeps 625 pixels: left 187 and right 813.
        if (trueScale > scale) {
            // 裁剪左右
            rect.left = (bitmapwidth - (int) (bitmapheight * scale)) / 2;
            rect.right = bitmapwidth - rect.left;
            rect.top = 0;
            rect.bottom = bitmapheight;
        } else {
            // 裁剪上下
            rect.left = 0;
            rect.right = bitmapwidth;
            rect.top = (bitmapheight - (int) (bitmapwidth / scale)) / 2;
            rect.bottom = bitmapheight - rect.top;
        }

        return rect;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("WHY----onActivityResult--" + requestCode + "         " + data);
        // Results other than RESULT_OK are ignored for every request code, including cancelled
        // crops.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case LOCALIMG_REQUESTCODE:
                if(data!=null){
                    // A positive imgType sends the picked image to the in-app crop and keeps its
                    // Uri in imageUri for a possible retry.
                    if(imgType>0){
                        imageUri=data.getData();
                        crop(imageUri,true);
                    }else{
                        resultImg(data.getData());
                    }
                }
                break;
            case PHOTO_REQUEST_CAREMA:
                break;
            // System crop result: if no file was written at cropPath, a toast is shown. Otherwise
            // the adapter chosen by isMiaoTextture is refreshed with setNotifyDataSetChanged
            // before its bitmap at position 3 is read and applied.
            case CUTIMG_REQUESTCODE:
                if(ToolUtils.isAndroidN()){
                    if(!Bimp.isLoacalBitmapExit(getContext(),cropPath)){
                        ToolUtils.showToast(getContext(),getResources().getString(R.string.errorbackimg));
                    }else{
                        if(isMiaoTextture){
                            if(textureMiaoBianAdapter!=null){
                                textureMiaoBianAdapter.setNotifyDataSetChanged();
                                // The texture-stroke path also sets isTextureMiao and rebinds the
                                // color grid, so the tile shows its remove label.
                                MainFragment.chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
                                textureMiaoBianAdapter.notifyDataSetChanged();
                                MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            if(textTextureAdapter!=null){
                                textTextureAdapter.setNotifyDataSetChanged();
                                MainFragment.chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
                                textTextureAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else{
                    // Before Android N the result also needs non-null data before the cropped file
                    // is checked.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if(!Bimp.isLoacalBitmapExit(getContext(),cropPath)){
                            ToolUtils.showToast(getContext(),getResources().getString(R.string.errorbackimg));
                        }else{
                            if(isMiaoTextture){
                                if(textureMiaoBianAdapter!=null){
                                    textureMiaoBianAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
                                    textureMiaoBianAdapter.notifyDataSetChanged();
                                    MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                if(textTextureAdapter!=null){
                                    textTextureAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
                                    textTextureAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
            // In-app crop result: if the crop screen returned without writing cropPath, the same
            // image is sent to the system crop; otherwise it is applied as on the system crop
            // path.
            case UESRCUTIMG_REQUESTCODE:
                if(ToolUtils.isAndroidN()){
                    if (resultCode == Activity.RESULT_OK) {
                        if(!Bimp.isLoacalBitmapExit(getContext(),cropPath)){
                            crop(imageUri, false);
                        }else{
                            if(isMiaoTextture){
                                if(textureMiaoBianAdapter!=null){
                                    textureMiaoBianAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
                                    textureMiaoBianAdapter.notifyDataSetChanged();
                                    MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                if(textTextureAdapter!=null){
                                    textTextureAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
                                    textTextureAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }else {
                        crop(imageUri, false);
                    }
                }else{
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        if(!Bimp.isLoacalBitmapExit(getContext(),cropPath)){
                            crop(imageUri, false);
                        }else{
                            if(isMiaoTextture){
                                if(textureMiaoBianAdapter!=null){
                                    textureMiaoBianAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(3),3);
                                    MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                                    textureMiaoBianAdapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();
                                }
                            }else{
                                if(textTextureAdapter!=null){
                                    textTextureAdapter.setNotifyDataSetChanged();
                                    MainFragment.chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(3),3);
                                    textTextureAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }else {
                        crop(imageUri, false);
                    }

                }

                break;
        }
        if (data != null) {
            System.out.println("onActivityResult   " + data.getData());
        } else {
            System.out.println("onActivityResult      空 ");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪选中的图片：isSystemCrop为true时使用应用内的裁剪页面，否则调用系统裁剪
     */
    private void crop(Uri imgPath, boolean isSystemCrop) {
        // With isSystemCrop true, the in-app CropNormalActivity is used. It receives the image Uri
        // and the output path, chosen by isMiaoTextture, after the parent folder has been created.
        if (imgPath != null && isSystemCrop) {
            if(isMiaoTextture){
                cropPath = ScreenShot.getTextureMiaoPath(getMyActivity());
            }else{
                cropPath = ScreenShot.getTexturePath(getMyActivity());
            }
            File tempFile = new File(cropPath);
            if (!tempFile.getParentFile().exists()){
                if (tempFile.getParentFile().mkdirs()) {
                    tempFile = new File(cropPath);
                }
            }
            Intent intent = new Intent(getContext(),CropNormalActivity.class);
            intent.putExtra("imgUri", imgPath.toString());
            intent.putExtra("cropPath", cropPath);
            startActivityForResult(intent,UESRCUTIMG_REQUESTCODE);
            return;
        }
        // The system crop path needs mounted external storage; without it, a toast is shown and
        // nothing starts.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToolUtils.showToast(getContext(),getResources().getString(R.string.getimgpatherror));
            return;
        }
        if(isMiaoTextture){
            cropPath = ScreenShot.getTextureMiaoPath(getMyActivity());
        }else{
            cropPath = ScreenShot.getTexturePath(getMyActivity());
        }
        final Intent intent = new Intent("com.android.camera.action.CROP");
        // A null Uri or a Uri with no path stops here with the errorpickimg toast.
        if (imgPath == null || imgPath.getPath() == null) {
            ToolUtils.showToast(getContext(),getResources().getString(R.string.errorpickimg));
            return;
        }
        System.out.println("     FUCK----      " + imgPath.getPath());
        File tempFile = new File(cropPath);
        if (!tempFile.getParentFile().exists())
            tempFile.getParentFile().mkdirs();
        if(ToolUtils.isAndroidN()){
            intent.setDataAndType(imgPath, "image/*");
        }else{
            intent.setDataAndType(imgPath, "image/*");
        }

        // The crop output goes to a file Uri at cropPath. With return-data false, the cropped
        // image is read from that file rather than from the result intent.
        Uri uri = Uri.fromFile(tempFile);
        intent.putExtra("crop", "true");

        //判断状态栏高度值
        Rect rect= new Rect();
        getMyActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenWidth = PixelUtil.getScreenWH(getContext())[0];
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("noFaceDetection", false);
        intent.putExtra("return-data", false);
        // On Android N and later, the crop activity gets read access to the source Uri.
        if(ToolUtils.isAndroidN()){
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, CUTIMG_REQUESTCODE);
    }

    /**
     * 纹理选择
     */
    protected void showTextureDialog() {
        // Opens a bottom DialogPlus sheet with a texture grid. The adapter created here is kept so
        // onActivityResult can apply a cropped image.
        DialogPlusBuilder dialogPlusBuilder= DialogPlus.newDialog(getContext());
        com.orhanobut.dialogplus.ViewHolder viewHolder=new com.orhanobut.dialogplus.ViewHolder(R.layout.texture_set_dialog);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus=dialogPlusBuilder.create();
        dialogPlus.show();
        View contentView=dialogPlusBuilder.getHolder().getInflatedView();

        File cacheFile=new File(ScreenShot.getTexturePath(getMyActivity()));

        int length=ColorUtil.textureList.length;
        int clounm;
        boolean isExitTempTexture=false;
        // A cached texture file larger than 50 bytes adds entries. With 10 textures that gives
        // (10+5)/2 = 7 columns, and 5 columns without the file.
        if(cacheFile.exists()&&cacheFile.length()>50){
            isExitTempTexture=true;
            clounm=(length+5)/2;
        }else{
            isExitTempTexture=false;
            clounm=(length+1)/2;
        }
        ExpandGridView expandGridView=(ExpandGridView) contentView.findViewById(R.id.douyin_gv);

        int width_item= PixelUtil.dp2PixelINT(100,getContext());
        // The grid width is set to the column count times the item width of 100dp plus 5dp
        // spacing, so all columns are laid out side by side.
        LinearLayout.LayoutParams gv=new LinearLayout.LayoutParams(clounm*(width_item+PixelUtil.dp2PixelINT(5,getContext())),LinearLayout.LayoutParams.MATCH_PARENT);
        expandGridView.setLayoutParams(gv);
        expandGridView.setColumnWidth(width_item);
        expandGridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        expandGridView.setVerticalSpacing(PixelUtil.dp2PixelINT(8,getContext()));
        expandGridView.setStretchMode(GridView.NO_STRETCH);
        expandGridView.setNumColumns(clounm);
        textTextureAdapter = new TextTextureAdapter(getContext(),this,length,(isExitTempTexture));
        expandGridView.setAdapter(textTextureAdapter);
        // The grid is positioned at the texture currently chosen on the edit; textureChoosePos is
        // -1 when none is chosen.
        expandGridView.setSelection(MainFragment.chooseEdit.textParameters.textureChoosePos);
        expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 picks a gallery image for the plain texture. Tapping the current texture
                // removes it and resets the position to -1. Any other item applies its bitmap and
                // clears span styles.
                if(position==0){
                    isMiaoTextture=false;
                    chooseLocalImg(false);
                }else if(MainFragment.chooseEdit.textParameters.textureChoosePos==position){
                    MainFragment.chooseEdit.textParameters.textureChoosePos=-1;
                    MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                    MainFragment.chooseEdit.removeTexture();
                    adapter.notifyDataSetChanged();
                }else{
                    MainFragment.chooseEdit.setTexture(textTextureAdapter.getBitmapByPos(position),position);
                    MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                    MainFragment.chooseEdit.setAllSpanFalse();
                    adapter.notifyDataSetChanged();
                }
                textTextureAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 纹理描边选择
     */
    protected void showMiaoTextureDialog() {
        // Texture-stroke version of the texture dialog. It has its own cache file and adapter,
        // plus a ruler for the stroke width.
        DialogPlusBuilder dialogPlusBuilder= DialogPlus.newDialog(getContext());
        com.orhanobut.dialogplus.ViewHolder viewHolder=new com.orhanobut.dialogplus.ViewHolder(R.layout.texturemiao_set_dialog);
        dialogPlusBuilder.setContentHolder(viewHolder);
        dialogPlusBuilder.setGravity(Gravity.BOTTOM);
        dialogPlusBuilder.setOverlayBackgroundResource(R.color.dialogplus_transparent_overlay);
        DialogPlus dialogPlus=dialogPlusBuilder.create();
        dialogPlus.show();
        View contentView=dialogPlusBuilder.getHolder().getInflatedView();

        File cacheFile=new File(ScreenShot.getTextureMiaoPath(getMyActivity()));

        int length=ColorUtil.textureList.length;
        int columnCount;
        boolean isExitTempTexture=false;
        if(cacheFile.exists()&&cacheFile.length()>50){
            isExitTempTexture=true;
            columnCount =(length+5)/2;
        }else{
            isExitTempTexture=false;
            columnCount =(length+1)/2;
        }
        ExpandGridView expandGridView=(ExpandGridView) contentView.findViewById(R.id.douyin_gv);
        DecimalScaleRulerView rulerView=(DecimalScaleRulerView) contentView.findViewById(R.id.ruler_textsize);

        int width_item=PixelUtil.dp2PixelINT(100,getContext());
        LinearLayout.LayoutParams gv=new LinearLayout.LayoutParams(columnCount*(width_item+PixelUtil.dp2PixelINT(5,getContext())),LinearLayout.LayoutParams.MATCH_PARENT);
        expandGridView.setLayoutParams(gv);
        expandGridView.setColumnWidth(width_item);
        expandGridView.setHorizontalSpacing(PixelUtil.dp2PixelINT(5,getContext()));
        expandGridView.setVerticalSpacing(PixelUtil.dp2PixelINT(8,getContext()));
        expandGridView.setStretchMode(GridView.NO_STRETCH);
        expandGridView.setNumColumns(columnCount);
        textureMiaoBianAdapter = new TextTextureMiaoAdapter(getContext(),this,length,(isExitTempTexture));
        expandGridView.setAdapter(textureMiaoBianAdapter);
        expandGridView.setSelection(MainFragment.chooseEdit.textParameters.textureMiaoChoosePos);
        expandGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 picks a gallery image for the stroke texture. Tapping the current item
                // removes the stroke texture. Another item applies it and turns off the old-style
                // second color.
                if(position==0){
                    isMiaoTextture=true;
                    chooseLocalImg(isMiaoTextture);
                }else if(MainFragment.chooseEdit.textParameters.textureMiaoChoosePos==position){
                    MainFragment.chooseEdit.textParameters.textureMiaoChoosePos= -1;
                    MainFragment.chooseEdit.removeMiaoTexture();
                    MainFragment.chooseEdit.textParameters.isTextureMiao=false;
                    adapter.notifyDataSetChanged();
                }else{
                    MainFragment.chooseEdit.setMiaoTexture(textureMiaoBianAdapter.getBitmapByPos(position),position);
                    MainFragment.chooseEdit.setAllSpanFalse();
                    MainFragment.chooseEdit.textParameters.isTextureMiao=true;
                    MainFragment.chooseEdit.isSecondColor=false;
                    adapter.notifyDataSetChanged();
                }
                textureMiaoBianAdapter.notifyDataSetChanged();
            }
        });
        // Ruler size and spacing parameters, converted from dp to pixels.
        rulerView.setParam(PixelUtil.dp2PixelINT(30,getContext()),PixelUtil.dp2PixelINT(30,getContext()),PixelUtil.dp2PixelINT(18,getContext()),
                PixelUtil.dp2PixelINT(8,getContext()),PixelUtil.dp2PixelINT(9,getContext()),PixelUtil.dp2PixelINT(16,getContext()));

        // The ruler starts at the current stroke width unless that width exceeds the maximum, in
        // which case it starts at half the maximum. With a maximum of 40 and a width of 55, it
        // starts at 20.
        float minstroke=(MainFragment.chooseEdit.strokeWidth>TextUtil.getOtherMaxTextSize(getContext(),true))?TextUtil.getOtherMaxTextSize(getContext(),true)/2:MainFragment.chooseEdit.strokeWidth;
        rulerView.initViewParam(minstroke,0, TextUtil.getOtherMaxTextSize(getContext(),true),10);
        // Each ruler move sets the second stroke width on the edit directly.
        rulerView.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
               MainFragment.chooseEdit.setSecondTextStrokeWidth(value);
            }
        });

    }
}
