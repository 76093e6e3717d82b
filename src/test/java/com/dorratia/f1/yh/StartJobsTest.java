/*
 * Drives the app under Robolectric through Host and checks the results in the engine's sentToJS
 * list, in ChannelLog.calls and on disk under UpdateProxy.rootPath. Setup goes through host and
 * the ready and loggedIn helpers inherited from GameTest. Host.send runs the app until it is quiet
 * before it returns, so each assertion sees the settled state.
 */
package com.dorratia.f1.yh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dorratia.start.Host;
import com.fzhdxiaomi.ChannelLog;
import com.fzhdxiaomi.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends GameTest {

    /**
     * The path is joined without normalising, so "../../evil/b.json" names a file above the cache
     * root.
     */
    private File cached(String path) {
        return new File(UpdateProxy.rootPath, path);
    }

    /**
     * Lets tests quote with a single quote: "{'key':'clean'}" is sent as {"key":"clean"}, so no
     * value here may hold a quote of its own.
     */
    private void update(String message) {
        host.send("sendToNative_Update", message.replace('\'', '"'));
    }

    @Test
    public void launcherReachesMainActivityAndItsLifecycleTheChannel() throws Exception {
        host = Host.launch();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(ChannelLog.calls.containsAll(List.of("Sdk.onCreate", "Sdk.onStart", "Sdk.onResume")));
    }

    @Test
    public void getSafeHeight() throws Exception {
        ready();
        js("{'key':'getSafeHeight'}");
        // Passes only when the reply's data object holds a whole-number safeHeight as its only
        // field.
        assertTrue(host.toJS("getSafeHeight").matches("\\{.*\"data\":\\{\"safeHeight\":\\d+}.*"));
    }

    @Test
    public void logoutAndOneSwitchAccountAtATime() throws Exception {
        loggedIn("player1");
        js("{'key':'logout'}");
        assertTrue(host.toJS("logout").contains("\"data\":0"));
        String message = "{\"key\":\"switchaccount\"}";
        // Calling the engine directly skips Host.settle, so this switch is still unfinished when
        // the next one arrives. The checks below expect one switchaccount reply to JS and two
        // User.logout calls in all: the logout's and one switch's.
        host.engine().callFromJS("sendToNative", message);
        host.send("sendToNative", message);
        assertEquals(1, host.engine().sentToJS.stream().filter(m -> m.contains("switchaccount")).count());
        assertEquals(2, ChannelLog.calls.stream().filter("User.logout"::equals).count());
    }

    @Test
    public void cleanDeletesTheCache() throws Exception {
        ready();
        update("{'key':'saveLocalMd5','url':'resource/a.json','data':{'md5':'1'}}");
        js("{'key':'clean'}");
        // The cache root directory itself must be gone, not only the file saved just above.
        assertFalse(new File(UpdateProxy.rootPath).exists());
        assertEquals("{\"key\":\"clean\"}", host.toJS("clean"));
    }

    @Test
    public void saveLocalMd5WritesInsideTheCacheOnly() throws Exception {
        ready();
        update("{'key':'saveLocalMd5','url':'resource/a.json','data':{'md5':'1'}}");
        assertEquals("{\"md5\":\"1\"}", Files.readString(cached("resource/a.json").toPath()));
        update("{'key':'saveLocalMd5','url':'../../evil/b.json','data':{'md5':'2'}}");
        // A url that climbs out of the cache root gets no file and, by the count below, no
        // sendToJS_Update reply.
        assertFalse(cached("../../evil/b.json").exists());
        assertEquals(1, host.engine().sentToJS.stream().filter(m -> m.startsWith("sendToJS_Update")).count());
    }

    @Test
    public void preloadCachesTheServedFile() throws Exception {
        ready();
        update("{'key':'preload','url':'resource/default.res.json'}");
        assertEquals(Files.readString(new File("stubs/server/game/resource/default.res.json").toPath()),
                Files.readString(cached("resource/default.res.json").toPath()));
        // The reply is matched exactly, with the slash escaped as "\/".
        assertTrue(host.engine().sentToJS.contains("sendToJS_Update {\"key\":\"preload\",\"url\":\"resource\\/default.res.json\"}"));
    }

    @Test
    public void backAsksBeforeTheGameEnds() throws Exception {
        ready();
        host.back();
        host.tap("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.back();
        // Confirming ends the process: the app's System.exit surfaces as Host.Exit, and its status
        // must be 0.
        assertEquals(0, assertThrows(Host.Exit.class, () -> host.tap("确定")).status);
        // With the channel's own exit dialog, back exits through Sdk.exit with no game dialog to
        // tap.
        Platform.getInstance().showExitDialog = true;
        assertThrows(Host.Exit.class, () -> host.back());
        assertTrue(ChannelLog.calls.contains("Sdk.exit"));
    }
}
