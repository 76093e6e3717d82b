/*
 * Connects the game's AbstractSDK calls to a platform SDK reached through the Platform, Sdk, User,
 * Payment and Extend singletons. Initialisation runs as a chain: init stores the activity and
 * callback, the privacy dialog answers, questParams fetches the product code and key through
 * getParams, and initSdk registers every notifier before starting Sdk. Login, logout, payment and
 * exit requests are only forwarded. Their outcomes come back later through those notifiers and are
 * turned into fixed result codes. Several methods use the activity stored at init rather than
 * their parameter, so init has to run first.
 */
package com.dorratia;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fzhdxiaomi.Extend;
import com.fzhdxiaomi.Payment;
import com.fzhdxiaomi.Platform;
import com.fzhdxiaomi.Sdk;
import com.fzhdxiaomi.User;
import com.fzhdxiaomi.entity.GameRoleInfo;
import com.fzhdxiaomi.entity.OrderInfo;
import com.fzhdxiaomi.entity.UserInfo;
import com.fzhdxiaomi.notifier.ExitNotifier;
import com.fzhdxiaomi.notifier.InitNotifier;
import com.fzhdxiaomi.notifier.LoginNotifier;
import com.fzhdxiaomi.notifier.LogoutNotifier;
import com.fzhdxiaomi.notifier.PayNotifier;
import com.fzhdxiaomi.notifier.SwitchAccountNotifier;
import com.dorratia.cdk.AbstractSDK;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.IParamsCallback;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;

import org.json.JSONObject;

/**
 * Adapts the AbstractSDK contract to the Platform, Sdk, User, Payment and Extend singletons.
 * Results from those singletons are reported back only through dorratiaCallback.
 */
public class Channel extends AbstractSDK {
    /**
     * Set only by init. questParams, report, the platform exit path, toPay and permission
     * forwarding all use it instead of any activity they are given, so it must be non-null before
     * they run.
     */
    Activity              activity;
    /**
     * The product code and key passed to initSdk come from the getParams JSON in questParams, whose
     * locals shadow these fields.
     */
    String                productCode  = "YOUR_PRODUCT_CODE";
    String                productKey   = "YOUR_PRODUCT_KEY";
    private static String[] permissions  = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};



    @Override
    protected void applicationImplement(Application application) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void init(final Activity activity, DorratiaCallback callback) {
        // Store the activity and callback before anything else: questParams, initSdk, exit and
        // toPay all read these fields later.
        this.activity = activity;
        dorratiaCallback = callback;
        // When agreement was stored on an earlier launch, the dialog calls onAgree at once and
        // questParams runs synchronously inside init. Otherwise it runs when the user taps agree.
        PrivacyDialog.showPrivacyDialog(activity, new IPrivacyCallback() {
            @Override
            public void onAgree() {
                questParams();
            }

            @Override
            public void onRefuse() {
                // Refusal ends the process directly, so the game never receives an init result in
                // this case.
                System.exit(0);
            }
        });
    }
    private void requestPermission() {
        PermissionsUtil.getInstance().chekPermissions(activity, permissions, new PermissionsUtil.IPermissionsResult() {
            @Override
            public void passPermissons() {
                //通过权限，进行初始化
                Log.d("[DorratiaOpenSDK]", "------ 权限通过 ------");
                questParams();
            }

            @Override
            public void forbitPermissons() {
                Log.d("[DorratiaOpenSDK]", "------ 用户拒绝权限  ------");
                questParams();
            }
        });
    }

    /**
     * Hands the ProductCode and ProductKey values from getParams to initSdk. A missing key becomes
     * an empty string and is still passed on, so an early -1 comes only from getParams failing or
     * from an exception.
     */
    private void questParams() {
        getParams(new IParamsCallback() {
            @Override
            public void fail() {
                // Uses -1, the same code InitNotifier.onFailed reports, so the game sees one
                // failure code for both stages.
                dorratiaCallback.onInitResult(-1, "初始化失败");
            }
            @Override
            public void success(JSONObject json) {
                try {
                    final String productCode = json.optString("ProductCode", "");
                    final String productKey = json.optString("ProductKey", "");
                    // initSdk always runs on the activity's UI thread, whatever thread delivers
                    // success.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initSdk(activity, productCode, productKey);
                        }
                    });
                } catch (Exception e) {
                    dorratiaCallback.onInitResult(-1, "初始化失败");
                }
            }
        });
    }

    /**
     * Only starts login; the outcome arrives through the LoginNotifier registered in initSdk.
     */
    @Override
    public void login(Activity activity) {
        User.getInstance().login(activity);
    }

    /**
     * 数据统计上报
     *
     * @param activity
     * @param roleType
     * @param role
     */
    @Override
    public void report(Activity activity, int roleType, RoleInfo role) {
        // Logged for every roleType before it is checked, even when nothing is uploaded.
        Log.i("[DorratiaOpenSDK]", roleType + "数据上报成功");
        // Only types 2, 3 and 4 reach the platform, and any other type is dropped. Type 2 is sent
        // with true as the last argument of setGameRoleInfo, and types 3 and 4 with false.
        if (roleType == 2 || roleType == 3 || roleType == 4) {
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(role.getAreaId());
            gameRoleInfo.setServerName(role.getAreaName());// 服务器名称
            gameRoleInfo.setGameRoleName(role.getRoleName());
            gameRoleInfo.setGameRoleID(role.getRoleId());
            // Nullable numbers fall back to the text "0": a VIP grade of 7 becomes "7", and a null
            // grade becomes "0".
            gameRoleInfo.setVipLevel(role.getVipGrade() != null ? role.getVipGrade().toString() : "0");
            gameRoleInfo.setGameBalance(role.getMoneyNum() != null ? role.getMoneyNum().toString() : "0");
            gameRoleInfo.setGameUserLevel(role.getRoleLevel() != null ? role.getRoleLevel().toString() : "0");
            gameRoleInfo.setPartyId(role.getFamilyID());
            gameRoleInfo.setPartyName(role.getFamilyName());
            gameRoleInfo.setRoleCreateTime(role.getCreateTime() + "");
            gameRoleInfo.setGameRolePower(role.getRolePower() != null ? role.getRolePower().toString() : "0");
            // The remaining fields get fixed values instead of data from role.
            gameRoleInfo.setGameRoleGender("");
            gameRoleInfo.setPartyRoleId("11");
            gameRoleInfo.setPartyRoleName("");
            gameRoleInfo.setProfessionId("38");
            gameRoleInfo.setProfession("无");
            gameRoleInfo.setFriendlist("无");

            if (roleType == 2) {
                User.getInstance().setGameRoleInfo(this.activity, gameRoleInfo, true);
            } else {
                User.getInstance().setGameRoleInfo(this.activity, gameRoleInfo, false);
            }
        }
    }


    /**
     * 游戏打点
     * @param activity
     * @param event
     * @param remark
     * @param description
     */
    @Override
    public void gameEventReport(Activity activity, String event, String remark, String description) {
        Extend.getInstance().uploadNode(activity, remark, description);
    }

    @Override
    public void logout(Activity activity) {
        // A successful logout reaches the game as onLogout through the LogoutNotifier; a failed
        // one is dropped without notifying the game.
        User.getInstance().logout(activity);
    }

    @Override
    public void exit(final Activity activity) {
        Log.i("[DorratiaOpenSDK]", "quick 退出");
        // When the platform shows its own exit dialog, the result arrives through
        // ExitNotifier.onSuccess, registered in initSdk. That exit uses the activity stored at
        // init, not the parameter.
        if (Platform.getInstance().isShowExitDialog()) {// 是否有退出框
            Sdk.getInstance().exit(this.activity);
        } else {
            // Only the positive button reports onExit. The negative button has no listener, so
            // cancelling just closes the dialog and the game hears nothing.
            new AlertDialog.Builder(activity).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dorratiaCallback != null) {
                        dorratiaCallback.onExit();
                    }
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * These lifecycle hooks forward to the Sdk method of the same name. onCreate drops
     * savedInstanceState, while onSaveInstanceState and onConfigurationChanged do nothing.
     */
    public void onResume(Activity activity) {
        Sdk.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        Sdk.getInstance().onPause(activity);
    }

    public void onDestroy(Activity activity) {
        Sdk.getInstance().onDestroy(activity);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to PermissionsUtil together with the activity stored at init.
        PermissionsUtil.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(activity);
    }

    public void onStart(Activity activity) {
        Sdk.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStop(Activity activity) {
        Sdk.getInstance().onStop(activity);
    }

    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    protected void toPay(Activity activity, JSONObject paramsJSON, PayOrder payOrder) {
        // A null params object fails at once with -995, and silently when no callback is set.
        if (paramsJSON == null) {
            if (dorratiaCallback != null) {
                Log.e("[DorratiaOpenSDK]", "支付失败");
                dorratiaCallback.onPayResult(-995, "支付失败");
            }
        } else {
            try {
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                // Missing role keys get defaults: serverID "1"; level, VIP, balance and partyName
                // "0"; the rest empty.
                gameRoleInfo.setServerID(paramsJSON.optString("serverID", "1"));
                gameRoleInfo.setServerName(paramsJSON.optString("serverName", ""));
                gameRoleInfo.setGameRoleName(paramsJSON.optString("gameRoleName", ""));
                gameRoleInfo.setGameRoleID(paramsJSON.optString("gameRoleId", ""));
                gameRoleInfo.setGameUserLevel(paramsJSON.optString("gameUserLevel", "0"));
                gameRoleInfo.setVipLevel(paramsJSON.optString("vipLevel", "0"));
                gameRoleInfo.setGameBalance(paramsJSON.optString("gameBalance", "0"));
                gameRoleInfo.setPartyName(paramsJSON.optString("partyName", "0"));
                gameRoleInfo.setRoleCreateTime(paramsJSON.optString("roleCreateTime", ""));

                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(paramsJSON.optString("cpOrderID", ""));
                orderInfo.setGoodsName(paramsJSON.optString("goodsName", ""));
                // optInt falls back to 1 when a key is absent or not numeric. So {"price":"6"}
                // yields price 6, while an empty object yields count, amount and price of 1.
                orderInfo.setCount(paramsJSON.optInt("count", 1));
                orderInfo.setAmount(paramsJSON.optInt("amount", 1));
                orderInfo.setGoodsID(paramsJSON.optString("goodsID", ""));
                orderInfo.setGoodsDesc(paramsJSON.optString("goodsDesc", ""));
                orderInfo.setPrice(paramsJSON.optInt("price", 1));
                orderInfo.setExtrasParams(paramsJSON.optString("extrasParams", ""));
                Log.e("[DorratiaOpenSDK]", "quick 支付");
                // This only starts the payment. Success, cancel or failure arrives later through
                // the PayNotifier set in initSdk.
                Payment.getInstance().pay(this.activity, orderInfo, gameRoleInfo);
            } catch (Exception e) {
                // Any exception while building the order or starting payment is reported with
                // -995, the same code PayNotifier.onFailed uses.
                if (dorratiaCallback != null) {
                    Log.e("[DorratiaOpenSDK]", "支付失败" +  e.getMessage());
                    dorratiaCallback.onPayResult(-995, "支付失败");
                }
            }
        }
    }

    /**
     * 初始化渠道SDK
     */
    private void initSdk(Activity activity, String appID, String appKey) {
        // All notifiers are set before Sdk.init at the end, so they are in place when it starts.
        // appID and appKey carry the ProductCode and ProductKey from questParams. Init maps to 0
        // on success and -1 on failure, and the platform's code and message are discarded.
        Platform.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                Log.i("[DorratiaOpenSDK]", "初始化成功------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onInitResult(0, "初始化成功");
                }
            }

            public void onFailed(String code, String message) {
                Log.i("[DorratiaOpenSDK]", "初始化失败------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onInitResult(-1, "初始化失败");
                }
            }
        });

        // Login success is sent to loginSuccess as a JSON object with uid, token and the channelId
        // from Extend.getChannelType. A null user, an exception, cancel and failure all report
        // -999 with null data.
        Platform.getInstance().setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                Log.i("[DorratiaOpenSDK]", "登录成功------");
                if (userInfo != null) {
                    try {
                        int channelId = Extend.getInstance().getChannelType();
                        JSONObject params = new JSONObject();
                        params.put("uid", userInfo.getUID());
                        params.put("token", userInfo.getToken());
                        params.put("channelId", channelId);
                        // loginSuccess runs inside the try, so an exception it throws also ends in
                        // -999.
                        loginSuccess(params);

                        // The platform uid is only logged, after loginSuccess returns, and is not
                        // sent to the game.
                        Log.d("[DorratiaOpenSDK]", "platformUid:" + userInfo.getPlatformUid());
                    } catch (Exception e) {
                        Log.d("[DorratiaOpenSDK]", "登录异常");
                        if (dorratiaCallback != null) {
                            dorratiaCallback.onLoginResult(-999, null);
                        }
                    }
                } else {
                    Log.d("[DorratiaOpenSDK]", "htsd login fail");
                    if (dorratiaCallback != null) {
                        dorratiaCallback.onLoginResult(-999, null);
                    }
                }
            }

            public void onCancel() {
                Log.i("[DorratiaOpenSDK]", "登录取消------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onLoginResult(-999, null);
                }
            }

            public void onFailed(String code, String message) {
                Log.i("[DorratiaOpenSDK]", "登录失败------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onLoginResult(-999, null);
                }
            }
        });

        Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                Log.i("[DorratiaOpenSDK]", "注销成功------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onLogout();
                }
            }

            public void onFailed(String code, String message) {
            }
        });

        // A switched-in account goes through the same loginSuccess path as login. If the user is
        // null or building the params throws, the game gets onLogout instead of a login error.
        // Cancel and failure of the switch are ignored.
        Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            public void onSuccess(UserInfo userInfo) {
                Log.i("[DorratiaOpenSDK]", "切换账号成功------");
                if (userInfo != null) {
                    try {
                        int channelId = Extend.getInstance().getChannelType();
                        JSONObject params = new JSONObject();
                        params.put("uid", userInfo.getUID());
                        params.put("token", userInfo.getToken());
                        params.put("channelId", channelId);
                        loginSuccess(params);
                    } catch (Exception e) {
                        Log.d("[DorratiaOpenSDK]", "切换账号异常");
                        if (dorratiaCallback != null) {
                            dorratiaCallback.onLogout();
                        }
                    }
                } else {
                    Log.d("[DorratiaOpenSDK]", "htsd login fail");
                    if (dorratiaCallback != null) {
                        dorratiaCallback.onLogout();
                    }
                }
            }

            public void onCancel() {
            }

            public void onFailed(String code, String message) {
            }
        });

        // Payment outcomes map to -996 for success, -994 for cancel and -995 for failure. The
        // platform order id, cp order id and extras are not passed to the game.
        Platform.getInstance().setPayNotifier(new PayNotifier() {
            public void onSuccess(String OrderId, String cpOrderId, String extrasParams) {
                Log.i("[DorratiaOpenSDK]", "支付成功------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onPayResult(-996, "支付成功");
                }
            }

            public void onCancel(String OrderId) {
                Log.i("[DorratiaOpenSDK]", "支付取消------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onPayResult(-994, "支付取消");
                }
            }

            public void onFailed(String OrderId, String cpOrderId, String extrasParams) {
                Log.i("[DorratiaOpenSDK]", "支付失败------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onPayResult(-995, "支付失败");
                }
            }
        });

        // Only a successful exit reaches the game as onExit; an exit failure is just logged.
        Platform.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                Log.i("[DorratiaOpenSDK]", "退出成功------");
                if (dorratiaCallback != null) {
                    dorratiaCallback.onExit();
                }
            }

            public void onFailed(String code, String message) {
                Log.i("[DorratiaOpenSDK]", "退出失败------");
            }
        });

        // Starts the platform SDK; its result comes back through the InitNotifier set above.
        Sdk.getInstance().init(activity, appID, appKey);
    }
}
