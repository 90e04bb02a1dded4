// Stand-in for the OpenInstall SDK (com.fm.openinstall, an install-attribution service that cannot be
// reached here). It reads nothing but the intent it is given: a wake-up link's query parameters
// "channel" and "data" become the AppData; an intent without them brings no wake-up call.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {

    private OpenInstall() {
    }

    /**
     * Does nothing in this stub, unlike the SDK, whose init starts it up.
     */
    public static void init(Context context) {
    }

    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || adapter == null || !uri.isHierarchical()) {
            return false;
        }
        String channel = uri.getQueryParameter("channel");
        String data = uri.getQueryParameter("data");
        if (channel == null && data == null) {
            return false;
        }
        adapter.onWakeUp(new AppData(channel == null ? "" : channel, data == null ? "" : data));
        return true;
    }
}
