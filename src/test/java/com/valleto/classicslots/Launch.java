/*
 * Prints rather than asserts, so a run shows how the app starts. It reports the application class,
 * the URL OpenUrlData keeps, the frame and Unity view sizes after forcing the aspect ratio, and
 * every log line.
 */
package com.valleto.classicslots;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.valleto.androidjnihelper.AndroidJNIHelper;
import com.valleto.networkshortcutbadger.BadgerNotificationHandler;
import com.valleto.openurldata.OpenUrlData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: the application from the manifest, OpenUrlData opened by a deep link
 * (-Durl=...) on a wide screen, then what the game's Unity scripts call at start.
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp-land")
public class Launch {

    @Test
    public void start() {
        // Without -Durl the bonus link with id 7 is used.
        Uri url = Uri.parse(System.getProperty("url", "classicslots://bonus?id=7"));
        Activity game = Robolectric.buildActivity(OpenUrlData.class, new Intent(Intent.ACTION_VIEW, url)).setup().get();
        // The content view's first child is the Unity view; its parent is the frame whose size is
        // printed.
        View unity = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);

        AndroidJNIHelper.initialize();
        AndroidJNIHelper.forceAspectRatio();
        // Runs the tasks queued on the main looper before any sizes are read.
        ShadowLooper.idleMainLooper();
        // The handler gets a context before resetBadge, the same order AppManifestTest uses.
        BadgerNotificationHandler.setContext(game.getApplicationContext());
        BadgerNotificationHandler.resetBadge();

        View frame = (View) unity.getParent();
        System.out.println("Application: " + game.getApplication().getClass().getName());
        System.out.println("URL the game reads: " + OpenUrlData.getResumedUri());
        System.out.println("Frame: " + frame.getWidth() + " x " + frame.getHeight()
                + " px, Unity view: " + unity.getWidth() + " x " + unity.getHeight() + " px");
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            // Newlines are replaced so each log entry prints on one line.
            System.out.println("log " + log.tag + ": " + log.msg.replace('\n', ' '));
        }
    }
}
