/*
 * Lets MainActivity start the game engine only once the SDK is initialized.
 */
package com.dorratia.f1.yh;

/**
 * Told by SDKMsgTool.initSdk once the SDK is initialized.
 */
public interface DorratiaInitCallback {
    void initSuccess(int code);
}
