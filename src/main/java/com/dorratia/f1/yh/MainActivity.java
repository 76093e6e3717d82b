/*
 * Hosts the Egret game. onCreate builds the engine, routes every "sendToNative" message from the
 * game's JS to SDKMsgTool, sets up the resource cache folder and starts SDK init. Only when
 * SDKMsgTool reports that init is done does it load the game URL and show the engine's view. Every
 * lifecycle callback is passed on to DorratiaOpenSDK after super.
 */
package com.dorratia.f1.yh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorratia.cdk.DorratiaOpenSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * The game: the Egret engine with its JS bridge, the resource cache and the SDK.
 */
public class MainActivity extends Activity {
    private EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        // Handed to SDKMsgTool before any JS message can arrive.
        SDKMsgTool.nativeAndroid = nativeAndroid;
        // Registered before initialize, so the interface already exists when the game's JS starts
        // sending.
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                SDKMsgTool.msgHandler(message, MainActivity.this, nativeAndroid);
            }
        });
        final String gameUrl = getString(R.string.dorratia_game_url);
        // The cache lives in the egretGame folder under the app's private files directory.
        UpdateProxy.initUrl(gameUrl, getFilesDir().getAbsolutePath() + "/egretGame/", nativeAndroid);
        DorratiaOpenSDK.getInstance().onCreate(this, savedInstanceState);
        // Until initSuccess runs, the activity has no content view and the game is not loaded.
        SDKMsgTool.initSdk(this, new DorratiaInitCallback() {
            @Override
            public void initSuccess(int code) {
                // SDKMsgTool answers the game's init once the SDK is marked ready too.
                nativeAndroid.initialize(gameUrl);
                setContentView(nativeAndroid.getRootFrameLayout());
                SDKMsgTool.isState = true;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each hook calls super first and then DorratiaOpenSDK, so the channel sees every event
        // after the activity has handled it.
        DorratiaOpenSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        DorratiaOpenSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DorratiaOpenSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DorratiaOpenSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        DorratiaOpenSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DorratiaOpenSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DorratiaOpenSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DorratiaOpenSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers reach the channel adaptor only through this forward.
        DorratiaOpenSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; leaving is up to
        // SDKMsgTool.exit.
        SDKMsgTool.exit();
    }
}
