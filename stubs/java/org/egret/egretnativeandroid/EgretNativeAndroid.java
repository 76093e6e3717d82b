// Stand-in for the Egret native engine (the game's JS host, not to be had here): it keeps the
// interfaces the app registers, lets the game's JS side (the start, the tests) call them, and prints
// and keeps each message the app sends to JS.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgretNativeAndroid {
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    /** Each message to JS, as "interface message". */
    public final List<String> sentToJS = new CopyOnWriteArrayList<>();
    private final FrameLayout rootFrameLayout;

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        interfaces.put(name, nativeInterface);
    }

    /**
     * Only prints and records the message; the real engine delivers it to the game's JS side.
     */
    public void callExternalInterface(String name, String message) {
        System.out.println("[engine] to JS " + name + " " + message);
        sentToJS.add(name + " " + message);
    }

    /** The game's JS side calls an interface that the app registered. */
    public void callFromJS(String name, String message) {
        interfaces.get(name).callback(message);
    }

    /**
     * Always returns true and loads nothing; the real engine starts the game at gameUrl.
     */
    public boolean initialize(String gameUrl) {
        System.out.println("[engine] game started at " + gameUrl);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void exitGame() {
        System.out.println("[engine] exitGame");
    }
}
