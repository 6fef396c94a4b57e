// Stand-in for Unity's com.unity3d.player.UnityPlayerActivity: the activity the game runs in.
// The player view is not needed here; subclasses override the Activity lifecycle as they please.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
