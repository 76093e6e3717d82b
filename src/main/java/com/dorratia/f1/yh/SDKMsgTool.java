/*
 * Takes JSON messages from the JS side, each with a key and usually a data string, and turns them
 * into SDK calls or device queries. SDK results come back through the one callback object built in
 * initSdk and are sent to JS on sendToJS as a map of key and data. Start-up is split three ways:
 * the engine flag isState, the JS init message and SDK init success must all be true before
 * InitHandler tells JS. Login is gated by sdkInit, hadLogin and loginResponse, and account
 * switching by isSwitching, which the SDK logout callback clears.
 */
package com.dorratia.f1.yh;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorratia.cdk.DorratiaCallback;
import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.cdk.LoginParams;
import com.dorratia.cdk.PayOrder;
import com.dorratia.cdk.RoleInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;

/**
 * Bridge between the Egret JS side and DorratiaOpenSDK. All state is static, so it serves one
 * activity and one native player at a time, and SDK callbacks reply through whichever player was
 * stored last.
 */
public class SDKMsgTool {

    private static final String TAG = "ContentValues";

    /**
     * Set by the JS init message; one of the three flags InitHandler needs.
     */
    public static boolean isInit = false;
    /**
     * Must be true for InitHandler to reply; when it is, SDK init success calls InitHandler
     * straight away.
     */
    public static boolean isState = false;
    /**
     * True from a switchaccount message until the SDK logout callback; it blocks repeat switch
     * requests and makes that logout reply use key switchaccount.
     */
    public static boolean isSwitching = false;
    /**
     * Both are replaced on every incoming message, so SDK callbacks reply through the player of
     * the latest message.
     */
    public static Activity context;
    public static EgretNativeAndroid nativeAndroid;
    /**
     * Login data from JS; loginHandler will not start a login until it is set, and loginCall reads
     * its isTest flag.
     */
    private static JSONObject loginInfo;
    private static boolean afterLogin;
    /**
     * Set just before the first login call so a repeated login message does nothing; a failed or
     * cancelled login clears it.
     */
    private static boolean hadLogin;
    /**
     * Turns true only when SDK init reports code 0.
     */
    public static boolean sdkInit = false;
    /**
     * Holds the last successful login reply; once set, loginHandler skips its checks and logs in
     * again.
     */
    private static Map loginResponse;
    private static boolean needReLogin;
    private static String snOpenId;
    private static Handler mHandler;
    /**
     * Parses qmes with org.json and dispatches on its key; unknown keys do nothing. A missing key,
     * or missing data for a case that reads it, throws JSONException, which is printed and ends
     * that message, so {"key":"pay"} never reaches gamePay.
     */
    public static void msgHandler(String qmes, Activity context, EgretNativeAndroid nativeAndroid) {
        SDKMsgTool.context = context;
        SDKMsgTool.nativeAndroid = nativeAndroid;
        try {
            org.json.JSONObject qjson = new org.json.JSONObject(qmes);
            String key = qjson.getString("key");
            switch (key) {
                case "init":
                    // Marked before InitHandler so this message still counts when the SDK is not
                    // ready yet; a later SDK init success can then send the reply.
                    isInit = true;
                    InitHandler();
                    break;
                case "login":
                    // data is a JSON string of its own, parsed with fastjson and kept for later
                    // login calls.
                    loginInfo = JSON.parseObject(qjson.getString("data"));
                    Log.i(TAG, "==========login游戏初始化=============" + qjson.getString("data"));
                    loginHandler();
                    break;
                case "relogin":
                    Log.i(TAG, "==========重新登录=============" + qjson.getString("data"));
                    // Goes straight to loginCall, past the SDK-ready and already-logged-in checks
                    // in loginHandler.
                    loginCall();
                    break;
                case "pay":
                    gamePay(JSON.parseObject(qjson.getString("data")));
                    break;
                case "getSafeHeight":
                    getSafeHeight();
                    break;
                case "logout":
                    logout();
                    // A logout also resends the status bar height to JS.
                    getSafeHeight();
                    break;
                case "my_center":
                    openMyCenter();
                    break;
                case "call_center":
                    openCallCenter();
                    break;
                case "adjustUpload":
                    adjustUpload(qjson.getString("data"));
                    break;
                case "isGamePay":
                    isGamePay();
                    break;
                case "gameReport1":
                    gameEventReport(1, qjson.getString("data"));
                    break;
                case "gameReport2":
                    gameEventReport(2, qjson.getString("data"));
                    break;
                case "gameReport3":
                    gameEventReport(3, qjson.getString("data"));
                    break;
                case "gameReport4":
                    gameEventReport(4, qjson.getString("data"));
                    break;
                case "gameReport5":
                    gameEventReport(5, qjson.getString("data"));
                    break;
                case "gameReport6":
                    gameEventReport(6, qjson.getString("data"));
                    break;
                case "switchaccount":
                    // A second request while a switch is running is ignored; the flag clears only
                    // in onLogout.
                    if (isSwitching) {
                        Log.i(TAG, "账号切换中");
                        return;
                    }
                    isSwitching = true;
                    switchAccount();
                    break;
                case "clean":
                    cleanCache();
                    break;
            }
        } catch (JSONException e) {
            System.out.println(e);
        }
    }


    //清空缓存
    private static void cleanCache() {
        System.out.println("清理缓存" + UpdateProxy.rootPath);
        // Hands the update cache root set by UpdateProxy.initUrl to FileUnit.deleteFile, then
        // reports to JS with key clean.
        FileUnit.deleteFile(UpdateProxy.rootPath);
        org.json.JSONObject obj = new org.json.JSONObject();
        try {
            obj.put("key", "clean");
            nativeAndroid.callExternalInterface("sendToJS", obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏初始化
     */
    public static void InitHandler() {
        // The three checks make the reply wait for the engine, the JS init message and SDK init.
        // It is called from the init message and from SDK init success, so the later of those two
        // sends it, provided isState is already true.
        if (!isState) {
            Log.i(TAG, "白鹭引擎 未初始化");
            return;
        }
        if (!isInit) {
            Log.i(TAG, "游戏 未初始化");
            return;
        }
        if (!sdkInit) {
            Log.i(TAG, "SDK 未初始化");
            return;
        }

        //SDK初始化成功,调用游戏初始化
        Log.i(TAG, "通知Js 原生初始化完成");
        Map initJson = new HashMap();
        initJson.put("key", "init");
        Log.i(TAG, "通知Js 原生初始化完成" + nativeAndroid);
        // Reply is {"key":"init"} with no data.
        nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(initJson));
    }


    /**
     * 游戏登录处理
     */
    public static void loginHandler() {
        try {
            System.out.println("登录接口调用！！！！");
            // With no earlier successful login all three checks must pass; after one, the call
            // counts as a reconnect and logs in again without them.
            if (loginResponse == null) {
                if (!sdkInit) {
                    Log.i(TAG, "SDK 未初始化");
                    return;
                }
                if (hadLogin) {
                    Log.i(TAG, "已登录");
                    return;
                }
                if (loginInfo == null) {
                    Log.i(TAG, "游戏为初始化");
                    return;
                }
                // Set before the call so a second login message while the SDK is still busy is
                // ignored.
                hadLogin = true;
                loginCall();
            } else {
                Log.i(TAG, "断网 重登 ");
                loginCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 充值
     *
     * @param payJson
     */
    public static void gamePay(JSONObject payJson) {
        Log.i(TAG, "充值操作 ");
        PayOrder payOrder = new PayOrder();
        try {
            // getString gives null for an absent field, so missing text fields reach the SDK unset
            // rather than failing.
            payOrder.setAreaId(payJson.getString("areaId"));
            payOrder.setAreaName(payJson.getString("areaName"));
            payOrder.setRoleId(payJson.getString("roleId"));
            payOrder.setRoleName(payJson.getString("roleName"));
            payOrder.setRoleLevel(payJson.getInteger("roleLevel"));
            payOrder.setProductId(payJson.getString("productId"));
            payOrder.setProductName(payJson.getString("productName"));
            payOrder.setProductDescribe(payJson.getString("productDescribe"));
            // vipGrade is read as a number, so both "5" and 5 are accepted and a missing one stays
            // null. A non-numeric value throws, which ends the filling of the order.
            payOrder.setVipGrade(payJson.getInteger("vipGrade"));
            payOrder.setExtension(payJson.getString("extension"));
            payOrder.setAmount(payJson.getInteger("amount"));
            payOrder.setGameOrderNo(payJson.getString("gameOrderNo"));
            payOrder.setTimestamp(payJson.getInteger("timestamp"));
            payOrder.setSign(payJson.getString("sign"));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Runs after the catch, so even when reading stopped early the order goes out with the
        // fields filled so far; the outcome arrives in onPayResult.
        DorratiaOpenSDK.getInstance().pay(context, payOrder);
    }

    public static void roleCreate() {

    }

    public static void roleUpgrade() {

    }

    public static void logout() {
        DorratiaOpenSDK.getInstance().logout(context);
    }


    public static void exit() {
        DorratiaOpenSDK.getInstance().exit(context);
    }

    //IOS及刘海屏
    public static void getSafeHeight() {
        // Reported in pixels; stays 0 when the platform has no status_bar_height dimension.
        int safeHeight = 0;
        //获取statusBar高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        if (resourceId > 0) {
            safeHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.d(TAG, "safeHeight:" + safeHeight);
        Map hdata = new HashMap();
        Map data = new HashMap();
        data.put("safeHeight", safeHeight);
        hdata.put("key", "getSafeHeight");
        hdata.put("data", data);
        // Reply shape, for a 72 px bar: {"key":"getSafeHeight","data":{"safeHeight":72}}.
        nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
    }

    public static void openFaceBookUrl() {

    }

    public static void openMyCenter() {

    }

    /**
     * 联系客服
     */
    public static void openCallCenter() {

    }


    //调用登录 分两种：1、监听重连后触发调用，2、登录控制
    private static void loginCall() {
        // isTest true asks the SDK for login(context, false) and false for login(context, true);
        // the result arrives in onLoginResult.
        Boolean isTest = loginInfo.getBoolean("isTest");
        Log.d(TAG, "自动登录..." + JSON.toJSONString(loginInfo));
        DorratiaOpenSDK.getInstance().login(context, !isTest);
    }

    //手动登录
    private static void relogin() {
        Log.d(TAG, "调用手动登录..." + JSON.toJSONString(loginInfo));
        Boolean isTest = loginInfo.getBoolean("isTest");
    }

    /**
     * sdk初始化
     *
     * @param _context
     * @param initCallback
     */
    public static void initSdk(final Activity _context, final DorratiaInitCallback initCallback) {
        // Stored first so the SDK and every later call share this activity.
        context = _context;
        DorratiaOpenSDK.getInstance().init(context, new DorratiaCallback() {


            @Override
            public void onInitResult(int i, String s) {//sdk初始化结果
                // On code 0 the caller's initSuccess runs before sdkInit turns true, then
                // adjustUpload gets a start event, and InitHandler is tried only when isState is
                // set.
                if (i == 0) {
                    initCallback.initSuccess(i);
                    Log.i("DorratiaOpenSDK", "init success");
                    sdkInit = true;

                    Map map = new HashMap();
                    map.put("event","LoadNativeSCVTFileStart");
                    map.put("eventToken",null);
                    adjustUpload(JSON.toJSONString(map));

                    if (isState) {
                        InitHandler();
                    }
                } else {
                    Log.i("DorratiaOpenSDK", "init fail");
                    // Any other code starts init again at once with the same arguments; sdkInit
                    // stays false until a later success.
                    initSdk(_context, initCallback);
                    sdkInit = false;
                }
            }

            @Override
            public void onLoginResult(int i, LoginParams loginParams) { //登录结果回调
                Map hdata = new HashMap();
                Map data = new HashMap();
                hdata.put("key", "login");
                // -997 is success, and only a success is stored in loginResponse, which moves
                // loginHandler onto its reconnect path. A cancel (-998) and any other code both
                // reach JS as retCode 1 and clear hadLogin, so the game may log in again.
                if (i == -997) {
                    Log.i("DorratiaOpenSDK", "login success");
                    Log.i("DorratiaOpenSDK", "openId:" + loginParams.getOpenId());
                    data.put("openId", loginParams.getOpenId());
                    data.put("snOpenId", loginParams.getSnOpenId());
                    data.put("sign", loginParams.getSign());
                    data.put("snUserInfoJson", loginParams.getSnUserInfoJson());//用户详细登录信息Json
                    data.put("zoneKey", ComConst.zoneKey);
                    data.put("retCode", 0);
                    // hdata is stored before data is put into it, but it is the same map, so
                    // loginResponse ends up holding the full reply.
                    loginResponse = hdata;
                } else if (i == -998) {
                    Log.i("DorratiaOpenSDK", "login cancel");
                    data.put("retCode", 1);
                    hadLogin = false;
                } else {
                    Log.i("DorratiaOpenSDK", "login fail");
                    data.put("retCode", 1);
                    hadLogin = false;
                }
                hdata.put("data", data);
                // A cancelled login, for example, reaches JS as
                // {"key":"login","data":{"retCode":1}}.
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
            }

            /**
             * 切换账号
             * @param loginParams
             */
            @Override
            public void onSwitchAccount(LoginParams loginParams) {
                // A switch started from the SDK side reaches JS as key logout with data 0, and
                // isSwitching is left as it is.
                Log.i("DorratiaOpenSDK", "switchAccount success");
                Map hdata = new HashMap();
                hdata.put("key", "logout");
                hdata.put("data", 0);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
            }



            @Override
            public void onLogout() {//登出回调
                Log.i("DorratiaOpenSDK", "logout success");
                Map hdata = new HashMap();
                // A logout that follows switchAccount is reported as switchaccount and frees the
                // switch guard; any other logout is reported as logout.
                if (isSwitching) {
                    hdata.put("key", "switchaccount");
                    isSwitching = false;
                } else {
                    hdata.put("key", "logout");
                }
                hdata.put("data", 0);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
            }

            @Override
            public void onPayResult(int i, String s) {//支付结果回调
                // Pay codes map to JS data as follows: -996 gives 0, -994 gives 2, any other code
                // gives 1.
                if (i == -996) {
                    Log.i("DorratiaOpenSDK", "pay success");
                    Map hdata = new HashMap();
                    hdata.put("key", "pay");
                    hdata.put("data", 0);

                    nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
                } else if (i == -994) {
                    Log.i("DorratiaOpenSDK", "pay cancel");
                    Map hdata = new HashMap();
                    hdata.put("key", "pay");
                    hdata.put("data", 2);
                    nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
                } else {
                    Log.i("DorratiaOpenSDK", "pay fail");
                    Map hdata = new HashMap();
                    hdata.put("key", "pay");
                    hdata.put("data", 1);
                    nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));
                }
            }

            @Override
            public void onExit() {//退出游戏回调
                Log.i("DorratiaOpenSDK", "exit success");
                // The player is stopped before the process ends with status 0.
                nativeAndroid.exitGame();
                System.exit(0);
            }

            @Override
            public void onGamePay(Boolean _isGamePay) {
                // Answer to isGamePay(), forwarded with the boolean as data.
                Log.i("DorratiaOpenSDK", "isPay:" + _isGamePay);
                Map hdata = new HashMap();
                hdata.put("key", "isGamePay");
                hdata.put("data", _isGamePay);
                nativeAndroid.callExternalInterface("sendToJS", JSON.toJSONString(hdata));


            }

        });
    }

    public static void switchAccount() {
        DorratiaOpenSDK.getInstance().logout(context);
    }


    //游戏数据上报
    public static void gameEventReport(int EventReportType, String reportStr) {
        // Nothing is reported when roleName is missing or empty. Only type 2 stamps the current
        // time as create time; other types leave it unset.
        JSONObject reportJson = JSONObject.parseObject(reportStr);
        String roleName = reportJson.getString("roleName");
        if (roleName == null || roleName.isEmpty()) {
            return;
        }
        RoleInfo role = new RoleInfo();
        role.setOpenId(reportJson.getString("openId"));
        role.setSnOpenId(reportJson.getString("snOpenId"));
        role.setAreaId(reportJson.getString("areaId"));
        role.setAreaName(reportJson.getString("areaName"));
        role.setRoleId(reportJson.getString("roleId"));
        role.setRoleName(reportJson.getString("roleName"));
        role.setRoleLevel(reportJson.getInteger("roleLevel"));
        if (EventReportType == 2) {
            Date d = new Date(System.currentTimeMillis());
            role.setCreateTime(d);
        }
        role.setMoneyNum(reportJson.getInteger("moneyNum"));
        role.setVipGrade(reportJson.getInteger("vipGrade"));
        role.setFamilyID(reportJson.getString("familyID"));
        role.setFamilyName(reportJson.getString("familyName"));
        // Sent as 1 whatever the JS data holds.
        role.setRoleTurnup(1);
        // EventReportType arrives unchanged from the gameReport1 to gameReport6 keys.
        DorratiaOpenSDK.getInstance().report(context, EventReportType, role);
    }

    public static void isGamePay() {
        DorratiaOpenSDK.getInstance().isGamePay();
    }

    /**
     * Returns null instead of throwing on bad input, so callers must check for null.
     */
    public static org.json.JSONObject parseJson(String mes) {
        try {
            return new org.json.JSONObject(mes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取版本号
    public static String getVer(String mes) {
        return null;
    }

    public static String getRandomString() {
        // Five random digits, then the date as yyyyMMdd: nextDouble in [0,1) times 90000 truncates
        // to 0..89999, and adding 10000 gives 10000..99999.
        String dateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        Random random = new Random();
        int randomNumber = 10000 + (int) (random.nextDouble() * (100000 - 10000));
        return randomNumber + dateStr;
    }

    public static void adjustUpload(String mes) {

    }
}
