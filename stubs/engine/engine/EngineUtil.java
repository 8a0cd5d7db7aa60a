// Stand-in for the game's native engine, which is not part of the project: its side of
// wwUtil's JNI, giving back the activity that was created.
package engine;

import android.app.NativeActivity;

import com.quaravik.wwlibandroid.wwUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(wwUtil.class)
public class EngineUtil {
    @Implementation
    protected static NativeActivity JniGetNativeActivity() {
        return EngineActivity.created;
    }
}
