package com.zaldalor.VirtualEye;

/**
 * Holds the running viewer activity, which its dialogs, toasts and the viewer messages go
 * through.
 */
public class UnityManagerSingleton {

    private static final UnityManagerSingleton ourInstance = new UnityManagerSingleton();

    private UnityPlayerActivity unityPlayer;

    public static UnityManagerSingleton getInstance() {
        return ourInstance;
    }

    private UnityManagerSingleton() {
    }

    public void setUnityPlayer(UnityPlayerActivity unityPlayer) {
        this.unityPlayer = unityPlayer;
    }

    public UnityPlayerActivity getUnityPlayer() {
        return unityPlayer;
    }
}
