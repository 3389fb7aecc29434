// Stand-in for Countly analytics (ly.count.android.sdk): there is no analytics server here, so sessions and events
// are written to the log; timed events are timed from startEvent to endEvent.
package ly.count.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Countly {
    private static final String TAG = "Countly";
    private static final Countly INSTANCE = new Countly();
    private final Map<String, Long> timedEvents = new HashMap<>();
    private int activityCount;

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getName());
    }

    public synchronized Countly init(Context context, String serverURL, String appKey) {
        Log.d(TAG, "init " + serverURL);
        return this;
    }

    public synchronized void onStart(Activity activity) {
        if (activityCount++ == 0) {
            Log.d(TAG, "session begins with " + activity.getClass().getName());
        }
    }

    public synchronized void onStop() {
        if (activityCount > 0 && --activityCount == 0) {
            Log.d(TAG, "session ends");
        }
    }

    public synchronized void recordEvent(String key, Map<String, String> segmentation, int count, double sum) {
        Log.d(TAG, "event " + key + " " + segmentation + " count " + count + " sum " + sum);
    }

    public synchronized void startEvent(String key) {
        timedEvents.put(key, System.currentTimeMillis());
    }

    /** Records the event with the seconds since startEvent; false when it was not started. */
    public synchronized boolean endEvent(String key, Map<String, String> segmentation, int count, double sum) {
        Long start = timedEvents.remove(key);
        if (start == null) {
            return false;
        }
        Log.d(TAG, "event " + key + " " + segmentation + " count " + count + " sum " + sum
                + " duration " + (System.currentTimeMillis() - start) / 1000.0 + "s");
        return true;
    }
}
