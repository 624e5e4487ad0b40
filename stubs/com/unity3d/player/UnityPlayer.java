/*
 * Stand-in for Unity's player (the 3D engine that draws the race viewer): a plain empty view that
 * keeps the messages it is sent and draws nothing. In place of the engine's scene it sets the
 * activity's flags that the scene sets through Unity's Java bridge: unityReady and unityGUIready
 * once it runs and again after race data is received, unityLive after setLiveRace.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    /** Each message sent, as "object.method(data)". */
    public static final List<String> MESSAGES = Collections.synchronizedList(new ArrayList<String>());

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String object, String method, String data) {
        MESSAGES.add(object + "." + method + "(" + data + ")");
        if (method.equals("ReceiveNativeData")) {
            setFlag("unityGUIready");
        } else if (method.equals("setLiveRace")) {
            setFlag("unityLive");
        }
    }

    private static void setFlag(String name) {
        for (Class<?> type = currentActivity.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.setBoolean(currentActivity, true);
                return;
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        Log.e("UnityPlayer", "no flag " + name);
    }

    public View getView() {
        return this;
    }

    public void resume() {
        setFlag("unityReady");
        setFlag("unityGUIready");
    }

    public void pause() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
