/*
 * Groups an EditText with its text size, ttf string and two boolean flags.
 */
package com.talviria.app.beautifulwords.fragments;

import android.widget.EditText;

public class CustomerEditObj {
    public boolean isXieTi;
    public boolean isBlod;
    public int textSize;
    public EditText edit;
    public String ttf;
}
