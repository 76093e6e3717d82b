// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): the channel's
// id and its event upload.
package com.fzhdxiaomi;

import android.app.Activity;

public class Extend {
    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return 1;
    }

    public void uploadNode(Activity activity, String node, String description) {
        ChannelLog.log("Extend.uploadNode " + node + " " + description);
    }
}
