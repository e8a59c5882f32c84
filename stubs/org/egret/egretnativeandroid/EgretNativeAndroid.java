// Stand-in for the Egret native engine (not served by any registry). No game script runs here:
// the game's side is played through call(), and what the app sends the game is kept in sent.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    /** What the app sent to the game with callExternalInterface, in order, as "name: message". */
    public final List<String> sent = new ArrayList<>();

    /**
     * Starts no engine; context only builds the frame.
     */
    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    /** The game's surface; here an empty frame. */
    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        externalInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        // Only recorded here; the engine would pass message to the game script listening under
        // name.
        sent.add(name + ": " + message);
    }

    /** Plays the game's side: calls the interface that the app registered under name. */
    public void call(String name, String message) {
        INativePlayer.INativeInterface callback = externalInterfaces.get(name);
        if (callback == null) {
            throw new IllegalArgumentException("no external interface " + name);
        }
        callback.callback(message);
    }
}
