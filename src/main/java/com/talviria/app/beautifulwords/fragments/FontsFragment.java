/*
 * Shows a grid of fonts and applies the tapped one to the shared MainFragment.chooseEdit text
 * field. The grid has pinned custom fonts first, then the built-in fonts, then regular custom
 * fonts, and ends with an "add font" tile. refreshItem rebuilds fontList from the two custom-font
 * folders under the Downloads directory, and MyAdapter draws it. A scroll listener flips
 * isCanUpdateCustomerFonts so typefaces are only loaded when the grid is idle. Tapping the add
 * tile leads through checkPermission, showAddFont and chooseFont to the system picker, and
 * onActivityResult copies the chosen files into the Fonts folder. Long-pressing a custom font
 * offers pin/unpin, which moves the file between folders on a worker thread, or delete.
 */
package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.share.cool.PreferenceUtil;
import com.share.cool.ScreenShot;
import com.talviria.app.beautifulwords.adapter.RecyclerViewGridAdapter;
import com.talviria.app.beautifulwords.my.MyPermissionUtil;
import com.talviria.app.beautifulwords.obj.FontItemObj;
import com.talviria.app.beautifulwords.obj.FontTypeObj;
import com.talviria.app.beautifulwords.util.DialogUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.OnlyFileComparator;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.beautifulwords.util.ViewUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.internetfont.DownloadTask;
import com.talviria.app.internetfont.MyFinestWebView;
import com.talviria.app.internetfont.MyWebViewListener;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FontsFragment extends BaseFragment {

    /**
     * Created in onCreateView after setInitView has filled fontList. refreshItem(true) calls
     * notifyDataSetChanged on it, so that call needs onCreateView to have run first; onResume
     * checks it for null before refreshing.
     */
    private MyAdapter adapter;
    private GridView fontsGride;
    /**
     * Built-in font files. Index 0 is an empty name and never gets a resourceId, so getView draws
     * it with Typeface.DEFAULT. Indexes 1 to 6 are matched to drawables named "ttf1" to "ttf6" in
     * refreshItem. Click handlers and showFontError index this array with a grid position.
     */
    private String fonts[] = {"", "xingkai.ttf", "jindd.ttf", "zedong.ttf", "zhongjian.ttf", "jianzhi.ttf","tesong.ttf"};
    /**
     * Rebuilt in place by refreshItem in this order: pinned custom fonts, built-ins, regular
     * custom fonts, add tile. Both click listeners and getView treat the last index as the add
     * tile, so that entry must stay last.
     */
    private ArrayList<FontItemObj> fontList;
    /**
     * Read only in the locked branch of refreshItem. When it is null, every custom font is marked
     * VIP; otherwise only fonts whose customFontName is absent from it are.
     */
    private List<String> freeItems;
    private static final String TAG = "FontsFragment";
    /**
     * The scroll listener is installed only when fontList holds more than this many entries at the
     * moment isNeedListener runs.
     */
    private final int MAX_AUTO_REFRUSHCUSTOMFONT_SIZE = 8;
    /**
     * Upper bound on the fonts returned from one folder by getCustomerFonts, applied after
     * sorting.
     */
    private final int MOST_CUSTOMER_FONT_SIZE = 5000;
    private final int MOST_TOPCUSTOMER_FONT_SIZE = 5000;
    private long totalContentLength;

    /**
     * Cleared while the grid is touch-scrolled or flung, and set again when it goes idle. getView
     * skips all typeface loading while this is false, which keeps font file reads out of fast
     * scrolling.
     */
    private boolean isCanUpdateCustomerFonts = true;

    public static FontsFragment newInstance() {
        return new FontsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    DownloadTask.OnDownloadListener onDownloadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fonts_fragment, null);
        fontsGride = (GridView) v.findViewById(R.id.fonts_gv);
        // refreshItem(false) inside does not call notifyDataSetChanged, so fontList can be filled
        // here before the adapter exists; the adapter's getCount then reads the filled list.
        setInitView();
        adapter = new MyAdapter(getActivity());
        fontsGride.setAdapter(adapter);
        return v;
    }

    /**
     * Called at the end of refreshItem, before the add tile is appended, so the count covers fonts
     * only. With the 7 built-ins and 2 custom fonts the size is 9, which is more than 8, so the
     * listener is installed. With 1 custom font the size is 8, the flag is just forced to true,
     * and no listener is installed.
     */
    private void isNeedListener() {
        if (fontList.size()>MAX_AUTO_REFRUSHCUSTOMFONT_SIZE){
            fontsGride.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        // 当不滚动时
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            // Once scrolling stops, the grid is redrawn so the cells bound during
                            // the scroll now get their real typefaces.
                            isCanUpdateCustomerFonts = true;
                            adapter.notifyDataSetChanged();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            // Both touch scrolling and flinging suspend typeface loading in
                            // getView.
                            isCanUpdateCustomerFonts = false;
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            isCanUpdateCustomerFonts = false;
                            break;

                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }else {
            isCanUpdateCustomerFonts = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The default of -1 means no position is stored. The range check keeps a stale saved index
        // from throwing when the list is shorter now.
        int fontPos = PreferenceUtil.getInstance(getMyActivity()).getInt("goodAppFontPos", -1);
        if (fontPos > -1) {
            if (fontList != null && fontPos < fontList.size()) {
                fontList.get(fontPos).isVip = false;
            }
        }
        // The adapter is null until onCreateView has run, and refreshItem(true) needs it for
        // notifyDataSetChanged.
        if (adapter != null) {
            refreshItem(true);
        }//刷新数据
    }

    /**
     * Clears fontList and refills it in grid order. With isRefresh false the adapter is not
     * notified, which lets setInitView call this before the adapter is created.
     */
    public void refreshItem(boolean isRefresh) {
        if (fontList != null) {
            fontList.clear();//清空列表
        }

        // 是永久还是没有解锁
        if (ToolUtils.isUnlockVip(getMyActivity())) {
            // Pinned fonts come from the ".TopFonts" folder and are placed ahead of the built-ins.
            List<FontItemObj> fontItemsTop = getCustomerFonts(true);
            fontList.addAll(fontItemsTop);

            for (int i = 0; i < fonts.length; i++) {
                FontItemObj fontsItem = new FontItemObj();
                fontsItem.fontName = fonts[i];
                if (i > 0) {
                    // getIdentifier returns 0 when no drawable has that name. For example, i = 3
                    // looks up "ttf3"; entry 0 is skipped and keeps resourceId 0.
                    fontsItem.resourceId = getResources().getIdentifier("ttf" + i, "drawable", getActivity().getPackageName());
                }
                fontList.add(fontsItem);
            }
            List<FontItemObj> fontItems = getCustomerFonts(false);
            fontList.addAll(fontItems);
        } else {
            // In this locked branch the built-ins keep their default flags, and only custom fonts
            // in both folders are checked against freeItems.
            List<FontItemObj> fontItems = getCustomerFonts(true);
            for (int i = 0; i < fontItems.size(); i++) {
                if (freeItems == null) {
                    fontItems.get(i).isVip = true;
                } else if (!freeItems.contains(fontItems.get(i).customFontName)) {
                    fontItems.get(i).isVip = true;
                }
            }
            fontList.addAll(fontItems);

            for (int i = 0; i < fonts.length; i++) {
                FontItemObj fontsItem = new FontItemObj();
                fontsItem.fontName = fonts[i];
                if (i > 0) {
                    fontsItem.resourceId = getResources().getIdentifier("ttf" + i, "drawable", getActivity().getPackageName());
                }
                fontList.add(fontsItem);
            }

            List<FontItemObj> fontItems2 = getCustomerFonts(false);
            for (int i = 0; i < fontItems2.size(); i++) {
                if (freeItems == null) {
                    fontItems2.get(i).isVip = true;
                } else if (!freeItems.contains(fontItems2.get(i).customFontName)) {
                    fontItems2.get(i).isVip = true;
                }
            }
            fontList.addAll(fontItems2);
        }
        // Runs before the add tile is appended, so the size threshold counts fonts only.
        isNeedListener();
        // The add tile has a drawable resourceId and is not a custom font. getView and onItemClick
        // recognise it only because it is last.
        FontItemObj fontsItem = new FontItemObj();
        fontsItem.resourceId = R.drawable.add_font;
        fontList.add(fontsItem);
        if (isRefresh) {
            System.out.println("刷新字体数据");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the second built-in font as the starting typeface of MainFragment.chooseEdit, then
     * installs the tap and long-press handlers that read fontList by position.
     */
    private void setInitView() {
        fontList = new ArrayList<>();
        refreshItem(false);

        ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[1]);//设置默认的字体，行楷

        fontsGride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int p3,
                                    long p4) {
                // Kept in a field; no other line in this class reads it.
                currentClickPos = p3;
                if (MainFragment.mainFragment!=null){
                    // When PropertyFragment.customEditList has fewer than two entries, addEdit
                    // runs first. ViewUtils.setCurrentEdit then runs whenever a PropertyFragment
                    // is available, before the font is applied.
                    if (PropertyFragment.customEditList.size()<2&&MainFragment.mainFragment.getPropertyFragment()!=null){
                        MainFragment.mainFragment.getPropertyFragment().addEdit(MainFragment.customLayout,0);
                    }
                    if (MainFragment.mainFragment.getPropertyFragment()!=null){
                        ViewUtils.setCurrentEdit(MainFragment.rootScreenView, PropertyFragment.customEditList, MainFragment.mainFragment.getPropertyFragment(), true);
                    }
                }

                // Built-in entries and the add tile go here. The add tile is matched by position,
                // so it must be checked before the VIP flag.
                if (!fontList.get(p3).isCustomer) {
                    if (p3 == fontList.size() - 1) {
                        checkPermission();
                    } else if (fontList.get(p3).isVip) {
                        if (ToolUtils.isUnlockVip(getMyActivity())) {
                            // 解锁
                            if (fontList.get(p3).isEngLishFont) {//如果是纯英文的收费字体
                                // The text is checked for Chinese characters because English-only
                                // fonts go through showFontError, where the user can still choose
                                // to apply the font.
                                boolean isNeedFontError = ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString());
                                if (isNeedFontError) {
                                    showFontError(p3);
                                } else {
                                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(p3).fontName);
                                }
                            } else {
                                // This branch indexes fonts by grid position, so it assumes the
                                // built-in block starts at index 0, with no pinned custom fonts
                                // before it.
                                ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[p3]);
                                // The chosen built-in name is saved under "text_Font".
                                PreferenceUtil.getInstance(getActivity()).putString("text_Font", fontList.get(p3).fontName);
                            }
                        } else {
                            // For a VIP font while locked, the pay screen opens when
                            // ToolUtils.isGoodByUsed is true; otherwise the good-app dialog opens
                            // with the tapped position.
                            if (ToolUtils.isGoodByUsed(getActivity())) {
                                ToolUtils.showPayActivity(getMyActivity());
                            } else {
                                ToolUtils.showGoodAppDialog(getMyActivity(), true, p3);
                            }
                        }
                    } else {
                        if (fontList.get(p3).isEngLishFont) {//如果是纯英文字体
                            boolean isNeedFontError = ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString());
                            if (isNeedFontError) {
                                showFontError(p3);
                            } else {
                                ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(p3).fontName);
                            }
                        } else {
                            ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(p3).fontName);
                            PreferenceUtil.getInstance(getActivity()).putString("text_Font", fontList.get(p3).fontName);
                        }
                    }
                } else {//自己添加的字体
                    // A custom font is applied when it is not VIP, or when
                    // ToolUtils.isUnlockVipToActivity returns true.
                    if (!fontList.get(p3).isVip || ToolUtils.isUnlockVipToActivity(getMyActivity())) {//解锁了
                        boolean isNeedFontError = false;
                        if (fontList.get(p3).isEngLishFont) {//如果是纯英文字体
                            isNeedFontError = ToolUtils.isContainChinese(MainFragment.chooseEdit.getText().toString());
                        }


                        if (isNeedFontError) {
                            showFontError(p3);
                        } else {
                            // Custom fonts pass the whole FontItemObj so the typeface is loaded
                            // from customFile, not from a bundled font name.
                            ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(p3));
                        }
                    }


                }
            }
        });
        // Returning true consumes the long press, so Android does not also deliver onItemClick for
        // it. Only custom fonts open the pin/delete dialog; other cells just show a toast.
        fontsGride.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int p3, long p4) {
                if (p3 == fontList.size() - 1) {
                    ToolUtils.showToast(getContext(), "请长按添加的自定义字体来操作 ╮(๑•́ ₃•̀๑)╭");
                } else if (fontList.get(p3).isCustomer) {//自己添加的字体
                    showFontOptionDialog(fontList.get(p3).isTopFont, fontList.get(p3));
                } else {
                    ToolUtils.showToast(getContext(), "只有添加的字体可删除或置顶 ╮(๑•́ ₃•̀๑)╭");
                }
                return true;
            }
        });

    }

    /**
     * Returns at once on a null or empty URL. Otherwise it opens a JavaScript-enabled web view,
     * and download starts are forwarded to the listener that arrives with each callback.
     */
    public void showWebUrl(String url) {
        if (ToolUtils.isNullOrEmpty(url)) {
            return;
        }
        MyFinestWebView.Builder mBuilder = new MyFinestWebView.
                Builder(getMyActivity());
        mBuilder.webViewJavaScriptEnabled(true);
        mBuilder.addWebViewListener(new MyWebViewListener() {
            @Override
            public void onProgressChanged(int newProgress) {
                super.onProgressChanged(newProgress);
            }

            @Override
            public void onPageStarted(String url) {
                super.onPageStarted(url);
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
            }

            @Override
            public void onDownloadStart(String url, DownloadTask.OnDownloadListener downloadListener, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                super.onDownloadStart(url, downloadListener, userAgent, contentDisposition, mimetype, contentLength);
                // The listener passed in by the web view is used here, not the onDownloadListener
                // field.
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(url, downloadListener, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
        mBuilder.show(url);
    }

    /**
     * The media scan runs only when the file was deleted. The entry is removed from fontList and
     * redrawn even when deletion fails or customFile is null.
     */
    private void deleteCustomFont(FontItemObj item) {
        if (item.customFile != null && item.customFile.delete()) {
            //通知系统刷新媒体库
            ScreenShot.scanFile(getMyActivity(), item.customFile);
        }
        fontList.remove(item);
        adapter.notifyDataSetChanged();
    }

    //英文字体不支持中文时的提示对话框
    private void showFontError(final int pos) {
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        ViewHolder holder = new ViewHolder(R.layout.checkbg_dialog_layout);
        dialogBuilder.setContentHolder(holder);
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        });
        // The dialog is created and shown before its views are looked up through the builder's
        // holder, and the buttons are then wired on that inflated view.
        final DialogPlus dialog = dialogBuilder.create();
        dialog.show();
        View view = dialogBuilder.getHolder().getInflatedView();
        Button shipei_btn = (Button) view.findViewById(R.id.shipei_btn);
        shipei_btn.setText(getResources().getString(R.string.stilluse));
        Button zhijie_btn = (Button) view.findViewById(R.id.zhijie_btn);
        zhijie_btn.setText(getResources().getString(R.string.cancel));
        TextView text_tv = (TextView) view.findViewById(R.id.text_tv);
        text_tv.setText(getResources().getString(R.string.englishfonttixin));
        // Tapping the message text also closes the dialog without applying the font.
        text_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Applies the font despite the warning. Custom entries load from their file; other entries
        // are taken from fonts by position.
        shipei_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (fontList.get(pos).isCustomer) {
                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fontList.get(pos));
                } else {
                    ToolUtils.setTypeface(getActivity(), MainFragment.chooseEdit, fonts[pos]);
                }

            }
        });
        zhijie_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        /**
         * The context argument is not stored; getView inflates through getActivity() instead.
         */
        MyAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return fontList.size();
        }

        @Override
        public Object getItem(int pos) {
            // Returns the position, not the FontItemObj; the click listeners read fontList
            // directly.
            return pos;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View m, ViewGroup parent) {
            MyViewHolder holder;
            if (m == null) {
                holder = new MyViewHolder();
                m = LayoutInflater.from(getActivity()).inflate(R.layout.new_fonts_item, null);
                holder.fontName = (TextView) m.findViewById(R.id.fontname_tv);
                holder.vipImg = (ImageView) m.findViewById(R.id.vip_iv);
                holder.fontLittleName = (TextView) m.findViewById(R.id.fontname_l_tv);
                m.setTag(holder);
            } else {
                holder = (MyViewHolder) m.getTag();
            }
            // getView can remove entries (see the missing-file branch below) during a layout pass,
            // so a later position can point past the end. Another pass is requested and the
            // recycled view is returned as it is.
            if (pos > fontList.size() - 1) {
                notifyDataSetChanged();
                return m;
            }
            // Reset on every bind because the add tile uses a different colour, and a recycled
            // view would otherwise keep it.
            holder.fontName.setTextColor(getResources().getColor(R.color.cropiwa_default_overlay_color));

            // English fonts preview with Latin text and a fixed label. Other entries show a string
            // resource plus the custom file name, which is empty for built-ins.
            if (fontList.get(pos).isEngLishFont) {
                holder.fontName.setText("Hello");
                holder.fontLittleName.setText("(英文字体)");
            } else {
                holder.fontName.setText(getResources().getString(R.string.meituwenzi));
                if (ToolUtils.isNullOrEmpty(fontList.get(pos).customFontName)) {
                    holder.fontLittleName.setText("");
                } else {
                    holder.fontLittleName.setText(fontList.get(pos).customFontName);
                }
            }
            if (fontList.get(pos).isVip) {//VIP
                holder.vipImg.setVisibility(View.VISIBLE);
            } else {
                holder.vipImg.setVisibility(View.INVISIBLE);
            }
            if (!fontList.get(pos).isCustomer) {//系统的
                // resourceId 0 marks the default entry from fonts[0], drawn with the system
                // default typeface.
                if (fontList.get(pos).resourceId == 0) {
                    if (isCanUpdateCustomerFonts) {
                        holder.fontName.setTypeface(Typeface.DEFAULT);
                    }
                    if (ToolUtils.isMoreSDKVersion(16)) {
                        holder.fontName.setBackground(null);
                    } else {
                        holder.fontName.setBackgroundDrawable(null);
                    }
                } else {
                    // The only non-custom entry at the last index is the add tile, which gets
                    // label text instead of a typeface preview.
                    if (pos == fontList.size() - 1) {
                        holder.fontName.setText("添加字体");
                        holder.fontName.setTextColor(getResources().getColor(R.color.edit_bg_default_color));
                        holder.fontLittleName.setText("(长按字体可删除置顶)");
                    } else {
                        // Skipped while scrolling, so a recycled cell can briefly show the
                        // previous cell's typeface until the idle refresh.
                        if (isCanUpdateCustomerFonts) {
                            ToolUtils.setTypeface(getActivity(), holder.fontName, fontList.get(pos).fontName);
                        }

                    }
                }
            } else {//用户的
                if (ToolUtils.isMoreSDKVersion(16)) {
                    holder.fontName.setBackground(null);
                } else {
                    holder.fontName.setBackgroundDrawable(null);
                }
                // A custom file deleted outside the app is dropped from the list here. The list is
                // only renotified when the grid is idle.
                if (!fontList.get(pos).customFile.exists()) {
                    fontList.remove(pos);
                    if (isCanUpdateCustomerFonts) {
                        notifyDataSetChanged();
                    }
                } else {
                    if (isCanUpdateCustomerFonts) {
                        try {
                            // If this throws, badFont deletes the file and removes it from the
                            // list.
                            ToolUtils.setCustomTextTypeFace(getContext(), holder.fontName, fontList.get(pos).customFile.getAbsolutePath(), false, false);
                        } catch (Exception e) {
                            badFont(pos);
                        }
                    }
                }
            }
            return m;
        }
    }

    static class MyViewHolder {
        TextView fontName;
        TextView fontLittleName;
        ImageView vipImg;
    }

    private int currentClickPos = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void badFont(int pos) {
        // The entry is removed from the list only when the file existed and was deleted; otherwise
        // it stays in fontList.
        if (fontList.get(pos).customFile != null && fontList.get(pos).customFile.exists()) {
            if (fontList.get(pos).customFile.delete()) {
                //通知系统刷新媒体库
                ScreenShot.scanFile(getMyActivity(), fontList.get(pos).customFile);
                fontList.remove(pos);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 读取下载目录中 ".TopFonts"（置顶）或 "Fonts" 文件夹里的自定义字体
     */
    private List<FontItemObj> getCustomerFonts(boolean isTopFont) {
        List<FontItemObj> mFiles = new ArrayList<>();
        // Returns an empty list when external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File fontFile = null;
            if (isTopFont) {
                fontFile = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, ".TopFonts");
            } else {
                fontFile = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "Fonts");
            }
            // Missing folders are created so that later moves and saves into them have a target
            // directory.
            if (!fontFile.exists()) {
                fontFile.mkdirs();
            }

            File[] files = fontFile.listFiles();
            // listFiles returns null when the path cannot be listed, and an empty list is returned
            // in that case.
            if (files == null) {
                return mFiles;
            }
            for (int i = files.length - 1; i > -1; i--) {
                // The suffix check is case-insensitive and has no dot, so any path ending in "ttf"
                // is accepted.
                if (files[i].getAbsolutePath().toLowerCase(Locale.CHINA).endsWith("ttf")) {
                    FontItemObj fontItem = new FontItemObj();
                    fontItem.customFile = files[i];
                    // Files whose size from FileUtils.getFileOrFilesSize (mode 2) is below 299 are
                    // treated as English-only and get no customFontName. Larger files are labelled
                    // with their name in parentheses.
                    if (FileUtils.getFileOrFilesSize(files[i].getAbsolutePath(), 2) < 299) {
                        fontItem.isEngLishFont = true;
                    } else {
                        fontItem.customFontName = "(" + FileUtils.getFileName(files[i].getAbsolutePath()) + ")";
                    }
                    fontItem.isCustomer = true;
                    fontItem.isTopFont = isTopFont;
                    mFiles.add(fontItem);
                }
                // OTF files are listed only when ToolUtils.isMoreSDKVersion(20) holds.
                if (ToolUtils.isMoreSDKVersion(20)) {
                    if (files[i].getAbsolutePath().toLowerCase(Locale.CHINA).endsWith("otf")) {
                        FontItemObj fontItem = new FontItemObj();
                        fontItem.customFile = files[i];
                        if (FileUtils.getFileOrFilesSize(files[i].getAbsolutePath(), 2) < 299) {
                            fontItem.isEngLishFont = true;
                        } else {
                            fontItem.customFontName = "(" + FileUtils.getFileName(files[i].getAbsolutePath()) + ")";
                        }
                        fontItem.isCustomer = true;
                        fontItem.isTopFont = isTopFont;
                        mFiles.add(fontItem);
                    }
                }
            }

            // Sorting happens before the cap, so the kept entries are the first ones in
            // OnlyFileComparator order. For example, with 5001 files the first 5000 are returned.
            Collections.sort(mFiles, new OnlyFileComparator());
            if (mFiles.size() > MOST_CUSTOMER_FONT_SIZE) {
                return mFiles.subList(0, MOST_CUSTOMER_FONT_SIZE);
            }
        }
        return mFiles;
    }


    /**
     * Checks the dynamically controlled permissions and requests missing permissions from end user.
     */
    private void checkPermission() {
        if (ToolUtils.isHavePermission(getMyActivity(), ToolUtils.writePermission())) {
            showAddFont();
        } else {
            final String[] stringPermissionArrors = new String[]{ToolUtils.writePermission()};
            if (MyPermissionUtil.checkAndRequestPermissionsInActivity(getMyActivity(), stringPermissionArrors)) {
                showAddFont();
            }
        }
    }

    private void showAddFont() {
        DialogPlusBuilder dialogBuilder = DialogPlus.newDialog(getActivity());
        ViewHolder holder = new ViewHolder(R.layout.fontchoose_dialog_layout);
        dialogBuilder.setContentHolder(holder);
        dialogBuilder.setGravity(Gravity.BOTTOM);
        dialogBuilder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
            }
        });
        // The loop below reads exactly 15 entries from both arrays, so they must stay paired by
        // index and hold at least 15 items each.
        String[] fontType = {"钢笔", "毛笔", "行书", "草书", "行楷", "篆体", "黑体", "宋体", "楷体", "书法", "手写", "古印", "空心", "卡通", "海报"};
        String[] fontUrl = {"gangbi", "maobi", "xingshu", "caoshu", "xingkai", "zhuanti", "heiti", "songti", "kaiti", "shufa2", "shouxie2", "guyin", "kongxin", "katong2", "haibao"};
        ArrayList<FontTypeObj> fontTypeObjs = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            FontTypeObj typeObj = new FontTypeObj();
            typeObj.fontType = fontType[i];
            typeObj.fontUrl = fontUrl[i];
            fontTypeObjs.add(typeObj);
        }
        final DialogPlus dialog = dialogBuilder.create();
        dialog.show();
        View view = dialogBuilder.getHolder().getInflatedView();
        RecyclerView fontlist_ry = (RecyclerView) view.findViewById(R.id.fontlist_ry);
        TextView shuoming_tv = (TextView) view.findViewById(R.id.shuoming_tv);
        TextView guanbi_tv = (TextView) view.findViewById(R.id.guanbi_tv);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);

        // Three columns; each category cell is handled by RecyclerViewGridAdapter, which receives
        // this fragment and the dialog.
        fontlist_ry.setLayoutManager(new GridLayoutManager(getContext(), 3));
        fontlist_ry.setAdapter(new RecyclerViewGridAdapter(this, getContext(), fontTypeObjs, dialog));

        shuoming_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        guanbi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        title_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The dialog is dismissed before the web page opens.
                showWebUrl("http://www.fonts.net.cn/");
            }
        });
        Button button1 = (Button) view.findViewById(R.id.button1);
        Button button2 = (Button) view.findViewById(R.id.button2);
        // Both buttons dismiss the sheet and open the system picker with multi-select.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                chooseFont(true);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                chooseFont(true);
            }
        });
    }

    /**
     * Single-pick and multi-pick request codes; onActivityResult uses them to choose how it reads
     * the result Intent.
     */
    private static final int REQUEST_CODE_SELECT_FONT = 100;
    private static final int REQUEST_CODE_SELECT_FONTS = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult    " + requestCode + "   " + resultCode);
        // Canceled picks and empty results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_SELECT_FONTS) {
                //多选返回
                Parcelable[] parcels = data.getParcelableArrayExtra(Intent.EXTRA_STREAM);
                System.out.println("onActivityResult  EXTRA_STREAM  android.intent.extra.STREAM  parcels  " + parcels + " data  " + data.getData() + "  getClipData   " + data.getClipData());
                if (parcels != null) {
                    Uri[] uris = new Uri[parcels.length];
                    for (int i = 0; i < parcels.length; i++) {
                        if (parcels[i] instanceof Uri) {
                            // Entries that are not Uri instances are left as null in the array.
                            uris[i] = (Uri) parcels[i];
                        }
                    }
                    for (Uri uri : uris) {
                        saveFontToInternalStorage(uri);
                    }
                } else if (data.getClipData() != null) {//多个选择
                    List<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                    for (Uri uri : uris) {
                        saveFontToInternalStorage(uri);
                    }
                } else if (data.getData() != null) {//单个选择
                    Uri fontUri = data.getData();
                    System.out.println("返回的url   " + fontUri);
                    saveFontToInternalStorage(fontUri);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_FONT) {
                //单选返回
                Uri fontUri = data.getData();
                System.out.println("返回的url   " + fontUri);
                saveFontToInternalStorage(fontUri);
            }
        }
    }

    /**
     * isTop means the font is currently pinned. The file is moved to the other folder on a worker
     * thread, and the list is changed only on the UI thread after a move that returns 0.
     */
    private void TopOrNotFont(final boolean isTop, final FontItemObj item) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The target path reuses the file name, so the same name ends up in the opposite
                // folder.
                int success = FileUtils.CuttingSdcardFile(getMyActivity(), item.customFile.getAbsolutePath(), FileUtils.getFilesPath(getContext(), Environment.DIRECTORY_DOWNLOADS, isTop ? "Fonts" : ".TopFonts", item.customFile.getName()));
                if (success == 0) {//剪切成功
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fontList.remove(item);
                            // The right-hand getName is read before customFile is reassigned, so
                            // the new File points at the moved copy.
                            item.customFile = FileUtils.getFileForFile(getContext(), Environment.DIRECTORY_DOWNLOADS, isTop ? "Fonts" : ".TopFonts", item.customFile.getName());
                            if (isTop) {
                                item.isTopFont = false;
                            } else {
                                item.isTopFont = true;
                            }
                            // Unpinned fonts go just before the add tile: with 10 entries and the
                            // tile at 9, removal leaves 9, the insert is at 8, and the tile moves
                            // back to 9. Pinned fonts go to index 0.
                            fontList.add(isTop ? fontList.size() - 1 : 0, item);
                            ToolUtils.showToast(getMyActivity(), isTop ? "取消置顶成功" : "该字体已置顶");
                            adapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToolUtils.showToast(getMyActivity(), isTop ? "取消置顶失败" : "该字体置顶失败");
                        }
                    });

                }
            }
        });
        thread.start();
    }

    /**
     * Three buttons: pin or unpin (the label depends on isTopFont), delete, and a cancel button
     * with an empty handler.
     */
    private void showFontOptionDialog(final boolean isTopFont, final FontItemObj item) {
        CoolDialogView coolDialogView = new CoolDialogView();
        coolDialogView.addNormalButton(getResources().getString(isTopFont ? R.string.canceltopfont : R.string.topthefont), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopOrNotFont(isTopFont, item);
            }
        }, 2);
        coolDialogView.addNormalButton(getResources().getString(R.string.deletefont), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete confirmation opens on the main looper 800 ms after the tap, and only
                // its confirm button deletes.
                new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showGuDingTiXin(getMyActivity(), Gravity.BOTTOM, getString(R.string.ok), getString(R.string.cancel),
                                getString(isTopFont ? R.string.deletetopcustomerfonttx : R.string.deletecustomerfonttx), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteCustomFont(item);
                                    }
                                });
                    }
                }, 800);

            }
        }, 3);
        coolDialogView.addNormalButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, 5);
        coolDialogView.show(getActivity());
    }

    /**
     * Copies the picked document into the Fonts folder in 1 KB chunks. FileOutputStream truncates
     * any file with the same name, so a repeated pick overwrites it.
     */
    private void saveFontToInternalStorage(Uri fontUri) {
        try (InputStream inputStream = getContext().getContentResolver().openInputStream(fontUri)) {
            File fontsDir = FileUtils.getFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS, "Fonts");
            String fileName = getFileNameFromUri(fontUri);
            if (fileName != null) {
                // 只取文件名部分，防止路径穿越到字体目录之外
                File fontFile = new File(fontsDir, new File(fileName).getName());//保存后的字体
                try (FileOutputStream outputStream = new FileOutputStream(fontFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToolUtils.showToast(getContext(), "字体添加失败");
        }
    }

    /**
     * Reads the provider's DISPLAY_NAME column. If the cursor is null, empty or lacks that column,
     * it falls back to the current millisecond time plus ".ttf".
     */
    private String getFileNameFromUri(Uri uri) {
        String result = null;
        ContentResolver resolver = getMyActivity().getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    result = cursor.getString(nameIndex);
                }
            }
        }
        if (result == null) {
            result = System.currentTimeMillis() + ".ttf";
        }
        return result;
    }

    private void chooseFont(boolean isTure) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("font/*");
        if (isTure) {
            // 添加 EXTRA_ALLOW_MULTIPLE 意图，启用多选功能
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        startActivityForResult(intent, isTure ? REQUEST_CODE_SELECT_FONTS : REQUEST_CODE_SELECT_FONT);
    }
}
