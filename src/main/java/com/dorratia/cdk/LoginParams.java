/*
 * A plain holder for the server's login answer. AbstractSDK.loginSuccess fills it and passes it to
 * onLoginResult or onSwitchAccount. Every value comes from optString, so a key the server omits
 * arrives as an empty string rather than null.
 */
package com.dorratia.cdk;

/**
 * A login checked by the Dorratia server.
 */
public class LoginParams {
    private String openId;
    private String snOpenId;
    private String sign;
    private String snUserInfoJson;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getSnOpenId() {
        return snOpenId;
    }

    public void setSnOpenId(String snOpenId) {
        this.snOpenId = snOpenId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSnUserInfoJson() {
        return snUserInfoJson;
    }

    public void setSnUserInfoJson(String snUserInfoJson) {
        this.snUserInfoJson = snUserInfoJson;
    }
}
