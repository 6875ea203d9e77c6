// Stands in for com.aretha.slidemenu.BaseSlideMenuActivity of the SlideMenu project (not served by
// the registry): written here from the app's calls only.
package com.aretha.slidemenu;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity whose whole window is a {@link SlideMenu}. Subclasses fill it with
 * {@link #setSlideRole(int)}: the first layout becomes the content, the next one the menu beneath it.
 */
public class BaseSlideMenuActivity extends AppCompatActivity {

    private SlideMenu mSlideMenu;
    private boolean mHasContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSlideMenu = new SlideMenu(this);
        setContentView(mSlideMenu);
    }

    public SlideMenu getSlideMenu() {
        return mSlideMenu;
    }

    /**
     * Inflates a layout into the slide menu: the first call gives the content, a later one the
     * secondary menu (replacing the one before).
     */
    public void setSlideRole(int layoutRes) {
        View view = getLayoutInflater().inflate(layoutRes, mSlideMenu, false);
        if (!mHasContent) {
            mHasContent = true;
            mSlideMenu.setContent(view);
        } else {
            mSlideMenu.setSecondaryMenu(view);
        }
    }
}
