package com.talviria.app.beautifulwords.fragments;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Base androidx Fragment of the editor's tabs. It keeps the Activity it was attached to, so
 * getMyActivity() still answers in callbacks that arrive after the fragment was detached.
 */
public class BaseFragment extends Fragment {

    private Activity myActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity)
            myActivity = (Activity) context;
    }

    public Activity getMyActivity() {
        return myActivity;
    }
}
