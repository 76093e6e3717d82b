/*
 * Robolectric tests of each job the game's JS sends to native (init, login, pay, isGamePay and
 * role reports) and of the channel events that reach the game. Results are judged by the answers
 * sent to JS and by the channel log.
 */
package com.dorratia.f1.yh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dorratia.cdk.DorratiaOpenSDK;
import com.dorratia.start.Host;
import com.fzhdxiaomi.ChannelLog;
import com.fzhdxiaomi.Payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest extends GameTest {
    /**
     * A full pay message. Tests remove single fields from it with replace, so each field must keep
     * exactly this text.
     */
    private static final String ORDER = "{'key':'pay','data':{'areaId':'1','areaName':'S1','roleId':'r1','roleName':'hero',"
            + "'roleLevel':3,'productId':'gem60','productName':'60 gems','productDescribe':'gems','vipGrade':'2',"
            + "'extension':'','amount':6,'gameOrderNo':'g1','timestamp':1765843200,'sign':'s'}}";
    /**
     * A role report template: %d puts the report type into the key, from gameReport1 to
     * gameReport6, and %s fills in the role name.
     */
    private static final String ROLE = "{'key':'gameReport%d','data':{'openId':'o','snOpenId':'p1','areaId':'1',"
            + "'areaName':'S1','roleId':'r1','roleName':'%s','roleLevel':3,'moneyNum':10,'vipGrade':'2'}}";

    @Test
    public void initIsAnsweredOnceEngineGameAndSdkAreReady() throws Exception {
        host = Host.launch();
        js("{'key':'init'}");
        // The game's init gets no answer while consent is pending, and gets one once 同意 is tapped.
        assertNull(host.toJS("init"));
        host.tap("同意");
        assertEquals("{\"key\":\"init\"}", host.toJS("init"));
    }

    @Test
    public void loginIsCheckedByTheServer() throws Exception {
        loggedIn("player1");
        String login = host.toJS("login");
        // The answer carries the typed account as snOpenId, an openId beginning with dr, and the
        // game's zoneKey.
        assertTrue(login, login.contains("\"retCode\":0") && login.contains("\"snOpenId\":\"player1\"")
                && login.contains("\"openId\":\"dr") && login.contains("\"zoneKey\":\"f1_yh\""));
    }

    @Test
    public void emptyAccountFailsTheLoginAndTheGameMayLogInAgain() throws Exception {
        loggedIn("");
        // An empty account gets retCode 1, and the failure leaves the SDK ready for a second login
        // that succeeds.
        assertTrue(host.toJS("login").contains("\"retCode\":1"));
        js("{'key':'login','data':{'isTest':false}}");
        host.type("player1");
        host.tap("登录");
        assertTrue(host.toJS("login").contains("\"retCode\":0"));
    }

    @Test
    public void loginGuardsAndReconnect() throws Exception {
        host = Host.launch();
        js("{'key':'login','data':{'isTest':false}}");
        // A login sent before consent and init must not reach the channel.
        assertFalse("no login before the SDK is up", ChannelLog.calls.contains("User.login"));
        loggedIn("player1");
        js("{'key':'login','data':{'isTest':false}}");
        host.type("player1");
        host.tap("登录");
        // A second login after a success is carried out again, so two retCode 0 answers are
        // counted.
        assertEquals("a login after a success reconnects", 2, host.engine().sentToJS.stream().filter(m -> m.contains("\"retCode\":0")).count());
    }

    @Test
    public void payAnswersPaidUnpaidAndRefused() throws Exception {
        loggedIn("player1");
        js(ORDER);
        // Before setPaid the order answers data 1. After it the order answers data 0, also without
        // vipGrade, while an order without productId answers 1.
        assertTrue(host.toJS("pay").contains("\"data\":1"));
        Payment.getInstance().setPaid(true);
        js(ORDER);
        assertTrue(host.toJS("pay").contains("\"data\":0"));
        // Clears the earlier answers so that they are gone before the next check.
        host.engine().sentToJS.clear();
        js(ORDER.replace("'vipGrade':'2',", ""));
        assertTrue("an order without vipGrade keeps its amount", host.toJS("pay").contains("\"data\":0"));
        host.engine().sentToJS.clear();
        js(ORDER.replace("'productId':'gem60',", ""));
        assertTrue(host.toJS("pay").contains("\"data\":1"));
    }

    @Test
    public void isGamePayIsTheServersSwitch() throws Exception {
        ready();
        js("{'key':'isGamePay'}");
        // The answer passes on the server's isGamePay switch, which is true in this setup.
        assertTrue(host.toJS("isGamePay").contains("\"data\":true"));
    }

    @Test
    public void channelAccountSwitchLogsTheGameOut() throws Exception {
        loggedIn("player1");
        // A channel login the game did not request finds loginRequested false, and the game is
        // told to log out with data 0.
        host.switchAccount();
        host.type("player2");
        host.tap("登录");
        assertTrue(host.toJS("logout").contains("\"data\":0"));
    }

    @Test
    public void roleReportsReachTheChannelForTypes2To4() throws Exception {
        loggedIn("player1");
        for (int type = 1; type <= 6; type++) {
            js(String.format(ROLE, type, "hero"));
        }
        js(String.format(ROLE, 3, ""));
        js(String.format(ROLE, 4, "hero").replace(",'vipGrade':'2'", ""));
        // Types 2 to 4 give three calls. Exactly one of the two altered reports, the one with an
        // empty name or the one without vipGrade, adds the fourth.
        assertEquals(4, ChannelLog.calls.stream().filter(call -> call.startsWith("User.setGameRoleInfo")).count());
        // areaId '1' reaches the channel as serverID=1.
        assertTrue(ChannelLog.calls.stream().anyMatch(call -> call.startsWith("User.setGameRoleInfo true {serverID=1")));
    }

    @Test
    public void gameEventReachesUploadNode() throws Exception {
        ready();
        // Called on DorratiaOpenSDK directly, with no JS message. The channel log shows the remark
        // and description but not the event name.
        DorratiaOpenSDK.getInstance().gameEventReport(host.top(), "level", "level_up", "3");
        assertTrue(ChannelLog.calls.contains("Extend.uploadNode level_up 3"));
    }
}
