// Stand-in for the Egret native engine (not served by any registry): the interface type that the
// app's callbacks implement.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
