// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): its start,
// its exit and the activity's lifecycle.
package com.fzhdxiaomi;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
    private static Sdk instance;

    public static Sdk getInstance() {
        if (instance == null) {
            instance = new Sdk();
        }
        return instance;
    }

    /** Starts for a product: both its code and its key are needed. */
    public void init(Activity activity, String productCode, String productKey) {
        ChannelLog.log("Sdk.init " + productCode);
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            Platform.getInstance().initNotifier.onFailed("1", "no product code or key");
        } else {
            Platform.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        ChannelLog.log("Sdk.exit");
        Platform.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        ChannelLog.log("Sdk.onCreate");
    }

    public void onStart(Activity activity) {
        ChannelLog.log("Sdk.onStart");
    }

    public void onRestart(Activity activity) {
        ChannelLog.log("Sdk.onRestart");
    }

    public void onResume(Activity activity) {
        ChannelLog.log("Sdk.onResume");
    }

    public void onPause(Activity activity) {
        ChannelLog.log("Sdk.onPause");
    }

    public void onStop(Activity activity) {
        ChannelLog.log("Sdk.onStop");
    }

    public void onDestroy(Activity activity) {
        ChannelLog.log("Sdk.onDestroy");
    }

    public void onNewIntent(Intent intent) {
        ChannelLog.log("Sdk.onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ChannelLog.log("Sdk.onActivityResult " + requestCode + " " + resultCode);
    }
}
