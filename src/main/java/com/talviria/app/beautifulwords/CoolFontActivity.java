/*
 * Hosts three text-styling pages in a ViewPager under a sliding tab strip, with one shared
 * EditText feeding whichever page is showing. Each edit is forwarded through updateInputData to
 * the fragment of the current page. Each page switch sets the box's length limit for that page and
 * reloads the page's stored input, leaving the box empty when that input still equals the page's
 * default string. initView must run before initSlidingTabLayout, because the tab strip binds to
 * the pager that initView gives an adapter.
 */
package com.talviria.app.beautifulwords;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talviria.app.beautifulwords.fragments.CoolFontFragment;
import com.talviria.app.beautifulwords.fragments.CoolTextFragment;
import com.talviria.app.beautifulwords.fragments.CoolZiZZiFragment;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.util.ArrayList;
import java.util.List;

public class CoolFontActivity extends AppCompatActivity {
    private CoolFontFragment greatFontGragment;
    private CoolTextFragment bestTextFragment;
    private CoolZiZZiFragment coolFontFragment;

    private List<Fragment> fragmentList;
    private EditText coolEdit;
    ViewPager viewPage;
    /**
     * Tab titles, one per page in the same order as fragmentList; all three are empty here, so the
     * strip shows no label text.
     */
    private String[] title = new String[]{"", "", ""};
    SlidingTabLayout slidingTabLayout;
    //是否加载完毕
    boolean loadOK = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the pages are made anew in initView, so the fragment manager restores none of the old ones
        super.onCreate(null);
        setContentView(R.layout.coolfont_layout);
        initView();
        initSlidingTabLayout();
    }

    private void initView() {
        slidingTabLayout = ((SlidingTabLayout)findViewById(R.id.sliding_tab_layout));
        coolEdit = ((EditText) findViewById(R.id.edit));
        viewPage = ((ViewPager) findViewById(R.id.viewPage));
        //创建fragment
        greatFontGragment = new CoolFontFragment();
        bestTextFragment = new CoolTextFragment();
        fragmentList = new ArrayList<>();
        coolFontFragment = new CoolZiZZiFragment();
        //建立fragment集合
        fragmentList.add(greatFontGragment);
        fragmentList.add(bestTextFragment);
        fragmentList.add(coolFontFragment);

        coolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picks the target fragment from the pager's current index: 0 and 1 map to the
                // first two fragments, and any other index falls to the third.
                if (viewPage.getCurrentItem() == 0) {
                    if (greatFontGragment != null)
                        greatFontGragment.updateInputData(coolEdit.getText().toString());
                } else if (viewPage.getCurrentItem() == 1) {
                    if (bestTextFragment != null)
                        bestTextFragment.updateInputData(coolEdit.getText().toString());
                } else {
                    if (coolFontFragment != null)
                        coolFontFragment.updateInputData(coolEdit.getText().toString());
                }

            }
        });

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        viewPage.setAdapter(myAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page has its own limit: 300 characters on page 0, 16 on page 1 and 500 on
                // page 2.
                if (position == 0) {
                    if (greatFontGragment != null) {
                        // setFilters replaces the previous filter, and it comes before setText so
                        // the restored text is cut to this page's limit. For example, 40
                        // characters stored on page 0 become 16 on page 1.
                        coolEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
                        // A fragment still holding its default string gets an empty box rather
                        // than the default text. Either setText call also fires the TextWatcher
                        // above, which sends the text back to a fragment chosen by getCurrentItem.
                        if (!greatFontGragment.getInputText().equals(getString(R.string.coolfont_moren)))
                            coolEdit.setText(greatFontGragment.getInputText());
                        else
                            coolEdit.setText(null);
                    }
                } else if (position == 1) {
                    if (bestTextFragment != null) {
                        coolEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        // Pages 1 and 2 both compare against coolfonttext_moren, while page 0 uses
                        // coolfont_moren.
                        if (!bestTextFragment.getInputStr().equals(getString(R.string.coolfonttext_moren)))
                            coolEdit.setText(bestTextFragment.getInputStr());
                        else
                            coolEdit.setText(null);
                    }
                } else if (position == 2) {
                    if (coolFontFragment != null) {
                        coolEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                        if (!coolFontFragment.getInputText().equals(getString(R.string.coolfonttext_moren)))
                            coolEdit.setText(coolFontFragment.getInputText());
                        else
                            coolEdit.setText(null);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //初始化广告数据
        initAD();

    }

    /**
     * 初始化广告数据
     */
    private void initAD() {
        // The ad is shown only when the global ad switch returns true.
        if(ToolUtils.basicAdSwitcher()) {
            ToolUtils.isShowAD(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static helpPop field so the shared holder keeps no reference past this
        // activity.
        ToolUtils.helpPop = null;

    }

    private void initSlidingTabLayout(){
        slidingTabLayout.setViewPager(viewPage, title);
    }


    /**
     * Serves the prebuilt fragments by position, so the page count is the list size, 3.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
