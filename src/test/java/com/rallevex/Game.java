package com.rallevex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the system does and reads what reached the engine. */
public class Game {
    public static ActivityController<GameActivity> start() {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        idle();
        return game;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, after the main looper (the GL thread here) has run. */
    public static List<String> logs(String tag) {
        idle();
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.add(item.msg);
        }
        return out;
    }

    public static List<String> script() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }
}
