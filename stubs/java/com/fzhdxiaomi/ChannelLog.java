// Stand-in for the channel login/pay SDK (com.fzhdxiaomi, a sign-in and billing service): what reached
// the channel, printed and kept, one line a call.
package com.fzhdxiaomi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChannelLog {
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    static void log(String call) {
        System.out.println("[channel] " + call);
        calls.add(call);
    }
}
