// Stands in for the Unity engine, a host that is not rebuilt here: only what the plug-ins call.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a UnityPlayer as its content view.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new UnityPlayer(this));
    }
}
