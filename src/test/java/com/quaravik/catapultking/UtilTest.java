/*
 * Checks wwUtil: the queue that runOnMainThread fills and dispatchPendingRunnables drains, the
 * device queries the engine makes, network state, and percent-escape decoding. Queued jobs run
 * only when dispatchPendingRunnables is called, at most five per call and in queue order. A job
 * that throws ends that call and leaves the rest queued.
 */
package com.quaravik.catapultking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.quaravik.wwlibandroid.wwUtil;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    @Test
    public void jobsRunOnTheEngineThreadInOrderFiveAFrame() {
        List<Integer> ran = new ArrayList<>();
        for (int job = 0; job < 7; job++) {
            // The lambda needs an effectively final copy of the loop counter.
            int number = job;
            wwUtil.runOnMainThread(() -> ran.add(number));
        }
        // With seven jobs queued, the first dispatch runs jobs 0 to 4 and leaves 5 and 6 for the
        // next.
        wwUtil.dispatchPendingRunnables();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), ran);
        wwUtil.dispatchPendingRunnables();
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6), ran);
    }

    @Test
    public void aThrowingJobStopsTheRestOfThatFrame() {
        List<String> ran = new ArrayList<>();
        wwUtil.runOnMainThread(() -> ran.add("first"));
        wwUtil.runOnMainThread(() -> {
            throw new IllegalStateException("engine job failed");
        });
        wwUtil.runOnMainThread(() -> ran.add("third"));
        // The exception escapes the dispatch, and the throwing job does not run again. The third
        // job stays queued and runs on the next call.
        assertThrows(IllegalStateException.class, wwUtil::dispatchPendingRunnables);
        assertEquals(Arrays.asList("first"), ran);
        wwUtil.dispatchPendingRunnables();
        assertEquals(Arrays.asList("first", "third"), ran);
    }

    @Test
    public void theDeviceAnswersTheEngine() throws IOException {
        wwCatapultKingActivity activity = Game.launch("").get();
        // The engine's JniGetNativeActivity returns the activity created last, and
        // GetNativeActivity hands back that same instance.
        assertSame(activity, wwUtil.GetNativeActivity());

        // OpenURL starts a view intent for the URL with the no-history, single-top and
        // from-background flags set.
        wwUtil.OpenURL(activity, "http://localhost/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://localhost/news"), view.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_FROM_BACKGROUND,
                view.getFlags());

        wwUtil.SuspendNativeActivity(activity);
        // SuspendNativeActivity moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        wwUtil.TraceError("engine error");
        // TraceError logs under the "wwTRACE" tag.
        assertTrue(Game.logged("wwTRACE", "engine error"));

        // The first line of /proc/meminfo reads like "MemTotal: 16384 kB", so its second field
        // times 1024 gives bytes; here 16384 × 1024 = 16777216, the value GetTotalDeviceMemory
        // must match.
        String[] memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+");
        assertEquals(Long.parseLong(memTotal[1]) * 1024, wwUtil.GetTotalDeviceMemory());
    }

    @Test
    public void aNetworkCountsAsConnectingBeforeItCountsAsConnected() {
        wwCatapultKingActivity activity = Game.launch("").get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<String> answers = new ArrayList<>();
        for (NetworkInfo.State state : new NetworkInfo.State[] {NetworkInfo.State.CONNECTED, NetworkInfo.State.CONNECTING}) {
            // Each pass installs an active Wi-Fi network whose detailed state has the same name as
            // the state.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
            answers.add(wwUtil.HasNetworkConnectivity(activity) + " " + wwUtil.HasNetworkConnectivityOrConecting(activity));
        }
        shadowOf(connectivity).setActiveNetworkInfo(null);
        answers.add(wwUtil.HasNetworkConnectivity(activity) + " " + wwUtil.HasNetworkConnectivityOrConecting(activity));
        // CONNECTED counts for both checks, CONNECTING counts only for the or-connecting check,
        // and no active network counts for neither.
        assertEquals(Arrays.asList("true true", "false true", "false false"), answers);
    }

    @Test
    public void aBadPercentEscapeGivesAnEmptyString() {
        // "%20" becomes a space and the three escapes "%E4%B8%AD" become one UTF-8 character. A
        // malformed escape such as "%zz" gives an empty string instead of throwing.
        assertEquals("a 中", wwUtil.ConvertToUnicodeStringUsingPercentEscapes("a%20%E4%B8%AD"));
        assertEquals("", wwUtil.ConvertToUnicodeStringUsingPercentEscapes("100%zz"));
    }
}
