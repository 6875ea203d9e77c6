/*
 * Each FontTypeObj in the list becomes one fonts_dialog_item cell labelled with its fontType, and
 * a tap hands a URL built from its fontUrl to the owning FontsFragment. The list reference is kept
 * as given, so getItemCount follows its current size; no cell is ever drawn as chosen.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.talviria.app.beautifulwords.fragments.FontsFragment;
import com.talviria.app.beautifulwords.obj.FontTypeObj;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.picaddtext.R;

import java.util.List;

/**
 * Grid of the internet-font categories in FontsFragment's add-font dialog. Tapping a category
 * closes the dialog and opens that category's page of the free-font site in the in-app browser.
 */
public class RecyclerViewGridAdapter extends RecyclerView.Adapter<RecyclerViewGridAdapter.GridViewHolder> {
    private Context mContext;
    private List<FontTypeObj> mDateBeen;
    private FontsFragment fontsFragment;
    private DialogPlus dialog;

    /**
     * dialog may be null, which the tap checks; fontsFragment may not be, since the tap calls it
     * without a check.
     */
    public RecyclerViewGridAdapter(FontsFragment _fontsFragment, Context context, List<FontTypeObj> dateBeen, DialogPlus _dialog) {

        this.fontsFragment = _fontsFragment;

        this.mContext = context;

        this.mDateBeen = dateBeen;

        this.dialog = _dialog;

    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the cell's root layout parameters in the XML are not
        // applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.fonts_dialog_item, null);

        return new GridViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        // Held final so the tap listener keeps the item bound here rather than looking up a
        // position later.
        final FontTypeObj dataBean = mDateBeen.get(position);

        holder.setData(dataBean);

        holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the category page opens, as for the site link.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // fontUrl is the category's path on the site, e.g. "maobi" -> FONT_URI + "maobi/".
                fontsFragment.showWebUrl(ConventValues.FONT_URI + dataBean.fontUrl + "/");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero cells instead of failing.
        if (mDateBeen != null && mDateBeen.size() > 0) {
            return mDateBeen.size();
        } else {
            return 0;
        }
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rootLayout;
        private final TextView mTextView;

        public GridViewHolder(View itemView) {

            super(itemView);

            mTextView = (TextView) itemView.findViewById(R.id.fontname_tv);
            // Overrides whatever size the layout sets, fixing labels at 14sp.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rootLayout = itemView.findViewById(R.id.root_rl);

        }

        public void setData(FontTypeObj data) {
            // fontType is only the label; fontUrl is read at tap time in onBindViewHolder.
            mTextView.setText(data.fontType);
        }
    }
}
