/*
 * Requests only the permissions of a list that are not yet granted and reports the user's answer
 * through IPermissionsResult. chekPermissions filters the list with checkSelfPermission and then
 * either answers at once or keeps the callback and asks the system. The activity must then pass
 * its onRequestPermissionsResult here, where the kept callback is taken once and cleared. The one
 * shared instance holds that callback between the two calls.
 */
package com.dorratia;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet and answers once the user has decided.
 */
public class PermissionsUtil {
    /**
     * Pairs a request with its answer; answers that carry any other code are ignored.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtil permissionsUtil;
    private IPermissionsResult permissionsResult;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static PermissionsUtil getInstance() {
        if (permissionsUtil == null) {
            permissionsUtil = new PermissionsUtil();
        }
        return permissionsUtil;
    }

    public void chekPermissions(Activity context, String[] permissions, IPermissionsResult permissionsResult) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, passPermissons runs at once and no callback is stored. An empty
        // permissions array also ends here.
        if (missing.isEmpty()) {
            permissionsResult.passPermissons();
            return;
        }
        this.permissionsResult = permissionsResult;
        context.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionsResult == null) {
            return;
        }
        // The callback is cleared before it is called, so a second answer with the same code finds
        // null and returns.
        IPermissionsResult result = permissionsResult;
        permissionsResult = null;
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                result.forbitPermissons();
                return;
            }
        }
        result.passPermissons();
    }
}
