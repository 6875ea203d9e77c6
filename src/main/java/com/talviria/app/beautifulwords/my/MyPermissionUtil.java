package com.talviria.app.beautifulwords.my;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helper: tells whether the permissions are held and, when some are not, asks the system for
 * them through the activity (the answer arrives in the activity's onRequestPermissionsResult).
 */
public class MyPermissionUtil {

    public static final int REQUEST_CODE_PERMISSIONS = 1025;

    /**
     * Returns true when every permission is already granted (an empty name needs none). Otherwise requests the
     * missing ones with {@link #REQUEST_CODE_PERMISSIONS} and returns false.
     */
    public static boolean checkAndRequestPermissionsInActivity(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && !permission.isEmpty()
                    && ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        return false;
    }
}
