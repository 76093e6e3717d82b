// Stand-in for the Egret native engine (the game's JS host, not to be had here): the type of an
// interface between JS and the app.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
