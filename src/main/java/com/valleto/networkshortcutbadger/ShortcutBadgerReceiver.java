/*
 * Broadcast receiver that raises the launcher badge for incoming notification intents. It ignores
 * intents with a non-zero notificationId and loads the stored count from shared preferences. Only
 * when the custom extra sets shouldIncreaseBadgeCount to "true" does it apply that count and save
 * the next one. BadgerNotificationHandler writes 0 to the same preference when it resets the
 * badge.
 */
package com.valleto.networkshortcutbadger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

public class ShortcutBadgerReceiver extends BroadcastReceiver {

    private String TAG = ShortcutBadgerReceiver.class.getSimpleName();
    private int badgeCount = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        int notificationId = intent.getIntExtra("notificationId", 0);
        if (notificationId != 0) {
            Log.d(TAG, "Notification error in onReceive from ShortcutBadger");
            return;
        }

        SharedPreferences settings = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        if (settings != null)
        {
            badgeCount = settings.getInt("badgeCount", 1);
            // A stored 0 means the badge was reset, so the next badge shown is 1, the same as when
            // nothing was stored.
            if (badgeCount == 0) { badgeCount = 1; }
        }

        String additionalData = intent.getStringExtra("custom");
        if (additionalData != null && additionalData.contains("shouldIncreaseBadgeCount"))
        {
            // Reads the quoted value after the key, with or without spaces around the colon. Only
            // exactly "true" there increments the badge.
            Matcher keyValue = Pattern.compile("shouldIncreaseBadgeCount\"\\s*:\\s*\"([^\"]*)\"").matcher(additionalData);
            String jsonFoundKeyValueStr = keyValue.find() ? keyValue.group(1) : "";
            boolean shouldAddToBadge = jsonFoundKeyValueStr.equals("true");

            if (shouldAddToBadge)
                {
                // The badge shows the loaded value and the incremented value is saved for the next
                // notification: a stored 3 displays 3, then 4 is stored.
                ShortcutBadger.applyCount(context, badgeCount);
                badgeCount ++;

                SharedPreferences.Editor preferencesEditor = settings.edit();
                preferencesEditor.putInt("badgeCount", badgeCount);
                preferencesEditor.commit();
            }
        }
    }

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    public static final int MODE_PRIVATE = 0;
}
