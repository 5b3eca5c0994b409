/*
 * Plugin helpers called from Unity that find the Unity player view and, on request, letterbox it.
 * initialize must run first: it stores the current activity and the first child of the content
 * frame. forceAspectRatio then moves that view into a new black FrameLayout on the UI thread. Once
 * the wrapper is measured, a one-shot layout listener compares height/width with 9/16 and, when
 * the screen is wider than that, gives the view a centred size with those proportions.
 */
package com.valleto.androidjnihelper;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public final class AndroidJNIHelper {

    /**
     * Both stay null until initialize succeeds, and the other methods dereference them.
     */
    private static Activity sUnityActivity = null;
    private static ViewGroup sUnityPlayerView;

    private static final String logTag = "AndroidJNIHelper Plugin";
    /**
     * Equals 0.5625; a height/width ratio below this means the screen is wider than 9:16 portrait.
     */
    private static final float SCREEN_RATIO_TARGET = 9f / 16f;

    public static void initialize() {
        Log.e(logTag, "Starting plugin AndroidJNIHelper");

        sUnityActivity = UnityPlayer.currentActivity;
        if (sUnityActivity == null) {
            Log.e(logTag, "Failed to get current Activity from UnityPlayer");
            return;
        }

        // The view that is later reparented is whichever child sits first inside the content frame
        // at this moment.
        sUnityPlayerView = (ViewGroup) ((ViewGroup) sUnityActivity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Wraps the Unity view in a black frame. If the screen's height/width ratio is lower than 9:16,
     * the Unity view is resized to a centred 9:16 area.
     */
    public static void forceAspectRatio() {
        final FrameLayout unityViewWrapper = new FrameLayout(sUnityActivity);
        unityViewWrapper.setBackgroundColor(Color.BLACK);


        sUnityActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                replaceLayout(unityViewWrapper);
            }
        });
    }

    private static void replaceLayout(final FrameLayout unityViewWrapper){

        final ViewGroup unityParent = ((ViewGroup) sUnityPlayerView.getParent());
        // The view must be detached from its current parent first, because addView throws
        // IllegalStateException for a view that already has a parent.
        unityParent.removeView(sUnityPlayerView);
        unityViewWrapper.addView(sUnityPlayerView);
        sUnityActivity.setContentView(unityViewWrapper);

        // When unityViewWrapper gets measured, then onGlobalLayout will be called
        sUnityPlayerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once rather than on every later
                // layout pass.
                sUnityPlayerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final int height = unityViewWrapper.getMeasuredHeight();
                final int width = unityViewWrapper.getMeasuredWidth();

                final float ratio = (float) height / width;

                String logInfo = "Resolution info: ";
                logInfo += "\nheight: " + height + "px";
                logInfo += "\nwidth: " + width + "px";
                logInfo += "\nratio (h/w): " + ratio;

                Log.d(logTag, logInfo);

                if (ratio < SCREEN_RATIO_TARGET) {
                    Log.d(logTag, "Screen ratio is lower than 9:16 (" + SCREEN_RATIO_TARGET + "), forcing aspect ratio of 9:16");
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sUnityPlayerView.getLayoutParams();
                    // Example: a 1080x2400 wrapper gives 0.45 < 0.5625, so the width becomes
                    // (int)(1080 / 0.5625) = 1920, leaving black bars on both sides.
                    layoutParams.width = (int) (height / SCREEN_RATIO_TARGET);
                    layoutParams.height = height;
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    sUnityPlayerView.setLayoutParams(layoutParams);

                    Log.d(logTag, "Updated resolution to: " + layoutParams.height + "x" + layoutParams.width);
                }
            }
        });
    }
}
