package com.talviria.app.beautifulwords.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The two list pages of CoolFontActivity (CoolFontFragment, CoolTextFragment): the typed text in each
 * decoration of a prefix / suffix array pair, one row per decoration; tapping a row copies its text, a long
 * press shares it, as the text-in-text page does. Each page names its default text, its arrays and its
 * adapter.
 */
public abstract class CoolListFragment<A extends BaseQuickAdapter<CoolFontItemModel, BaseViewHolder> & CoolListFragment.TextRows> extends Fragment {
    /** What both pages' adapters (CoolFontAdapter, CoolTextAdapter) offer. */
    public interface TextRows {
        void updateText(String text);

        String getPositionText(int position);
    }

    /** The adapter's constructor: (item layout, text, rows). */
    interface AdapterMaker<A> {
        A make(int layoutResId, String text, List<CoolFontItemModel> items);
    }

    private final int defaultTextRes;
    private final int prefixArrayRes;
    private final int suffixArrayRes;
    private final AdapterMaker<A> adapterMaker;
    private A coolAdapter;
    /**
     * The text the list shows. Null until the first view is built; empty input shows the default text,
     * which CoolFontActivity recognises and does not copy back into its edit field.
     */
    private String inputText;

    CoolListFragment(int defaultTextRes, int prefixArrayRes, int suffixArrayRes, AdapterMaker<A> adapterMaker) {
        this.defaultTextRes = defaultTextRes;
        this.prefixArrayRes = prefixArrayRes;
        this.suffixArrayRes = suffixArrayRes;
        this.adapterMaker = adapterMaker;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.coolfont_list_fg, container, false);
        if (inputText == null) {
            inputText = getString(defaultTextRes);
        }
        // The decorations are two parallel arrays: prefix i and suffix i make row i.
        String[] prefixes = getResources().getStringArray(prefixArrayRes);
        String[] suffixes = getResources().getStringArray(suffixArrayRes);
        List<CoolFontItemModel> items = new ArrayList<>();
        for (int i = 0; i < prefixes.length; i++) {
            items.add(new CoolFontItemModel(prefixes[i], suffixes[i]));
        }
        coolAdapter = adapterMaker.make(R.layout.coolfont_item, inputText, items);
        RecyclerView coolListRecycle = rootView.findViewById(R.id.coollist_ry);
        coolListRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        coolListRecycle.setAdapter(coolAdapter);

        coolAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ToolUtils.clipboardText(getContext(), coolAdapter.getPositionText(position), getString(R.string.coolfont_copied));
            }
        });
        coolAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                ShareUtils.getInstance(getContext()).shareTextByAccount(rootView, getString(R.string.coolfont_share_title), coolAdapter.getPositionText(position));
                return true;
            }
        });
        return rootView;
    }

    /**
     * Called by CoolFontActivity on every edit. Empty input brings back the default text.
     */
    public void updateInputData(String inUserSet) {
        if (ToolUtils.isNullOrEmpty(inUserSet)) {
            inputText = isAdded() ? getString(defaultTextRes) : null;
        } else {
            inputText = inUserSet;
        }
        if (coolAdapter != null && inputText != null) {
            coolAdapter.updateText(inputText);
        }
    }

    String inputText() {
        return inputText == null ? "" : inputText;
    }
}
