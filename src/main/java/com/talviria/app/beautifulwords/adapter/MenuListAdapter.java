/*
 * Lists menu labels from a string array chosen once in the constructor. It uses menuItemsPay when
 * ToolUtils.isUnlockVip returns false and menuItems otherwise. Each row is a single TextView
 * reused through a ViewHolder tag.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

public class MenuListAdapter extends BaseAdapter {
    private Context context;
    private String[] menuItems;
    public MenuListAdapter(Context context) {
        this.context = context;
        // The array is fixed for the adapter's lifetime. A change in the unlock state shows only
        // after a new adapter is built.
        if(!ToolUtils.isUnlockVip(context)){
            menuItems = context.getResources().getStringArray(R.array.menuItemsPay);
        }else{
            menuItems = context.getResources().getStringArray(R.array.menuItems);
        }
    }

    @Override
    public int getCount() {
        return menuItems.length;
    }

    @Override
    public Object getItem(int position) {
        // Rows are identified by index alone.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated only when there is no recycled row. Otherwise the cached TextView
        // comes from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_layout, null);
            viewHolder.menuText = convertView.findViewById(R.id.menuText_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.menuText.setText(menuItems[position]);


        return convertView;
    }

    static class ViewHolder {
        TextView menuText;
    }



}
