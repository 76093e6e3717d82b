// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): payments,
// which stay unpaid unless a test's own call says otherwise.
package com.fzhdxiaomi;

import android.app.Activity;

import com.fzhdxiaomi.entity.GameRoleInfo;
import com.fzhdxiaomi.entity.OrderInfo;

public class Payment {
    private static Payment instance;
    private boolean paid;

    public static Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        ChannelLog.log("Payment.pay " + orderInfo + " " + gameRoleInfo);
        String cpOrderId = (String) orderInfo.get("cpOrderID");
        String orderId = "channel-" + cpOrderId;
        String extrasParams = (String) orderInfo.get("extrasParams");
        if (paid) {
            Platform.getInstance().payNotifier.onSuccess(orderId, cpOrderId, extrasParams);
        } else {
            Platform.getInstance().payNotifier.onFailed(orderId, cpOrderId, extrasParams);
        }
    }
}
