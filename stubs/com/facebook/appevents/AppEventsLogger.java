/*
 * Stand-in for Facebook's app events logger, an ad-measurement service that needs Facebook's
 * servers and an app id. It keeps only the members that the project calls and sends nothing:
 * every event it is given is written, name, value and parameters, to android.util.Log under the
 * tag "AppEventsLogger".
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        // Facebook's SDK sends events to its servers; this stub only logs.
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + valueToSum + " " + parameters);
    }
}
