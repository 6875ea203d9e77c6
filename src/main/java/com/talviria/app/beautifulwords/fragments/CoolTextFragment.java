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
import com.share.cool.ShareUtils;
import com.talviria.app.beautifulwords.adapter.CoolTextAdapter;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of CoolFontActivity: the whole typed text wrapped in each of the decorations of
 * R.array.cooltext_prefix / cooltext_suffix, one row per decoration, to copy or share.
 */
public class CoolTextFragment extends Fragment {
    private RecyclerView coolListRecycle;
    private CoolTextAdapter coolAdapter;
    /**
     * The text the list shows. Null until the first view is built; empty input shows the
     * default text R.string.coolfonttext_moren, which CoolFontActivity recognises and does not copy back into
     * its edit field.
     */
    private String inputText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.coolfont_list_fg, container, false);
        if (inputText == null) {
            inputText = getString(R.string.coolfonttext_moren);
        }
        // The decorations are two parallel arrays: prefix i and suffix i make row i.
        String[] prefixes = getResources().getStringArray(R.array.cooltext_prefix);
        String[] suffixes = getResources().getStringArray(R.array.cooltext_suffix);
        List<CoolFontItemModel> items = new ArrayList<>();
        for (int i = 0; i < prefixes.length; i++) {
            items.add(new CoolFontItemModel(prefixes[i], suffixes[i]));
        }
        coolAdapter = new CoolTextAdapter(R.layout.coolfont_item, inputText, items);
        coolListRecycle = rootView.findViewById(R.id.coollist_ry);
        coolListRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        coolListRecycle.setAdapter(coolAdapter);

        // Tapping a row copies its text; a long press shares it, as the text-in-text page does.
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
            inputText = isAdded() ? getString(R.string.coolfonttext_moren) : null;
        } else {
            inputText = inUserSet;
        }
        if (coolAdapter != null && inputText != null) {
            coolAdapter.updateText(inputText);
        }
    }

    public String getInputStr() {
        return inputText == null ? "" : inputText;
    }
}
