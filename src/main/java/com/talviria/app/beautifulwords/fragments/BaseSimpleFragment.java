package com.talviria.app.beautifulwords.fragments;

/**
 * Base of the simpler tabs (background, properties, text art). It has the same API as
 * BaseFragment, so it is that class under the name those tabs use.
 */
public class BaseSimpleFragment extends BaseFragment {
}
