/*
 * loadAccessories builds accessoriesList each time the view is created. The inner adapter reads
 * that list directly, and the public methods change it and then refresh the adapter. Canvas
 * actions go through the static MainFragment.mainFragment. Each entry's isChoosed flag is what the
 * adapter shows as the mark. addToCanvas and the long-press menu use the adapter without a null
 * check, so they rely on onCreateView having run; they are reached only from its cells.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.talviria.app.beautifulwords.obj.AccessoriesObj;
import com.talviria.app.beautifulwords.util.DialogUtils;
import com.talviria.app.beautifulwords.util.FileUtils;
import com.talviria.app.beautifulwords.util.PicassoUtils;
import com.talviria.app.beautifulwords.widgt.CoolDialogView;
import com.talviria.app.beautifulwords.widgt.ItemSource;
import com.talviria.app.beautifulwords.widgt.RecyclerImageView;
import com.talviria.app.beautifulwords.widgt.SingleTouchView;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The stickers tab of MainFragment. It lists the user's saved stickers (the files of the
 * Accessories folder, newest first) and then the built-in ones. A tap puts a sticker on the
 * canvas; a long press offers to select or remove its copies on the canvas and, for a saved one,
 * to delete it. Stickers that were put on the canvas carry a mark until the canvas is cleared.
 */
public class CustomItemFragment extends BaseSimpleFragment {

    /**
     * Built-in stickers, always listed after the saved files and in this order.
     */
    private static final int[] BUILT_IN_STICKERS = {
            R.drawable.widgt_sticker_1, R.drawable.widgt_sticker_2, R.drawable.widgt_sticker_3,
            R.drawable.widgt_sticker_4, R.drawable.widgt_sticker_5, R.drawable.widgt_sticker_6
    };

    /**
     * The one list that the loader, the adapter and the public methods all share; the adapter's
     * positions index straight into it.
     */
    private final List<AccessoriesObj> accessoriesList = new ArrayList<>();
    /**
     * Null until onCreateView; the public methods check for that because they can be called before
     * the view exists.
     */
    private AccessoriesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.customitem_fragment, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.customitem_rv);
        // Five stickers per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        loadAccessories();
        adapter = new AccessoriesAdapter();
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    private void loadAccessories() {
        accessoriesList.clear();
        File folder = FileUtils.getFilesDirForFile(getContext(), "Accessories");
        // listFiles returns null when the folder is missing or cannot be read; then only the
        // built-in stickers are listed.
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    // Compares f2 with f1 to get descending order: files modified at 200 and 100
                    // come out 200 first. Long.compare avoids the overflow a subtraction cast to
                    // int could cause.
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
            for (File file : files) {
                // Subfolders are skipped; only plain files become stickers.
                if (!file.isFile())
                    continue;
                AccessoriesObj obj = new AccessoriesObj();
                obj.isCustomer = true;
                obj.customFile = file;
                accessoriesList.add(obj);
            }
        }
        for (int resourceId : BUILT_IN_STICKERS) {
            AccessoriesObj obj = new AccessoriesObj();
            obj.resourceId = resourceId;
            accessoriesList.add(obj);
        }
    }

    /**
     * Saved stickers match by file path and built-ins by resource id; a saved sticker never
     * matches a built-in one.
     */
    private static boolean isSameAccessories(AccessoriesObj a, AccessoriesObj b) {
        if (a.isCustomer != b.isCustomer)
            return false;
        if (a.isCustomer)
            return a.customFile.getPath().equals(b.customFile.getPath());
        return a.resourceId == b.resourceId;
    }

    /**
     * isAdd true puts a newly saved sticker first in the list; false takes the sticker out of it.
     */
    public void addOrDeleteAccessories(boolean isAdd, AccessoriesObj accessoriesObj) {
        // Runs backwards so that removing an entry does not skip the next one. Every match is
        // removed, so adding a file already in the list moves it to the front instead of listing
        // it twice.
        for (int i = accessoriesList.size() - 1; i >= 0; i--) {
            if (isSameAccessories(accessoriesList.get(i), accessoriesObj))
                accessoriesList.remove(i);
        }
        if (isAdd)
            accessoriesList.add(0, accessoriesObj);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The canvas was emptied: no sticker is on it any more.
     */
    public void clearChoose() {
        // Clears the mark on every entry, saved and built-in alike.
        for (AccessoriesObj obj : accessoriesList)
            obj.isChoosed = false;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Turns the canvas' chosen sticker by 90, 180 or 270 degrees. With isShowControl its handles
     * are shown again when the dialog closes.
     */
    public void showRotateImgDialog(Context context, final boolean isShowControl) {
        // The selected item is read once, when the dialog opens, and every button acts on that
        // same view.
        final SingleTouchView itemView = MainFragment.mainFragment.getSingleTouchView();
        DialogPlusBuilder builder = DialogPlus.newDialog(context);
        builder.setContentHolder(new ViewHolder(R.layout.customitem_rotate_dialog));
        builder.setGravity(Gravity.BOTTOM);
        builder.setContentBackgroundResource(android.R.color.transparent);
        builder.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                // Shows the handles again only if the caller asked for it.
                if (isShowControl)
                    itemView.setShowControl(true);
            }
        });
        DialogPlus dialog = builder.create();
        dialog.show();
        View contentView = builder.getHolder().getInflatedView();
        TextView rotate90 = (TextView) contentView.findViewById(R.id.rotate_90_tv);
        TextView rotate180 = (TextView) contentView.findViewById(R.id.rotate_180_tv);
        TextView rotate270 = (TextView) contentView.findViewById(R.id.rotate_270_tv);
        // Each button adds to the current angle and passes the sum unchanged: 270 plus 90 passes
        // 360.
        rotate90.setOnClickListener(view -> itemView.setImageDegree(itemView.getImageDegree() + 90));
        rotate180.setOnClickListener(view -> itemView.setImageDegree(itemView.getImageDegree() + 180));
        rotate270.setOnClickListener(view -> itemView.setImageDegree(itemView.getImageDegree() + 270));
    }

    private void addToCanvas(AccessoriesObj obj) {
        ItemSource source = new ItemSource();
        // Saved stickers reach the canvas by file path, built-in ones by resource id.
        if (obj.isCustomer)
            source.imgPath = obj.customFile.getPath();
        else
            source.resourceId = obj.resourceId;
        source.mGravity = Gravity.CENTER;
        MainFragment.mainFragment.addItem(source);
        // Marks the sticker as placed so its cell shows the mark and its menu offers the canvas
        // actions.
        obj.isChoosed = true;
        adapter.notifyDataSetChanged();
    }

    private void showAccessoriesMenu(final AccessoriesObj obj) {
        CoolDialogView dialogView = new CoolDialogView();
        // The select and remove buttons appear only for stickers that were put on the canvas.
        if (obj.isChoosed) {
            dialogView.addNormalButton(getString(R.string.widgt_sticker_choose_on_canvas), view ->
                    MainFragment.mainFragment.setCurrentIdChoose(obj), 2);
            dialogView.addNormalButton(getString(R.string.widgt_sticker_remove_from_canvas), view -> {
                MainFragment.mainFragment.removeAllSingle(obj);
                obj.isChoosed = false;
                adapter.notifyDataSetChanged();
            }, 3);
        }
        // Only saved stickers can be deleted, and only after the confirmation dialog's OK button
        // is pressed.
        if (obj.isCustomer) {
            dialogView.addNormalButton(getString(R.string.widgt_sticker_delete), view ->
                    DialogUtils.showGuDingTiXin(getMyActivity(), Gravity.BOTTOM, getString(R.string.ok), getString(R.string.cancel),
                            getString(R.string.widgt_sticker_delete_tx), v -> deleteAccessories(obj)), 4);
        }
        dialogView.addNormalButton(getString(R.string.cancel), null, 5);
        dialogView.show(getMyActivity());
    }

    /**
     * First removes every copy from the canvas, then deletes the file, then drops the entry from
     * the list and refreshes the grid.
     */
    private void deleteAccessories(AccessoriesObj obj) {
        MainFragment.mainFragment.removeAllSingle(obj);
        obj.customFile.delete();
        addOrDeleteAccessories(false, obj);
    }

    private class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesHolder> {

        @Override
        public AccessoriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customitem_item, parent, false);
            return new AccessoriesHolder(view);
        }

        @Override
        public void onBindViewHolder(AccessoriesHolder holder, int position) {
            final AccessoriesObj obj = accessoriesList.get(position);
            if (obj.isCustomer)
                PicassoUtils.getCachePicasso(getContext()).load(obj.customFile).fit().centerInside().into(holder.imageView);
            else {
                // Cancels any Picasso load still pending for a recycled holder, so that a late
                // saved-sticker image cannot replace the built-in one.
                PicassoUtils.getCachePicasso(getContext()).cancelRequest(holder.imageView);
                holder.imageView.setImageResource(obj.resourceId);
            }
            holder.choosedView.setVisibility(obj.isChoosed ? View.VISIBLE : View.INVISIBLE);
            // The listeners are set again on each bind so that they act on the entry now at this
            // position.
            holder.itemView.setOnClickListener(view -> addToCanvas(obj));
            holder.itemView.setOnLongClickListener(view -> {
                showAccessoriesMenu(obj);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return accessoriesList.size();
        }
    }

    private static class AccessoriesHolder extends RecyclerView.ViewHolder {
        final RecyclerImageView imageView;
        final View choosedView;

        AccessoriesHolder(View itemView) {
            super(itemView);
            imageView = (RecyclerImageView) itemView.findViewById(R.id.customitem_iv);
            choosedView = itemView.findViewById(R.id.customitem_choosed_v);
        }
    }
}
