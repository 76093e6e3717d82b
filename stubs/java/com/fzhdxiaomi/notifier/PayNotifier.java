// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): a callback
// that com.dorratia.Channel implements.
package com.fzhdxiaomi.notifier;

public interface PayNotifier {
    void onSuccess(String orderId, String cpOrderId, String extrasParams);

    void onCancel(String orderId);

    void onFailed(String orderId, String cpOrderId, String extrasParams);
}
