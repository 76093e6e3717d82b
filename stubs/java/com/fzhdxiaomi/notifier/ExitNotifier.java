// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): a callback
// that com.dorratia.Channel implements.
package com.fzhdxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
