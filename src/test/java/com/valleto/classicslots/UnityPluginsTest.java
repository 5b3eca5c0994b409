/*
 * Drives the Unity plug-ins under Robolectric against the stubbed UnityPlayer. The letterbox
 * helper builds OpenUrlData, runs initialize and forceAspectRatio, and idles the looper. The tests
 * then compare the Unity view with its parent frame on wide and tall screens. Other tests clear
 * the current activity to reach the helper's failure path, and send deep links, reading what the
 * stub logs for UnitySendMessage.
 */
package com.valleto.classicslots;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.valleto.androidjnihelper.AndroidJNIHelper;
import com.valleto.openurldata.OpenUrlData;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginsTest {

    private static View letterbox() {
        Activity activity = Robolectric.buildActivity(OpenUrlData.class).setup().get();
        // The first child of the content view is the Unity view.
        View unity = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AndroidJNIHelper.initialize();
        AndroidJNIHelper.forceAspectRatio();
        ShadowLooper.idleMainLooper();
        return unity;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    public void wideScreenCentresUnityViewAt9by16InBlackFrame() {
        View unity = letterbox();
        View frame = (View) unity.getParent();
        assertEquals(Color.BLACK, ((ColorDrawable) frame.getBackground()).getColor());
        // The frame is expected to be 800 × 312 px. Then 312 × 16 / 9 = 554.67 gives the width
        // 554, and (800 − 554) / 2 = 123 centres the view.
        assertEquals(List.of(800, 312, 554, 312, 123),
                List.of(frame.getWidth(), frame.getHeight(), unity.getWidth(), unity.getHeight(), unity.getLeft()));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-port")
    public void tallScreenKeepsWholeFrame() {
        View unity = letterbox();
        View frame = (View) unity.getParent();
        // On a portrait screen the Unity view is expected to fill its frame exactly.
        assertEquals(List.of(frame.getWidth(), frame.getHeight()), List.of(unity.getWidth(), unity.getHeight()));
    }

    @Test
    public void initializeWithoutActivityLogsAndReturns() {
        // With no current activity set, initialize should log the failure as the second entry
        // under its tag.
        UnityPlayer.currentActivity = null;
        AndroidJNIHelper.initialize();
        assertEquals("Failed to get current Activity from UnityPlayer", logs("AndroidJNIHelper Plugin").get(1));
    }

    @Test
    public void deepLinkReachesTheGame() {
        String url = "classicslots://bonus?id=7";
        ActivityController<OpenUrlData> game =
                Robolectric.buildActivity(OpenUrlData.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup();
        assertEquals(url, OpenUrlData.getResumedUri());

        // A later launch with no data leaves the kept URL unchanged.
        Robolectric.buildActivity(OpenUrlData.class).setup();
        assertEquals(url, OpenUrlData.getResumedUri());

        game.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("classicslots://gift")));
        game.newIntent(new Intent());
        // Each new intent reaches Unity as OpenUriData handleUri with its URI, and an intent
        // without data gives an empty message. The launches above log nothing under Unity.
        assertEquals(List.of("OpenUriData handleUri classicslots://gift", "OpenUriData handleUri "), logs("Unity"));
    }
}
