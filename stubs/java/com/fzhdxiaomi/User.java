// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): the channel's
// login, shown as a plain dialog with an account field, its logout, its own account switch and the
// role reports.
package com.fzhdxiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.fzhdxiaomi.entity.GameRoleInfo;
import com.fzhdxiaomi.entity.UserInfo;

import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class User {
    private static User instance;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void login(Activity activity) {
        ChannelLog.log("User.login");
        Platform platform = Platform.getInstance();
        ask(activity, "登录", platform.loginNotifier::onSuccess, platform.loginNotifier::onCancel, platform.loginNotifier::onFailed);
    }

    /** The channel's own account switch, which its user starts in the channel's UI, not the game. */
    public void switchAccount(Activity activity) {
        ChannelLog.log("User.switchAccount");
        Platform platform = Platform.getInstance();
        ask(activity, "切换账号", platform.switchAccountNotifier::onSuccess, platform.switchAccountNotifier::onCancel,
                platform.switchAccountNotifier::onFailed);
    }

    /** An account signs in with a new token each time; an empty one fails. */
    private void ask(Activity activity, String title, Consumer<UserInfo> success, Runnable cancel, BiConsumer<String, String> failed) {
        EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity).setTitle(title).setView(account).setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String uid = account.getText().toString().trim();
                    if (uid.isEmpty()) {
                        failed.accept("1", "no account");
                    } else {
                        success.accept(new UserInfo(uid, UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> cancel.run())
                .show();
    }

    /** Answers once the channel has signed out, after the call returns. */
    public void logout(Activity activity) {
        ChannelLog.log("User.logout");
        new Handler(Looper.getMainLooper()).post(Platform.getInstance().logoutNotifier::onSuccess);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        ChannelLog.log("User.setGameRoleInfo " + isCreateRole + " " + roleInfo);
    }
}
