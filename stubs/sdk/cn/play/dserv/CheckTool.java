// Stand-in for China Telecom's SDK, which no registry serves: its store page and exit dialog. No one
// is here to confirm the exit dialog, so it answers cancel and the process goes on.
package cn.play.dserv;

import android.content.Context;
import android.util.Log;

public class CheckTool {
    private static final String TAG = "ChinaTelecomStandIn";

    public static void more(Context context) {
        Log.i(TAG, "CheckTool.more: the carrier's store page");
    }

    public static void exit(Context context, ExitCallBack callBack) {
        Log.i(TAG, "CheckTool.exit: the exit dialog, cancelled");
        callBack.cancel();
    }
}
