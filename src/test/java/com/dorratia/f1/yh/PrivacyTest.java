/*
 * Robolectric tests of the consent dialog shown at launch and of its two policy links; whether
 * channel init happened is read from the channel log.
 */
package com.dorratia.f1.yh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorratia.PrivacyWebActivity;
import com.dorratia.start.Host;
import com.fzhdxiaomi.ChannelLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends GameTest {

    @Test
    public void consentIsAskedOnceAndInitGoesOn() throws Exception {
        // The dialog shows on first launch, and no channel init happens until 同意 is tapped. On the
        // second launch no dialog shows, so the consent was kept.
        host = Host.launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ChannelLog.calls.stream().anyMatch(call -> call.startsWith("Sdk.init")));
        host.tap("同意");
        assertTrue(ChannelLog.calls.stream().anyMatch(call -> call.startsWith("Sdk.init")));
        host = Host.launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ChannelLog.calls.stream().anyMatch(call -> call.startsWith("Sdk.init")));
    }

    @Test
    public void refusingEndsTheProgramWithoutInit() throws Exception {
        host = Host.launch();
        // The game asks for init before the choice is made, so the test also checks that this
        // request is left unanswered after a refusal.
        js("{'key':'init'}");
        // Tapping 退出 ends the program, which surfaces here as Host.Exit. settle then lets any
        // pending work run before the checks.
        assertThrows(Host.Exit.class, () -> host.tap("退出"));
        host.settle();
        assertTrue(ChannelLog.calls.stream().noneMatch(call -> call.startsWith("Sdk.init")));
        assertNull(host.toJS("init"));
    }

    @Test
    public void eachLinkOpensItsPage() throws Exception {
        host = Host.launch();
        // Each link opens PrivacyWebActivity on the URL from its matching string resource; back
        // leaves that page before the second link is tapped.
        host.tap("用户协议书");
        assertEquals(host.top().getString(R.string.dorratia_user_agreement_url), loadedUrl());
        host.back();
        host.tap("隐私权政策");
        assertEquals(host.top().getString(R.string.dorratia_privacy_policy_url), loadedUrl());
    }

    private String loadedUrl() {
        assertTrue(host.top() instanceof PrivacyWebActivity);
        // PrivacyWebActivity's content view is its WebView, so it is the first child of
        // android.R.id.content, and its shadow reports the last URL it loaded.
        return shadowOf((WebView) ((ViewGroup) host.top().findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }
}
