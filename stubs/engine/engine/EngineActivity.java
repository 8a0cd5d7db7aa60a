// Stand-in for the game's native engine, which is not part of the project: a Robolectric shadow of
// NativeActivity whose onCreate does Activity's part and loads no native library.
package engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class EngineActivity extends ShadowActivity {
    /** The activity that was created last, which the engine asks for through JniGetNativeActivity. */
    static NativeActivity created;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        created = (NativeActivity) realActivity;
        reflector(ActivityOnCreate.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityOnCreate {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
