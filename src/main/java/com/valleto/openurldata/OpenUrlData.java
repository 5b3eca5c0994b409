/*
 * Unity activity that records the URI the app was opened with. onCreate stores the launch URI
 * before Unity starts. onNewIntent stores any later URI and pushes it to the Unity object
 * OpenUriData, and getResumedUri returns the last stored value.
 */
package com.valleto.openurldata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class OpenUrlData extends UnityPlayerActivity {

    private static String TAG = OpenUrlData.class.getSimpleName();
    private static String resumedUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Uri uriData = this.getIntent().getData();

        if (uriData != null) {
            resumedUri = uriData.toString();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Called when a new intent arrives while the activity is already running.
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            // A new intent without data sets the stored URI to an empty string, and Unity is still
            // notified.
            resumedUri = "";
        } else {
            resumedUri = uri.toString();
        }

        // Pass the uri to the OpenUriData object in Unity.
        UnityPlayer.UnitySendMessage("OpenUriData", "handleUri", resumedUri);
    }

    public static String getResumedUri() {
        return resumedUri;
    }
}
