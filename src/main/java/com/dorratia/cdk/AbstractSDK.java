/*
 * Base class of the channel adaptor. Subclasses implement the channel's SDK calls and lifecycle
 * hooks, while this class talks to the Dorratia server. DorratiaOpenSDK sets serverUrl,
 * loginRequested and realLogin before it calls into the subclass, and the subclass calls
 * loginSuccess after a channel login. getParams, loginSuccess and DorratiaOpenSDK.pay all go
 * through request, which does the network work on a new thread and posts the answer to the main
 * looper.
 */
package com.dorratia.cdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * The contract of a channel adaptor, and its side of the Dorratia server: channel parameters and
 * the check of each channel login. Server answers reach the main thread.
 */
public abstract class AbstractSDK {
    /**
     * Must be set by the subclass before a login check or an isGamePay answer arrives, because
     * those answers call it without a null check.
     */
    protected DorratiaCallback dorratiaCallback;
    /** The Dorratia server, from the app's setting dorratia_server_url. */
    String serverUrl;
    /** Set by DorratiaOpenSDK.login; a channel login that the game did not ask for is an account switch. */
    boolean loginRequested;
    /**
     * Set by DorratiaOpenSDK.login and sent to the server as "real" with every login check. It
     * keeps its last value for logins the game did not request.
     */
    boolean realLogin;

    protected abstract void applicationImplement(Application application);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void init(Activity activity, DorratiaCallback callback);

    public abstract void login(Activity activity);

    public abstract void report(Activity activity, int roleType, RoleInfo role);

    public abstract void gameEventReport(Activity activity, String event, String remark, String description);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onCreate(Activity activity, Bundle savedInstanceState);

    public abstract void onStart(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract void onStop(Activity activity);

    public abstract void onNewIntent(Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * paramsJSON is the server's answer to the order request, or null when that request failed.
     */
    protected abstract void toPay(Activity activity, JSONObject paramsJSON, PayOrder payOrder);

    /**
     * 获取渠道参数: ProductCode, ProductKey and the isGamePay switch.
     */
    protected void getParams(IParamsCallback callback) {
        request("params", null, callback);
    }

    /**
     * 渠道登录成功, the Dorratia server checks {uid, token, channelId}.
     */
    protected void loginSuccess(JSONObject params) throws JSONException {
        // The flag is read and reset before the request starts. A further channel login that
        // arrives while this check is pending therefore counts as not requested.
        final boolean requested = loginRequested;
        loginRequested = false;
        params.put("real", realLogin);
        request("login", params.toString(), new IParamsCallback() {
            @Override
            public void fail() {
                // A failed check of a requested login becomes login code -999. A failed check of
                // an unrequested login (an account switch) logs the game out instead.
                if (requested) {
                    dorratiaCallback.onLoginResult(-999, null);
                } else {
                    dorratiaCallback.onLogout();
                }
            }

            @Override
            public void success(JSONObject json) {
                // optString gives an empty string for any key the server leaves out, so no field
                // of loginParams is null.
                LoginParams loginParams = new LoginParams();
                loginParams.setOpenId(json.optString("openId"));
                loginParams.setSnOpenId(json.optString("snOpenId"));
                loginParams.setSign(json.optString("sign"));
                loginParams.setSnUserInfoJson(json.optString("snUserInfoJson"));
                if (requested) {
                    dorratiaCallback.onLoginResult(-997, loginParams);
                } else {
                    dorratiaCallback.onSwitchAccount(loginParams);
                }
            }
        });
    }

    /**
     * Sends body (a GET when null) to the server's path on a background thread. The answer comes
     * on the main thread: success with the server's JSON, or fail when it refuses or is not there.
     */
    void request(final String path, final String body, final IParamsCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                try {
                    // serverUrl is joined to path with no separator, so it must end with one.
                    // Before init it is null, the URL becomes "nullparams" or similar, parsing
                    // throws, and the request ends in fail.
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                    if (body != null) {
                        // Enabling output makes HttpURLConnection send a POST; without a body the
                        // request stays a GET.
                        connection.setDoOutput(true);
                        OutputStream out = connection.getOutputStream();
                        out.write(body.getBytes("UTF-8"));
                        out.close();
                    }
                    // A status other than 200 leaves json null and so leads to fail. Network
                    // errors and a body that is not a JSON object lead to fail as well.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // The \A delimiter makes the whole body a single token. An empty body
                        // makes next throw, which is caught and ends in fail.
                        json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                    }
                } catch (Exception e) {
                    Log.e("[DorratiaOpenSDK]", path + ": " + e);
                }
                final JSONObject answer = json;
                // Posting to the main looper keeps every callback on the UI thread, whichever
                // thread ran the request.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            callback.fail();
                        } else {
                            callback.success(answer);
                        }
                    }
                });
            }
        }).start();
    }
}
