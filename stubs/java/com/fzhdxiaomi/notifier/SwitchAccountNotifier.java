// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): a callback
// that com.dorratia.Channel implements.
package com.fzhdxiaomi.notifier;

import com.fzhdxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
