/*
 * Clears the launcher badge and the stored count that ShortcutBadgerReceiver increments.
 * setContext must be called before resetBadge, because the static context is null until then.
 */
package com.valleto.networkshortcutbadger;

import android.content.Context;
import android.content.SharedPreferences;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgerNotificationHandler {

    private static String TAG = BadgerNotificationHandler.class.getSimpleName();
    private static Context appContext = null;

    public static void setContext(Context context) {
        appContext = context;
    }

    /**
     * Set badgeCount to 0 to reset the badge count.
     */
    public static void resetBadge() {
        ShortcutBadger.applyCount(appContext, 0);

        SharedPreferences settings = appContext.getSharedPreferences(ShortcutBadgerReceiver.MY_PREFS_NAME, ShortcutBadgerReceiver.MODE_PRIVATE);
        if (settings == null) { return; }
        SharedPreferences.Editor preferencesEditor = settings.edit();
        // Storing 0 makes the receiver restart from 1 on the next counted notification.
        preferencesEditor.putInt("badgeCount", 0);
        preferencesEditor.commit();
    }
}
