package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Set;

import jp.co.evbelio.android.plushome.lib.v3.Application;
import jp.co.evbelio.android.plushome.lib.v3.R;

/**
 * イベント計測。
 */
public final class Analyzer {

    /**
     * パラメータのキーに使える文字列の最大文字数。（Firebase Analytics）
     */
    private static final int PARAM_KEY_MAX_LENGTH = 40;

    /**
     * パラメータの値に使える文字列の最大文字数。（Firebase Analytics）
     */
    private static final int PARAM_VALUE_MAX_LENGTH = 100;

    /**
     * パラメータ数  の最大値。（Firebase Analytics）
     */
    private static final int PARAM_MAX_SIZE = 25;

    /**
     * イベント名に使える文字列の最大文字数。 （Firebase Analytics）
     */
    private static final int EVENT_MAX_LENGTH = 32;

    /**
     * Static utility only; never instantiated.
     */
    private Analyzer() {
    }

    /**
     * 購入
     *
     * @param context コンテキスト
     * @param value   金額 (単位円)
     */
    public static void logPurchase(@NonNull final Context context, final double value) {
        // Either tracker may be null; each send is skipped independently, so a missing Firebase
        // instance does not block the Facebook event.
        final FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(context);
        if (firebaseAnalytics != null) {
            final Bundle params = new Bundle();
            // Currency is fixed to yen, so callers must pass the amount in yen.
            params.putString(FirebaseAnalytics.Param.CURRENCY, "JPY");
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
        }

        final AppEventsLogger appEventsLogger = getAppEventsLogger(context);
        if (appEventsLogger != null) {
            final Bundle params = new Bundle();
            // The Facebook side uses resource strings for the event name and currency key, unlike
            // Firebase, which uses its predefined constants.
            params.putString(context.getString(R.string.analytics_key_ltv_currency), "JPY");
            appEventsLogger.logEvent(
                    context.getString(R.string.analytics_event_ltv_purchase), value, params);
        }
    }

    /**
     * パラメーターをつけないイベント
     *
     * @param context 　　Context
     * @param eventId   イベント名のResourceId
     */
    public static void log(@NonNull final Context context, @StringRes final int eventId) {
        log(context, context.getString(eventId), null);
    }

    /**
     * パラメーターをつけないイベント
     *
     * @param context   Context
     * @param eventName イベント名
     */
    public static void log(@NonNull final Context context, @NonNull final String eventName) {
        log(context, eventName, null);
    }

    /**
     * パラメーターをつけるイベント
     *
     * @param context    　　Context
     * @param eventId   イベント名のResourceId
     * @param paramKeyId   パラメーターKeyのResourceId
     * @param paramValueId パラメーターValueのResourceId
     */
    public static void logWithParams(@NonNull final Context context,
                                     final int eventId, final int paramKeyId, final int paramValueId) {
        logWithParams(context, context.getString(eventId),
                context.getString(paramKeyId), context.getString(paramValueId));
    }

    /**
     * パラメーターをつけるイベント
     *
     * @param context    　　Context
     * @param eventId   イベント名のResourceId
     * @param paramKeyId   パラメーターKeyのResourceId
     * @param paramValue パラメーターValue
     */
    public static void logWithParams(@NonNull final Context context,
                                     final int eventId, final int paramKeyId, @NonNull final String paramValue) {
        logWithParams(context, context.getString(eventId),
                context.getString(paramKeyId), paramValue);
    }

    /**
     * パラメーターをつけるイベント
     *
     * @param context  　　  Context
     * @param eventName   イベント名
     * @param paramKey    パラメーターKey
     * @param paramValue  パラメーターValue
     */
    public static void logWithParams(@NonNull final Context context,
                                     @NonNull final String eventName,
                                     @NonNull final String paramKey,
                                     @NonNull final String paramValue) {
        // Only one key/value pair is sent, and both are truncated to the Firebase limits before
        // sending.
        final Bundle params = new Bundle();
        // パラメータをつける。
        addParam(params, paramKey, PARAM_KEY_MAX_LENGTH,
                paramValue, PARAM_VALUE_MAX_LENGTH);
        // イベントを送信する。
        log(context, eventName, params);
    }

    /**
     * パラメーターをつけるイベント
     *
     * @param context    Context
     * @param eventId   イベント名のResourceId
     * @param params    パラメーター
     */
    public static void logWithParams
    (@NonNull final Context context, @StringRes final int eventId,
     @NonNull final Bundle params) {
        logWithParams(context, context.getString(eventId), params);
    }

    /**
     * パラメーターをつけるイベント
     *
     * @param context    Context
     * @param eventName   イベント名
     * @param params    パラメーター
     */
    public static void logWithParams
    (@NonNull final Context context, @NonNull final String eventName,
     @NonNull final Bundle params) {
        // Only String values are read from the source bundle; values of other types come back null
        // and are dropped as empty.
        final Set<String> keys = params.keySet();
        final Bundle addParams = new Bundle();
        // パラメータをつける。
        addParams(params, addParams, keys, PARAM_KEY_MAX_LENGTH, PARAM_VALUE_MAX_LENGTH);
        // イベントを送信する。
        log(context, eventName, addParams);
    }

    /**
     * イベントパラメーター
     *
     * @param fromParams   追加元
     * @param toParams     追加先
     * @param keys        キー
     * @param maxKeyLength Keyの最大文字数
     * @param maxValueLength Valueの最大文字数
     */
    private static void addParams(@NonNull final Bundle fromParams, @NonNull final Bundle toParams, @NonNull final Set<String> keys, final int maxKeyLength, final int maxValueLength) {
        // Counts only the parameters actually added, so empty values do not use up the
        // 25-parameter limit.
        int size = 0;
        for (final String paramKey : keys) {
            // Stops after PARAM_MAX_SIZE entries; which keys survive depends on the Bundle's key
            // iteration order, which is not guaranteed.
            if (size >= PARAM_MAX_SIZE) {
                break;
            }
            final String paramValue = fromParams.getString(paramKey);
            if (!TextUtils.isEmpty(paramValue)) {
                addParam(toParams, paramKey, maxKeyLength,
                        paramValue, maxValueLength);
                size++;
            }
        }
    }

    /**
     * パラメーターをつける。<br/>
     * パラメーターが規定文字数を超えている場合は切り取られる。
     *
     * @param bundle 追加先
     * @param key    キー
     * @param maxKeyLength Keyの最大文字数
     * @param value  値
     * @param maxValueLength Valueの最大文字数
     */
    private static void addParam(@NonNull final Bundle bundle,
                                 @NonNull final String key, final int maxKeyLength,
                                 @NonNull final String value, final int maxValueLength
    ) {
        // Two distinct keys can collapse into one after truncation because cut keeps the tail; the
        // later put then overwrites the earlier one.
        bundle.putString(cut(key, maxKeyLength), cut(value, maxValueLength));
    }

    /**
     * イベント送信
     *
     * @param context   Context
     * @param eventName イベント名
     * @param params    パラメーター
     */
    private static void log(@NonNull final Context context, @NonNull final String eventName, @Nullable final Bundle params) {
        // イベント名を文字数制限に切り取る。
        final String event = cut(eventName, EVENT_MAX_LENGTH);

        // The event name is already cut to 32 characters here, so every public log path goes
        // through this limit.
        final FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics(context);
        if (firebaseAnalytics != null) {
            firebaseAnalytics.logEvent(event, params);
        }

        final AppEventsLogger appEventsLogger = getAppEventsLogger(context);
        if (appEventsLogger != null) {
            // A null params bundle is passed through as-is, giving an event with no parameters.
            appEventsLogger.logEvent(event, params);
        }

    }

    /**
     * 文字数制限（末尾の最大文字数分を残す）
     *
     * @param str      文字列
     * @param maxSize 　最大文字数
     * @return 切り取り後の文字列
     */
    @NonNull
    private static String cut(@NonNull final String str, final int maxSize) {
        // Keeps the last maxSize characters rather than the first, so distinguishing suffixes
        // survive. For example, cut("abcdef", 4) gives "cdef"; a string at or under the limit is
        // returned unchanged.
        final int len = str.length();
        return len > maxSize ? str.substring(len - maxSize) : str;
    }

    /**
     * FirebaseAnalytics取得。Application から取得し、
     * Application でない場合は生成する。
     *
     * @param context context
     * @return 　FirebaseAnalytics取得。
     */
    @Nullable
    private static FirebaseAnalytics getFirebaseAnalytics(@NonNull final Context context) {
        // When given a non-Application context, a new instance is created on every call instead of
        // reusing the shared one.
        return (context instanceof Application)
                ? ((Application) context).getFirebaseAnalytics()
                : Application.createFirebaseAnalytics(context);
    }

    /**
     * facebook analytics 取得。Applicationから取得し、
     * Application でない場合は生成する。
     *
     * @param context Context
     * @return facebook analytics
     */
    @Nullable
    private static AppEventsLogger getAppEventsLogger(@NonNull final Context context) {
        // Same rule as for Firebase: the shared logger is used only when the context is the
        // Application itself.
        return (context instanceof Application)
                ? ((Application) context).getAppEventsLogger()
                : Application.createAppEventLogger(context);
    }
}
