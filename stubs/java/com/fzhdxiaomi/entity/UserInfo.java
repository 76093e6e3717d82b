// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): the account
// that a channel login gives.
package com.fzhdxiaomi.entity;

public class UserInfo {
    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformUid() {
        return "platform_" + uid;
    }
}
