package jp.co.evbelio.android.plushome.lib.v3.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.BoolRes;
import android.support.annotation.DimenRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

/**
 * 設定値クラス。<br>
 * プリファレンス(設定値)周辺の処理を共通化する。<br>
 *
 *
 */
public final class Pref {


	/**
	 * All values live in the default SharedPreferences. The resId overloads use
	 * context.getString(resId) as the key, so the same key string reaches the same entry through
	 * either overload.
	 */
	private Pref() {
		super();
	}


	/**
	 * 指定したキーの文字列を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 *
	 * @return 文字列
	 *
	 */
	@Nullable
	public static String s(@NonNull Context context, @NonNull String key) {
		return s(context, key, null);
	}


	/**
	 * 指定したキーの文字列を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defValue 未設定時のデフォルト値
	 *
	 * @return 文字列
	 *
	 */
	@Nullable
	public static String s(@NonNull Context context, @NonNull String key, @Nullable String defValue) {
		return get(context).getString(key, defValue);
	}


	/**
	 * 指定したキーの文字列を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 *
	 * @return 文字列
	 *
	 */
	@Nullable
	public static String s(@NonNull Context context, @StringRes int resId) {
		return s(context, resId, null);
	}


	/**
	 * 指定したキーの文字列を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値リソースID
	 * @param defaultResId 未設定時のデフォルト値リソースID
	 *
	 * @return 文字列
	 *
	 */
	@Nullable
	public static String s(@NonNull Context context, @StringRes int resId, @StringRes int defaultResId) {
		// The default string is resolved even when the key is set.
		return s(context, resId, context.getString(defaultResId));
	}


	/**
	 * 指定したキーの文字列を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値リソースID
	 * @param defValue 未設定時のデフォルト値
	 *
	 * @return 文字列
	 *
	 */
	@Nullable
	public static String s(@NonNull Context context, @StringRes int resId, @Nullable String defValue) {
		return get(context).getString(getKey(context, resId), defValue);
	}


	/**
	 * 指定したキーの文字列を数値に変換して取得する<br>
	 * 未設定時または変換できない場合は指定のデフォルトリソースIDの値を返却する
	 *
	 * @param context {@link Context}
	 * @param configKeyId キー値リソースID
	 * @param defaultResId 未設定時のデフォルトリソースID
	 *
	 * @return 数値
	 *
	 */
	public static int sToIWithDefaultId(@NonNull Context context,
			@StringRes int configKeyId, @IntegerRes int defaultResId) {
		// The default is read first and kept when the stored string is null, empty or not an
		// integer. This reads a value stored as a string, not as an int.
		int retVal = context.getResources().getInteger(defaultResId);
		String strVal = Pref.s(context, configKeyId);
		if(!TextUtils.isEmpty(strVal)) {
			try {
				retVal = Integer.parseInt(strVal);
			} catch (NumberFormatException e) {
				// 変換できない場合はデフォルト値のまま
			}
		}
		return retVal;
	}


	/**
	 * 指定したキーの文字列を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param value 保存する文字列
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @NonNull String key, @Nullable String value) {
		apply(get(context).edit().putString(key, value));
	}


	/**
	 * 指定したキーの文字列を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param value 保存する文字列
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @StringRes int resId, @Nullable String value) {
		apply(get(context).edit().putString(getKey(context, resId), value));
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 *
	 * @return 数値
	 *
	 */
	public static int i(@NonNull Context context, @StringRes int resId) {
		// A missing key gives 0, the same as a stored 0.
		return i(context, resId, 0);
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値リソースID
	 * @param defaultResId 未設定時のデフォルト値リソースID
	 *
	 * @return 数値
	 *
	 */
	public static int iWithDefaultId(@NonNull Context context,
			@StringRes int resId, @IntegerRes int defaultResId) {
		return i(context, resId, context.getResources().getInteger(defaultResId));
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defaultResId 未設定時のデフォルト値リソースID
	 *
	 * @return 数値
	 *
	 */
	public static int iWithDefaultId(@NonNull Context context,
			@NonNull String key, @IntegerRes int defaultResId) {
		return i(context, key, context.getResources()
				.getInteger(defaultResId));
	}

	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return 数値
	 *
	 */
	public static int i(@NonNull Context context, @StringRes int resId, int defaultValue) {
		return i(context, getKey(context, resId), defaultValue);
	}

	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return 数値
	 *
	 */
	public static int i(@NonNull Context context, @NonNull String key, int defaultValue) {
		// If the key holds a value of another type, SharedPreferences.getInt throws
		// ClassCastException instead of returning the default.
		return get(context).getInt(key, defaultValue);
	}

	/**
	 * 指定したキーの数値（Dimension）を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param defaultDimen 未設定時のデフォルトDimension
	 *
	 * @return 数値
	 *
	 */
	public static int d(@NonNull Context context, @StringRes int resId, @DimenRes int defaultDimen) {
		// Only the default is a dimension, converted to pixels. The stored value is returned as it
		// is.
		return i(context, resId, context.getResources()
				.getDimensionPixelSize(defaultDimen));
	}

	/**
	 * 指定したキーの数値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param value 保存する数値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @StringRes int resId, int value) {
		apply(get(context).edit().putInt(getKey(context, resId), value));
	}

	/**
	 * 指定したキーの数値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param value 保存する数値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @NonNull String key, int value) {
		apply(get(context).edit().putInt(key, value));
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 *
	 * @return 数値
	 *
	 */
	public static long l(@NonNull Context context, @StringRes int resId) {
		// The literal 0 widens to a long default.
		return l(context, resId, 0);
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return 数値
	 *
	 */
	public static long l(@NonNull Context context, @StringRes int resId, long defaultValue) {
		return get(context).getLong(getKey(context, resId), defaultValue);
	}


	/**
	 * 指定したキーの数値を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return 数値
	 *
	 */
	public static long l(@NonNull Context context, @NonNull String key, long defaultValue) {
		return get(context).getLong(key, defaultValue);
	}


	/**
	 * 指定したキーの数値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param value 保存する数値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @StringRes int resId, long value) {
		apply(get(context).edit().putLong(getKey(context, resId), value));
	}


	/**
	 * 指定したキーの数値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context Context
	 * @param key キー値
	 * @param value 保存する数値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @NonNull String key, long value) {
		apply(get(context).edit().putLong(key, value));
	}


	/**
	 * 指定したキーのbool値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 *
	 * @return bool値
	 *
	 */
	public static boolean b(@NonNull Context context, @StringRes int resId) {
		// A missing key gives false.
		return b(context, resId, false);
	}


	/**
	 * 指定したキーのbool値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param defaultResId 未設定時のデフォルト値リソースID
	 *
	 * @return bool値
	 *
	 */
	public static boolean b(@NonNull Context context, @StringRes int resId, @BoolRes int defaultResId) {
		return b(context, resId, context.getResources().getBoolean(defaultResId));
	}

	/**
	 * 指定したキーのbool値を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defaultResId 未設定時のデフォルト値リソースID
	 *
	 * @return bool値
	 *
	 */
	public static boolean b(@NonNull Context context, @NonNull String key, @BoolRes int defaultResId) {
		return b(context, key, context.getResources().getBoolean(defaultResId));
	}

	/**
	 * 指定したキーのbool値を取得する
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return bool値
	 *
	 */
	public static boolean b(@NonNull Context context, @StringRes int resId, boolean defaultValue) {
		return b(context, getKey(context, resId), defaultValue);
	}

	/**
	 * 指定したキーのbool値を取得する
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param defaultValue 未設定時のデフォルト値
	 *
	 * @return bool値
	 *
	 */
	public static boolean b(@NonNull Context context, @NonNull String key, boolean defaultValue) {
		return get(context).getBoolean(key, defaultValue);
	}


	/**
	 * 指定したキーのbool値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param resId キー値のリソースID
	 * @param value 保存するbool値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @StringRes int resId, boolean value) {
		apply(get(context).edit().putBoolean(getKey(context, resId), value));
	}


	/**
	 * 指定したキーのbool値を保存する<br>
	 * 保存完了までのI/Oをブロックする場合がある
	 *
	 * @param context {@link Context}
	 * @param key キー値
	 * @param value 保存するbool値
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void set(@NonNull Context context, @NonNull String key, boolean value) {
		apply(get(context).edit().putBoolean(key, value));
	}


	@NonNull
	private static SharedPreferences get(@NonNull Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}


	@NonNull
	private static String getKey(@NonNull Context context, @StringRes int resId) {
		return context.getString(resId);
	}


	/**
	 * SDKバージョンによって使い分けられた {@link SharedPreferences.Editor#apply()} メソッド。
	 *
	 */
	private static void apply(@NonNull SharedPreferences.Editor editor) {
		// apply writes to memory at once and saves to disk in the background. commit blocks until
		// it has been written.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		}
		else {
			editor.commit();
		}
	}


	/**
	 * 保存されている設定値を全て削除する
	 *
	 * @param context Context
	 *
	 */
	@SuppressLint("CommitPrefEdits")
	public static void clear(@NonNull Context context) {
		// Removes every key in the default preferences file, including keys written by other code
		// that uses the same file.
		apply(get(context).edit().clear());
	}


}
