package com.talviria.app.beautifulwords;

/**
 * Told the outcome of a runtime-permission request made by ToolUtils.checkPermission.
 */
public interface PermissonOkListener {
    void onPermissonResult(boolean isGranted);
}
