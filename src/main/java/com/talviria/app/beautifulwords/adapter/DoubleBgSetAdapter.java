/*
 * Shows a grid of background choices: positions 0 to 2 show fixed colour, photo and camera icons,
 * and every later position shows one of nine drawable backgrounds, decoded at reduced size off the
 * UI thread. getView never decodes anything. It tags each background ImageView with its cache key,
 * shows the cached bitmap if there is one, and otherwise shows a placeholder. Decoding is driven
 * by the scroll callbacks: the first onScroll that reports visible items starts it, every idle
 * state loads the visible range again, and any other scroll state cancels pending tasks. A
 * finished task finds its cell through findViewWithTag, so a recycled cell that now holds another
 * key is not overwritten. The isForground flag picks which of the two stored selection positions
 * is highlighted.
 */
package com.talviria.app.beautifulwords.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 双背景的adapter
 */
public class DoubleBgSetAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    /**
     * Grid positions 3 to 11 map to indices 0 to 8 of this array, which is why getCount adds 3 to
     * its length.
     */
    private int[] bgResources = new int[]{R.drawable.new_bg2, R.drawable.new_bg4, R.drawable.new_bg5, R.drawable.new_bg7, R.drawable.new_bg8, R.drawable.new_bg13
            , R.drawable.new_bg17, R.drawable.new_bg18, R.drawable.new_bg19};
    int forgroundChoosePos;
    int backgroundChoosePos;
    protected boolean isBgMoHued;
    Context context;
    protected boolean isDoubleBg;
    private int ZiDingYiSize = 6;
    boolean isForground;
    /**
     * Makes onScroll start the initial load only once, on the first call that reports at least one
     * visible item.
     */
    private boolean isFirstEnter = true;
    /**
     * The range last reported by onScroll, reused by onScrollStateChanged when scrolling stops,
     * because that callback carries no range.
     */
    private int mFirstVisibleItem;
    private int mVisibleItemCount;
    private GridView gridView;
    /**
     * 图片缓存技术的核心类，用于缓存所有加载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
     */
    private LruCache<String, Bitmap> mMemoryCache;
    /**
     * 记录所有正在加载或等待加载的任务。
     */
    private Set<BitmapWorkerTask> taskCollection;
    private boolean isPayed;


    public DoubleBgSetAdapter(Context context, boolean isForground, GridView gridView) {
        super();
        this.context = context;
        this.isForground = isForground;
        this.gridView = gridView;
        // True whenever the helper returns anything other than 3. It only decides which
        // placeholder drawable setImageView shows while a bitmap is missing.
        isPayed = ToolUtils.isPayedisNeedTime(context, false) != 3;
        taskCollection = new HashSet<BitmapWorkerTask>();
        // 获取应用程序最大可用内存
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The limit is in bytes because sizeOf returns getByteCount; for example, a 256 MB maximum
        // heap gives a 32 MB cache.
        int cacheSize = maxMemory / 8;
        // 设置图片缓存大小为程序最大可用内存的1/8
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        // Registering here is what drives loading; it replaces any scroll listener set on the grid
        // before.
        gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        // 前三项为颜色、相册、相机
        return bgResources.length + 3;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each setter calls notifyDataSetChanged so that the grid rebinds and the highlight follows
     * the new state.
     */
    public void setBgMoHued(boolean isBgMoHued) {
        this.isBgMoHued = isBgMoHued;
        notifyDataSetChanged();
    }

    public void setDoubleBg(boolean isDoubleBg) {
        this.isDoubleBg = isDoubleBg;
        notifyDataSetChanged();
    }

    public int getForgroundChoosePos() {
        return forgroundChoosePos;
    }

    public void setForgroundChoosePos(int forgroundChoosePos) {
        this.forgroundChoosePos = forgroundChoosePos;
        notifyDataSetChanged();
    }

    public int getBackgroundChoosePos() {
        return backgroundChoosePos;
    }

    public void setBackgroundChoosePos(int backgroundChoosePos) {
        this.backgroundChoosePos = backgroundChoosePos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.doublebg_item, null);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root_rl);
            holder.goodLayout = (RelativeLayout) view.findViewById(R.id.good_rl);
            holder.customImg = (ImageView) view.findViewById(R.id.img_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();
        }

        // One class serves two grids: with isForground true the foreground selection is
        // highlighted, otherwise the background one.
        if (position == (isForground ? forgroundChoosePos : backgroundChoosePos)) {
            holder.rootLayout.setBackgroundResource(R.drawable.shapeframechoose_bg);
        } else {
            // The highlight has to be cleared explicitly because recycled views keep their old
            // background. The platform setBackground exists from API 16; this check sends API 16
            // itself down the deprecated path, which still works.
            if (ToolUtils.getAndroidSDKVersion() > 16) {
                holder.rootLayout.setBackground(null);
            } else {
                holder.rootLayout.setBackgroundDrawable(null);
            }
        }
        if (position > 2) {
            holder.goodLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            // The tag is set before setImageView so that loadBitmaps and BitmapWorkerTask can
            // later find this exact view by its key.
            holder.customImg.setTag(getResourceUri(position));
            setImageView(getResourceUri(position), holder.customImg);
        } else {
            holder.goodLayout.setBackgroundColor(Color.parseColor("#F5FFFA"));
            if (position == 1) {
                holder.customImg.setImageResource(R.drawable.photo);
            } else if (position == 2) {
                holder.customImg.setImageResource(R.drawable.camera);
            } else {
                holder.customImg.setImageResource(R.drawable.color);
            }
            holder.customImg.setBackgroundResource(android.R.color.transparent);
        }
        return view;
    }

    /**
     * Uses the same subsampling options as downloadBitmap; position must be 3 or more, as
     * getResourceId requires.
     */
    private Bitmap getLittleImg(Context context, int position) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), getResourceId(position), options);
        return bitmap;
    }

    static class MyViewHolder {
        RelativeLayout rootLayout;
        RelativeLayout goodLayout;
        ImageView customImg;
    }


    /**
     * 资源ID字符串和item布局中Image控件的tag值进行绑定，防止加载图片乱序的问题。
     *
     * @param position
     * @return
     */
    private String getResourceUri(int position) {
        // The key is the decimal form of the resource ID; downloadBitmap parses it back with
        // Integer.valueOf.
        int resId = getResourceId(position);
        return String.valueOf(resId);
    }

    /**
     * 从bg资源文件中取得相应的资源ID
     *
     * @param location
     * @return
     */
    private int getResourceId(int location) {
        // Position 3 gives index 0 and position 11 gives index 8. Any position below 3 gives a
        // negative index and throws, so callers guard with position > 2 or Math.max(..., 3).
        return bgResources[location - 3];
    }

    /**
     * 给ImageView设置图片。首先从LruCache中取出图片的缓存，设置到ImageView上。如果LruCache中没有该图片的缓存，
     * 就给ImageView设置一张默认图片。
     *
     * @param imageUrl  图片的资源ID字符串，用于作为LruCache的键。
     * @param imageView 用于显示图片的控件。
     */
    private void setImageView(String imageUrl, ImageView imageView) {
        Bitmap bitmap = getBitmapFromMemoryCache(imageUrl);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            if (isPayed) {
                imageView.setImageResource(R.drawable.empty_icon2);
            } else {
                imageView.setImageResource(R.drawable.empty_icon);
            }
        }
    }

    /**
     * 将一张图片存储到LruCache中。
     *
     * @param key    LruCache的键，这里传入图片的资源ID字符串。
     * @param bitmap 这里传入从资源中解码的Bitmap对象。
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // Only the first bitmap stored for a key is kept, so a second decode of the same key does
        // not replace an entry already cached.
        if (getBitmapFromMemoryCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * 从LruCache中获取一张图片，如果不存在就返回null。
     *
     * @param key LruCache的键，这里传入图片的资源ID字符串。
     * @return 对应传入键的Bitmap对象，或者null。
     */
    public Bitmap getBitmapFromMemoryCache(String key) {
        return mMemoryCache.get(key);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any scroll movement cancels pending decodes, and going idle loads the visible cells.
        switch (scrollState) {
            // 当不滚动时
            case SCROLL_STATE_IDLE:
                loadBitmaps(mFirstVisibleItem, mVisibleItemCount);
                break;
            default:
                // 取消未完成的任务
                cancelAllTasks();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
        // 首次进入时开启可见项的加载任务
        if (isFirstEnter && visibleItemCount > 0) {
            loadBitmaps(firstVisibleItem, visibleItemCount);
            isFirstEnter = false;
        }
    }

    /**
     * 通知刷新数据
     */
    public void notifyData() {
        // Requests positions 3 through 11, i.e. every background whether or not it is visible.
        loadBitmaps(3, bgResources.length);
    }

    /**
     * 加载Bitmap对象。此方法会在LruCache中检查所有屏幕中可见的ImageView的Bitmap对象，
     * 如果发现任何一个ImageView的Bitmap对象不在缓存中，就会开启异步线程去加载图片。
     *
     * @param firstVisibleItem 第一个可见的ImageView的下标。
     * @param visibleItemCount 屏幕中总共可见的元素数。
     */
    private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
        try {
            // Positions below 3 are skipped. Any exception, such as a position past the array end,
            // stops the loop and is only printed. Remaining positions are then not requested.
            for (int i = Math.max(firstVisibleItem, 3); i < firstVisibleItem
                    + visibleItemCount; i++) {
                // Example: with firstVisibleItem 0 and visibleItemCount 6, i runs from 3 to 5.
                String imageUrl = getResourceUri(i);
                Bitmap bitmap = getBitmapFromMemoryCache(imageUrl);
                if (bitmap == null) {
                    BitmapWorkerTask task = new BitmapWorkerTask();
                    // A task stays in taskCollection until its onPostExecute or cancelAllTasks removes it.
                    taskCollection.add(task);
                    // On current platforms AsyncTask.execute runs tasks one at a time on the
                    // default serial executor.
                    task.execute(imageUrl);
                } else {
                    // On a cache hit the bitmap is pushed directly into the tagged view, if that
                    // view is on screen.
                    ImageView imageView = (ImageView) gridView
                            .findViewWithTag(imageUrl);
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                        notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消所有正在加载或等待加载的任务。
     */
    public void cancelAllTasks() {
        if (taskCollection != null) {
            for (BitmapWorkerTask task : taskCollection) {
                // cancel(false) does not interrupt a decode that is already running; that task
                // still caches its result, but onPostExecute is not called for a cancelled task,
                // so the cell updates on a later bind or load.
                task.cancel(false);
            }
            // Clearing after the loop avoids changing the set while iterating over it.
            taskCollection.clear();
        }
    }

    /**
     * 异步加载图片的任务。
     */
    class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

        /**
         * 图片的资源ID字符串
         */
        private String imageUrl;

        @Override
        protected Bitmap doInBackground(String... params) {
            // Kept in the field so onPostExecute, which only receives the bitmap, can look up the
            // view by tag.
            imageUrl = params[0];
            Bitmap imageBitmap = downloadBitmap(imageUrl);
            if (imageBitmap != null) {
                // The cache is written on the background thread; LruCache methods are
                // synchronized.
                addBitmapToMemoryCache(params[0], imageBitmap);
            }
            return imageBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // 根据Tag找到相应的ImageView控件，将加载好的图片显示出来。
            ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(bitmap);
                notifyDataSetChanged();
            }
            // Runs on the UI thread, as cancelAllTasks does, so both change taskCollection from
            // the same thread.
            taskCollection.remove(this);
        }

        /**
         * 从资源中解码缩小后的Bitmap对象。
         *
         * @param imageUrl 图片的资源ID字符串
         * @return 解析后的Bitmap对象
         */
        private Bitmap downloadBitmap(String imageUrl) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 5;
            options.inJustDecodeBounds = false;
            // Turns the key string back into the drawable resource ID.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.valueOf(imageUrl).intValue(), options);
            return bitmap;
        }

    }

}
