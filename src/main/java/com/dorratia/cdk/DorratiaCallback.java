/*
 * Implemented by the game. AbstractSDK.loginSuccess picks onLoginResult, or for logins the game
 * did not request onSwitchAccount or onLogout.
 */
package com.dorratia.cdk;

/**
 * Results of DorratiaOpenSDK, always delivered on the main thread.
 */
public interface DorratiaCallback {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, LoginParams loginParams);

    void onSwitchAccount(LoginParams loginParams);

    void onLogout();

    void onPayResult(int code, String msg);

    void onExit();

    void onGamePay(Boolean isGamePay);
}
