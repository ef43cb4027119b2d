package jp.co.evbelio.android.plushome.lib.v3.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * ログ出力のユーティリティ。<br>
 * {@link android.util.Log} に書き出す。
 */
public final class Log {

    /**
     * There are only static methods, so this is never instantiated.
     */
    private Log() {
    }

    /**
     * 呼び出し元のメソッド名を出力する
     *
     * @param tag タグ
     */
    public static void d(@NonNull final String tag) {
        // [0] is this method and [1] its caller, on the JVM and on Android alike.
        final StackTraceElement caller = new Throwable().getStackTrace()[1];
        // Only the method name is logged, not the class or the line.
        android.util.Log.d(tag, caller.getMethodName());
    }

    /**
     * 真偽値を出力する
     *
     * @param tag   タグ
     * @param value 値
     */
    public static void d(@NonNull final String tag, final boolean value) {
        android.util.Log.d(tag, String.valueOf(value));
    }

    /**
     * 文字列を出力する
     *
     * @param tag     タグ
     * @param message メッセージ
     */
    public static void d(@NonNull final String tag, @Nullable final String message) {
        // String.valueOf turns null into "null", because android.util.Log throws on a null
        // message.
        android.util.Log.d(tag, String.valueOf(message));
    }

    /**
     * 例外を出力する
     *
     * @param tag タグ
     * @param e   例外
     */
    public static void e(@NonNull final String tag, @NonNull final Throwable e) {
        // The text is the exception's class and message. The third argument adds the stack trace.
        android.util.Log.e(tag, e.toString(), e);
    }
}
