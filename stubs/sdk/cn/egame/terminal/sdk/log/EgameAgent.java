// Stand-in for China Telecom's SDK, which no registry serves: its usage log, which here only logs.
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
    private static final String TAG = "ChinaTelecomStandIn";

    public static void onResume(Context context) {
        Log.i(TAG, "EgameAgent.onResume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "EgameAgent.onPause");
    }
}
