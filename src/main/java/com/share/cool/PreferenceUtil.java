package com.share.cool;

import android.content.Context;
import android.content.SharedPreferences;

import com.talviria.app.picaddtext.R;

/**
 * The app's settings store: one SharedPreferences file behind a singleton, with the typed getters
 * and putters the code uses. Each getter takes the default the caller wants when the key is absent.
 */
public class PreferenceUtil {
    private static final String PREFERENCES_NAME = "picaddtext_settings";
    private static PreferenceUtil instance;
    private Context context;

    private PreferenceUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtil(context);
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The text colour saved under "editTextColor", or the default edit colour when none is saved.
     */
    public int getEditTextColor(Context context) {
        return getInt("editTextColor", context.getResources().getColor(R.color.edit_default_color));
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
