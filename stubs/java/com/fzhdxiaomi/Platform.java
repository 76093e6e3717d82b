// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): holds the
// notifiers through which the channel answers.
package com.fzhdxiaomi;

import com.fzhdxiaomi.notifier.ExitNotifier;
import com.fzhdxiaomi.notifier.InitNotifier;
import com.fzhdxiaomi.notifier.LoginNotifier;
import com.fzhdxiaomi.notifier.LogoutNotifier;
import com.fzhdxiaomi.notifier.PayNotifier;
import com.fzhdxiaomi.notifier.SwitchAccountNotifier;

public class Platform {
    private static Platform instance;
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    SwitchAccountNotifier switchAccountNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;
    /** Whether the channel has an exit dialog of its own: no, unless a test says so. */
    public boolean showExitDialog;

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    public void setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
    }

    public void setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
    }

    public void setLogoutNotifier(LogoutNotifier notifier) {
        logoutNotifier = notifier;
    }

    public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) {
        switchAccountNotifier = notifier;
    }

    public void setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
    }

    public void setExitNotifier(ExitNotifier notifier) {
        exitNotifier = notifier;
    }

    public boolean isShowExitDialog() {
        return showExitDialog;
    }
}
