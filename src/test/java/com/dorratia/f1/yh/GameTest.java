/*
 * Shared steps for the Robolectric tests. ready launches the program, taps 同意, sends init and
 * checks that an init answer arrives. loggedIn then sends a real login, types the given account
 * and taps 登录.
 */
package com.dorratia.f1.yh;

import static org.junit.Assert.assertNotNull;

import com.dorratia.start.Host;

/**
 * The program from its start, with the consent given and the game's init answered.
 */
abstract class GameTest {
    Host host;

    void ready() throws Exception {
        host = Host.launch();
        host.tap("同意");
        js("{'key':'init'}");
        assertNotNull(host.toJS("init"));
    }

    void loggedIn(String account) throws Exception {
        ready();
        js("{'key':'login','data':{'isTest':false}}");
        host.type(account);
        host.tap("登录");
    }

    /** A message from the game's JS, written with ' for ". */
    void js(String message) {
        host.send("sendToNative", message.replace('\'', '"'));
    }
}
