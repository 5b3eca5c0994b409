/*
 * Checks, under Robolectric, how the app turns push messages into launcher badges. Each test
 * broadcasts push intents to the app and runs the main looper so the receivers finish. It then
 * reads back two things: the badge counts the app broadcast and the count stored in shared
 * preferences. A fake launcher receiver is registered before every test. The badge handler must be
 * given a context before resetBadge is called.
 */
package com.valleto.classicslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.valleto.networkshortcutbadger.BadgerNotificationHandler;
import com.valleto.networkshortcutbadger.ShortcutBadgerReceiver;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import valleto.com.sn.SNApplication;

@RunWith(RobolectricTestRunner.class)
public class AppManifestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Stands in for the device's launcher, which shows the badge. */
    @Before
    public void installLauncher() {
        // Registers a receiver with an intent filter for the badge-update action, so a badge
        // broadcast has a launcher component to resolve to.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badge");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(
                launcher, new IntentFilter("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE"));
    }

    private void push(String increase, int notificationId) {
        // The flag goes into the custom JSON as a quoted string; notificationId is the other extra
        // the tests vary.
        push(new Intent().putExtra("custom", "{\"a\":{\"shouldIncreaseBadgeCount\":\"" + increase + "\"}}")
                .putExtra("notificationId", notificationId));
    }

    private void push(Intent extras) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.valleto.classicslots")
                .putExtras(extras));
        // Delivers the queued broadcast to its receivers before the test reads any result.
        ShadowLooper.idleMainLooper();
    }

    private List<Integer> badges() {
        // Keeps every broadcast carrying badge_count, in send order; the -1 default never appears
        // because the filter requires the extra.
        return shadowOf(app).getBroadcastIntents().stream().filter(intent -> intent.hasExtra("badge_count"))
                .map(intent -> intent.getIntExtra("badge_count", -1)).collect(Collectors.toList());
    }

    private int storedCount() {
        // Gives -1 when no count has been stored yet.
        return app.getSharedPreferences(ShortcutBadgerReceiver.MY_PREFS_NAME, 0).getInt("badgeCount", -1);
    }

    @Test
    public void applicationIsSNApplication() {
        assertTrue(app instanceof SNApplication);
    }

    @Test
    public void pushesCountOnTheBadge() {
        // Two true pushes should show 1 and 2, and the false push changes nothing. The push with
        // id 7 should raise the stored count to 3 without sending a badge broadcast.
        push("true", 0);
        push("true", 0);
        push("false", 0);
        push("true", 7);
        assertEquals(List.of(1, 2), badges());
        assertEquals(3, storedCount());
    }

    @Test
    public void pushFindsTheFlagAfterOtherTextAndSkipsPushesWithoutIt() {
        // Neither an empty push nor one without a custom extra should show a badge. A flag that
        // comes after other keys, with a space before its value, should show one.
        push(new Intent());
        push(new Intent().putExtra("title", "Free spins"));
        push(new Intent().putExtra("custom", "{\"alert\":\"Free spins today\",\"a\":{\"shouldIncreaseBadgeCount\": \"true\"}}"));
        assertEquals(List.of(1), badges());
    }

    @Test
    public void resetBadgeShowsZeroThenCountsFromOne() {
        push("true", 0);
        BadgerNotificationHandler.setContext(app);
        BadgerNotificationHandler.resetBadge();
        assertEquals(0, storedCount());
        push("true", 0);
        // resetBadge stores 0 and broadcasts 0, and the next push counts up from there to 1.
        assertEquals(List.of(1, 0, 1), badges());
    }
}
