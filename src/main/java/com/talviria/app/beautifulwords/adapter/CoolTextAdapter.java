/*
 * Wraps the whole input once in each model's prefix and suffix. The text is computed at bind time
 * and on request, never cached. updateText only swaps the stored input and redraws, and
 * getPositionText builds the same string that convert displays.
 */
package com.talviria.app.beautifulwords.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talviria.app.beautifulwords.fragments.CoolListFragment;
import com.talviria.app.beautifulwords.obj.CoolFontItemModel;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class CoolTextAdapter extends BaseQuickAdapter<CoolFontItemModel, BaseViewHolder> implements CoolListFragment.TextRows {

    private String inputStr;
    private List<CoolFontItemModel> data;

    public CoolTextAdapter(int layoutResId, String _inputStr, List<CoolFontItemModel> data) {
        super(layoutResId, data);
        this.inputStr = _inputStr;
        this.data = data;
    }

    /**
     * Nothing is precomputed, so storing the text and redrawing is enough.
     */
    public void updateText(String text) {
        inputStr = text;
        notifyDataSetChanged();
    }

    public String getPositionText(int position) {
        // With prefix "(", suffix ")" and input "ab", the result is "(ab)"; a null input appears
        // as "null" through string concatenation.
        return data.get(position).coolFontText[0] + inputStr + data.get(position).coolFontText[1];
    }

    @Override
    protected void convert(BaseViewHolder holder, CoolFontItemModel item) {
        // When isLeftChecked or isChecked is set, the matching marker hides its 1-based row number
        // and shows the yes drawable.
        holder.setText(R.id.fontname_tv, item.coolFontText[0] + inputStr + item.coolFontText[1])
                .setText(R.id.diejialeft_tv, item.isLeftChecked ? "" : (holder.getLayoutPosition() + 1) + "")
                .setBackgroundResource(R.id.diejialeft_tv, item.isLeftChecked ? R.drawable.yes : R.drawable.yesnormal)
                .setText(R.id.diejiaright_tv, item.isChecked ? "" : (holder.getLayoutPosition() + 1) + "")
                .setBackgroundResource(R.id.diejiaright_tv, item.isChecked ? R.drawable.yes : R.drawable.yesnormal)
                .setImageResource(R.id.vip_iv, R.drawable.vip_icon);

    }
}
