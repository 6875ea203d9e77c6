/*
 * Displays BigTextObj entries in a RecyclerView grid and keeps at most one selection. Tapping a
 * cell selects it and passes its object to CoolZiZZiFragment.updateBigText. Tapping the selected
 * cell again clears the choice and passes null. After each tap the whole set is redrawn, so only
 * the chosen cell carries the selected frame.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talviria.app.beautifulwords.fragments.CoolZiZZiFragment;
import com.talviria.app.beautifulwords.obj.BigTextObj;
import com.talviria.app.picaddtext.R;

import java.util.List;

public class CoolZZZTextGridAdapter extends RecyclerView.Adapter<CoolZZZTextGridAdapter.GridViewHolder> {
    private Context mContext;
    private List<BigTextObj> mDateBeen;
    /**
     * -1 means nothing is chosen; any other value is the adapter position of the framed cell.
     */
    private int currentChoosePos = -1;
    private CoolZiZZiFragment coolZiZZiFragment;

    public CoolZZZTextGridAdapter(Context context, List<BigTextObj> dateBeen, CoolZiZZiFragment _coolZiZZiFragment) {

        this.mContext = context;

        this.mDateBeen = dateBeen;

        this.coolZiZZiFragment = _coolZiZZiFragment;

    }

    public int getCurrentChoosePos(){
        return currentChoosePos;
    }


    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent, so layout params declared on the layout root are
        // not applied.
        View view = View.inflate(mContext, R.layout.fonts_dialog_item,null);

        return new GridViewHolder(view);

    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        final BigTextObj dataBean = mDateBeen.get(position);

        holder.setData(dataBean);

        // Both branches set a background, so a recycled holder never keeps another cell's frame.
        if(currentChoosePos == position){
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        }else{
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframenormal_bg);
        }
        // A new listener is made on every bind and captures that bind's position and object; the
        // full redraw after each tap rebinds the visible rows with fresh values.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From -1, tapping cell 2 selects it and sends its object; tapping 2 again resets
                // to -1 and sends null; tapping 4 while 2 is chosen moves the choice to 4.
                if(currentChoosePos == position){
                    currentChoosePos = -1;
                    if(coolZiZZiFragment!=null){
                        coolZiZZiFragment.updateBigText(null);
                    }
                }else{
                    currentChoosePos = position;
                    if(coolZiZZiFragment!=null){
                        coolZiZZiFragment.updateBigText(dataBean);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mDateBeen!=null&& mDateBeen.size()>0) {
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

            mTextView= (TextView) itemView.findViewById(R.id.fontname_tv);
            // The text size is fixed at 14sp for every holder, whatever the layout declares.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            rootLayout = itemView.findViewById(R.id.root_rl);

        }

        public void setData(BigTextObj data) {
            mTextView.setText(data.textToBig);
        }
    }
}
