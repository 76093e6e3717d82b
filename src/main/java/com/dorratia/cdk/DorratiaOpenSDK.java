/*
 * A lazily created singleton that forwards the game's calls and the activity lifecycle to one
 * Channel adaptor. On init it first sets the adaptor's server URL, and on login it first sets the
 * adaptor's login flags. pay and isGamePay are its own work: each is a single server request whose
 * answer goes, on the main thread, to toPay or to onGamePay. init has to come first, because it
 * supplies the server URL that every request is built on.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dorratia.Channel;

import org.json.JSONObject;

/**
 * The game's one entry to the SDK layer: it holds the channel adaptor and the Dorratia server's
 * orders and switches.
 */
public class DorratiaOpenSDK {
    private static DorratiaOpenSDK instance;
    /**
     * The one adaptor for the process; every call below reaches this same object.
     */
    private final AbstractSDK sdk = new Channel();

    public static DorratiaOpenSDK getInstance() {
        if (instance == null) {
            instance = new DorratiaOpenSDK();
        }
        return instance;
    }

    public void init(Activity activity, DorratiaCallback callback) {
        // Set before sdk.init, so any request the adaptor starts during init already has the
        // server's address.
        sdk.serverUrl = ResourcesUtils.getStringFromRes(activity, "dorratia_server_url");
        sdk.init(activity, callback);
    }

    /**
     * @param isReal false for a test login
     */
    public void login(Activity activity, boolean isReal) {
        // Set before sdk.login, so that loginSuccess can tell this login apart from an account
        // switch that the channel reports on its own.
        sdk.loginRequested = true;
        sdk.realLogin = isReal;
        sdk.login(activity);
    }

    public void logout(Activity activity) {
        sdk.logout(activity);
    }

    public void exit(Activity activity) {
        sdk.exit(activity);
    }

    public void report(Activity activity, int roleType, RoleInfo role) {
        sdk.report(activity, roleType, role);
    }

    public void gameEventReport(Activity activity, String event, String remark, String description) {
        sdk.gameEventReport(activity, event, remark, description);
    }

    /**
     * The server makes the order and answers the channel's pay parameters; a refused order reaches
     * toPay without them.
     */
    public void pay(final Activity activity, final PayOrder payOrder) {
        // fastjson serializes the order through its getters. toPay then receives the server's
        // answer, or null on fail, together with the same order.
        sdk.request("order", JSON.toJSONString(payOrder), new IParamsCallback() {
            @Override
            public void fail() {
                sdk.toPay(activity, null, payOrder);
            }

            @Override
            public void success(JSONObject json) {
                sdk.toPay(activity, json, payOrder);
            }
        });
    }

    public void isGamePay() {
        sdk.getParams(new IParamsCallback() {
            @Override
            public void fail() {
                // When the server gives no answer, the game is told there is no game pay.
                sdk.dorratiaCallback.onGamePay(false);
            }

            @Override
            public void success(JSONObject json) {
                // optBoolean reads a missing isGamePay key as false.
                sdk.dorratiaCallback.onGamePay(json.optBoolean("isGamePay"));
            }
        });
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        sdk.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        sdk.onStart(activity);
    }

    public void onRestart(Activity activity) {
        sdk.onRestart(activity);
    }

    public void onResume(Activity activity) {
        sdk.onResume(activity);
    }

    public void onPause(Activity activity) {
        sdk.onPause(activity);
    }

    public void onStop(Activity activity) {
        sdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        sdk.onDestroy(activity);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
