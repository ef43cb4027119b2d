package jp.co.evbelio.android.plushome.lib.v3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * アプリケーション。<br>
 * イベント計測の FirebaseAnalytics と AppEventsLogger を起動時に一度だけ生成して保持する。
 */
public class Application extends android.app.Application {

    /** FirebaseAnalytics */
    @Nullable
    private FirebaseAnalytics firebaseAnalytics;

    /** facebook analytics */
    @Nullable
    private AppEventsLogger appEventsLogger;

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs once per process, so each tracker is built once and shared through the
        // getters. Both getters give null until then.
        firebaseAnalytics = createFirebaseAnalytics(this);
        appEventsLogger = createAppEventLogger(this);
    }

    /**
     * @return 起動時に生成した FirebaseAnalytics
     */
    @Nullable
    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    /**
     * @return 起動時に生成した facebook analytics
     */
    @Nullable
    public AppEventsLogger getAppEventsLogger() {
        return appEventsLogger;
    }

    /**
     * FirebaseAnalytics を生成する
     *
     * @param context Context
     * @return FirebaseAnalytics
     */
    @NonNull
    public static FirebaseAnalytics createFirebaseAnalytics(@NonNull final Context context) {
        // Static, so a tracker can be had from any Context, not only through this Application.
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * facebook analytics を生成する
     *
     * @param context Context
     * @return facebook analytics
     */
    @NonNull
    public static AppEventsLogger createAppEventLogger(@NonNull final Context context) {
        return AppEventsLogger.newLogger(context);
    }
}
