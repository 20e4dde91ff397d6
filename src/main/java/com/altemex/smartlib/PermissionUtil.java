/*
 * Requests runtime permissions from Android. The given list is filtered down to those the activity
 * does not hold yet, and only those go into a single system request. A second method checks one
 * permission. Both use checkCallingOrSelfPermission and log each missing permission at error
 * level.
 */
package com.altemex.smartlib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static String TAG = "";
    private static int counter = 0;

    public static void requestPermissions(Activity activityContext, String[] permissions, int requestCode) {
        LogUtil.logError(TAG, "checkPermissionAndReq");
        List<String> lsStrPermissionToRequest = new ArrayList<String>();

        if (permissions == null){
            return;
        }
        if (permissions.length < 1){
            return;
        }

        // Each permission is checked on its own; with CAMERA and RECORD_AUDIO where only CAMERA is
        // granted, the request carries RECORD_AUDIO alone.
        for (int i = 0; i < permissions.length; i++) {
            if (activityContext
                    .checkCallingOrSelfPermission(permissions[i].toString()) != PackageManager.PERMISSION_GRANTED) {
                LogUtil.logError(TAG, "Need request Permission," + permissions[i]);
                lsStrPermissionToRequest.add(permissions[i]);
            }
        }
        if (activityContext != null) {
            if (lsStrPermissionToRequest == null){
                return;
            }
            // When every permission is already granted nothing is requested, so no dialog appears
            // and no result callback follows.
            if (!(lsStrPermissionToRequest.size() > 0)){
                return;
            }
            String[] arRequest = lsStrPermissionToRequest.toArray(new String[0]);
            if (arRequest!=null) {
                // The user's answer arrives later in the activity's onRequestPermissionsResult
                // with this requestCode.
                ActivityCompat.requestPermissions(activityContext, arRequest, requestCode);
            }
        }
    }

    public static boolean hasPermission(Activity activityContext, String permission) {
        boolean b = true;
        List<String> lsStrPermissionToRequest = new ArrayList<String>();
        // Starts from true and turns false only when the permission is not granted, logging it.
        if (activityContext.checkCallingOrSelfPermission(permission.toString()) != PackageManager.PERMISSION_GRANTED) {
            b = false;
            LogUtil.logError(TAG, "No Permission," + permission);
        }
        return b;
    }
}
