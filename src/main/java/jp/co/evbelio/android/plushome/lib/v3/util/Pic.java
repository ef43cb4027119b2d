package jp.co.evbelio.android.plushome.lib.v3.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * ピクチャ クラス。<br>
 * 画像を扱う。
 *
 *
 */
public final class Pic {


	/** ログ タグ */
	public static final String TAG = Pic.class.getName();


	private Pic() {
		super();
	}


	/**
	 * 指定したViewのスクリーンショットを取得して、<br>
	 * {@link Drawable}で返す。
	 *
	 * @param view スクリーンショットを取得する対象のView
	 *
	 * @return スクリーンショット
	 *
	 */
	@Nullable
	public static Drawable screenshot(@NonNull View view) {
		// The four drawing-cache settings are saved first so that every exit path, including both
		// early null returns, can put the view back as it was.
		boolean beforeIsDrawingCacheEnabled;
		boolean beforeWillNotCacheDrawing;
		int beforeDrawingCacheBackgroundColor;
		int beforeVisibility;


		Drawable screenshot;
		Bitmap bitmap;


		beforeIsDrawingCacheEnabled = view.isDrawingCacheEnabled();
		beforeWillNotCacheDrawing = view.willNotCacheDrawing();
		beforeDrawingCacheBackgroundColor = view.getDrawingCacheBackgroundColor();
		beforeVisibility = view.getVisibility();
		// Turns the cache on, allows caching, uses a background of 0 and forces the view visible so
		// that getDrawingCache can render the view.
		setDrawingCacheSettings(view, true, false, 0, View.VISIBLE);

		screenshot = null;
		bitmap = view.getDrawingCache();
		if (bitmap == null) {
			setDrawingCacheSettings(view, beforeIsDrawingCacheEnabled, beforeWillNotCacheDrawing, beforeDrawingCacheBackgroundColor, beforeVisibility);
			return null;
		}

		// Copies the cache bitmap so the returned drawable does not depend on the view's cache,
		// which is only borrowed until the settings are restored below.
		bitmap = Bitmap.createBitmap(bitmap);
		if (bitmap == null) {
			setDrawingCacheSettings(view, beforeIsDrawingCacheEnabled, beforeWillNotCacheDrawing, beforeDrawingCacheBackgroundColor, beforeVisibility);
			return null;
		}

		// Restore happens only after the copy exists; restoring earlier could release the cache
		// bitmap being copied.
		setDrawingCacheSettings(view, beforeIsDrawingCacheEnabled, beforeWillNotCacheDrawing, beforeDrawingCacheBackgroundColor, beforeVisibility);

		screenshot = new BitmapDrawable(view.getContext().getResources(), bitmap);
		// Bounds match the bitmap, so a caller can draw the result without calling setBounds
		// itself.
		screenshot.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());

		return screenshot;

	}


	private static void setDrawingCacheSettings(@NonNull View view, boolean isEnabled, boolean willNotCacheDrawing, int backgroundColor, int visibility) {
		view.setDrawingCacheEnabled(isEnabled);
		view.setWillNotCacheDrawing(willNotCacheDrawing);
		view.setDrawingCacheBackgroundColor(backgroundColor);
		view.setVisibility(visibility);
	}


	/**
	 * {@link Drawable}から{@link Bitmap}データに変換して返す。
	 *
	 * @param drawable 変換するDrawable
	 *
	 * @return 変換後のBitmap
	 *
	 */
	@Nullable
	@SuppressWarnings("deprecation")
	public static Bitmap bitmap(@Nullable Drawable drawable) {
		Bitmap bitmap;
		int width;
		int height;


		if (drawable == null) {
			return null;
		}

		// For a BitmapDrawable, or a ScaleDrawable that wraps one, the drawable's own bitmap is
		// returned without rendering.
		bitmap = convert(drawable);
		if (bitmap != null) {
			return bitmap;
		}

		// Any other drawable is rendered, which needs a positive intrinsic size. Shape and colour
		// drawables report -1 here and give null.
		width = drawable.getIntrinsicWidth();
		height = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0) {
			// The Drawable has internal storage, but is does not have
			// dimensions.
			return null;
		}

		// Drawableを描画してBitmapを生成する
		bitmap = paste(drawable, width, height);

		return bitmap;

	}


	/**
	 * {@link Drawable}から{@link Bitmap}データに変換して返す。
	 *
	 * @param drawable 変換するDrawable
	 * @param width 変換後のBitmapの横幅
	 * @param height 変換後のBitmapの縦幅
	 *
	 * @return 変換後のBitmap
	 *
	 */
	@Nullable
	@SuppressWarnings("deprecation")
	public static Bitmap bitmap(@Nullable Drawable drawable, @Size(min = 1) int width, @Size(min = 1) int height) {
		Bitmap bitmap;


		// Sizes of 0 or less return null instead of reaching Bitmap.createBitmap, which rejects
		// them.
		if (drawable == null || width <= 0 || height <= 0) {
			return null;
		}

		// BitmapDrawable or ScaleDrawable to Bitmap
		bitmap = convert(drawable);
		if (bitmap != null) {
			// The unwrapped bitmap is always passed through createScaledBitmap, even when it
			// already has the requested size.
			return resize(bitmap, width, height);
		}

		// Drawableを描画してBitmapを生成する
		bitmap = paste(drawable, width, height);

		return bitmap;

	}


	@SuppressWarnings({ "deprecation", "unused" })
	@Nullable
	private static Bitmap convert(@Nullable Drawable drawable) {
		// Only one level of ScaleDrawable is unwrapped. Deeper nesting, or any other wrapper,
		// returns null so the caller falls back to paste.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}


		if (drawable instanceof ScaleDrawable) {
			drawable = ((ScaleDrawable) drawable).getDrawable();
			if (drawable instanceof BitmapDrawable) {
				return ((BitmapDrawable) drawable).getBitmap();
			}
		}


		return null;

	}


	@NonNull
	@SuppressWarnings("deprecation")
	private static Bitmap paste(@NonNull Drawable drawable, @Size(min = 1) int width, @Size(min = 1) int height) {
		Bitmap bitmap;
		Canvas canvas;
		int intrinsicWidth;
		int intrinsicHeight;


		intrinsicWidth = drawable.getIntrinsicWidth();
		intrinsicHeight = drawable.getIntrinsicHeight();

		// 縮尺が異なるため、一旦、intrinsicWidth, intrinsicHeightで
		// Bitmapを生成してからwidth, heightで再生成する
		if (intrinsicWidth > 0 && intrinsicHeight > 0 && (intrinsicWidth != width || intrinsicHeight != height)) {
			bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			drawable.draw(canvas);

			bitmap = resize(bitmap, width, height);
			if (bitmap != null) {
				return bitmap;
			}
		}

		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;

	}


	/**
	 * リソースディレクトリに格納されている画像を読み込んで、{@link Bitmap}で返す。
	 *
	 * @param res {@link Resources}
	 * @param id リソースID
	 * @param reqWidth 読み込むBitmapの横幅
	 * @param reqHeight 読み込むBitmapの縦幅
	 *
	 * @return 対象の画像
	 *
	 */
	@Nullable
	public static Bitmap load(@NonNull Resources res, @DrawableRes int id, @Size(min= 1) int reqWidth, @Size(min= 1) int reqHeight) {
		return load(res, id, reqWidth, reqHeight, new BitmapFactory.Options());
	}


	/**
	 * リソースディレクトリに格納されている画像を読み込んで、{@link Bitmap}で返す。
	 *
	 * @param res {@link Resources}
	 * @param id リソースID
	 * @param reqWidth 読み込むBitmapの横幅
	 * @param reqHeight 読み込むBitmapの縦幅
	 * @param opt {@link BitmapFactory.Options}
	 *
	 * @return 対象の画像
	 *
	 */
	@Nullable
	public static Bitmap load(@NonNull Resources res, @DrawableRes int id, @Size(min= 1) int reqWidth, @Size(min= 1) int reqHeight, @NonNull Options opt) {
		try {
			// First decode with inJustDecodeBounds=true to check dimensions
			opt.inJustDecodeBounds = true;
			// This pass only fills opt.outWidth and opt.outHeight. The caller's opt is changed: it
			// is left with inJustDecodeBounds false and the computed inSampleSize.
			BitmapFactory.decodeResource(res, id, opt);

			// Calculate inSampleSize
			opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

			// Decode bitmap with inSampleSize set
			opt.inJustDecodeBounds = false;
			return BitmapFactory.decodeResource(res, id, opt);
		} catch (OutOfMemoryError e) {
			// Only OutOfMemoryError is turned into null. A missing resource id still throws.
			return null;
		}
	}


	/**
	 * リソースディレクトリに格納されている画像を読み込んで、最適化された{@link Bitmap}で返す。
	 *
	 * @param res {@link Resources}
	 * @param id リソースID
	 * @param opt {@link BitmapFactory.Options}
	 *
	 * @return 対象の画像
	 *
	 */
	@Nullable
	public static Bitmap load(@NonNull Resources res, @DrawableRes int id, @NonNull Options opt) {
		try {
			return BitmapFactory.decodeResource(res, id, opt);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}


	/**
	 * 指定したパスの画像を読み込んで、{@link Bitmap}で返す。
	 *
	 * @param path 画像ファイルのパス
	 * @param reqWidth 読み込むBitmapの横幅
	 * @param reqHeight 読み込むBitmapの縦幅
	 *
	 * @return 対象の画像
	 *
	 */
	@Nullable
	public static Bitmap load(@NonNull String path, @Size(min= 1) int reqWidth, @Size(min= 1) int reqHeight) {
		return load(path, reqWidth, reqHeight, new BitmapFactory.Options());
	}


	/**
	 * 指定したパスの画像を読み込んで、{@link Bitmap}で返す。
	 *
	 * @param path 画像ファイルのパス
	 * @param reqWidth 読み込むBitmapの横幅
	 * @param reqHeight 読み込むBitmapの縦幅
	 * @param opt {@link BitmapFactory.Options}
	 *
	 * @return 対象の画像
	 *
	 */
	@Nullable
	public static Bitmap load(@NonNull String path, @Size(min= 1) int reqWidth, @Size(min= 1) int reqHeight, @NonNull Options opt) {
		File file = new File(path);
		// A path that does not exist gives null before any decoding.
		if (!file.exists()) {
			return null;
		}
		// First decode with inJustDecodeBounds=true to check dimensions
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opt);

		// Calculate inSampleSize
		opt.inSampleSize = calculateInSampleSize(opt, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		opt.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opt);
	}


	/**
	 * Returns the largest power of two that keeps both decoded sides at or above the request.
	 * Example: 4000x3000 requested as 1000x750 gives halves of 2000x1500. The loop passes for 1,
	 * then for 2 (1000>=1000 and 750>=750), then stops at 4, so the image decodes at 1000x750. If
	 * the source is not larger than the request, the result is 1.
	 */
	@Size(min = 1)
	private static int calculateInSampleSize(@NonNull Options opt, @Size(min = 1) int reqWidth, @Size(min = 1) int reqHeight) {
		// Raw height and width of image
		final int height = opt.outHeight;
		final int width = opt.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
		}

		return inSampleSize;
	}


	/**
	 * 指定した{@link Bitmap}を指定したサイズにリサイズして返す。
	 * <p>
	 * 元データの縦横比を維持せずにリサイズする。
	 * </p>
	 *
	 * @param image リサイズ対象の{@link Bitmap}データ
	 * @param width 指定サイズ：横幅
	 * @param height 指定サイズ：縦幅
	 *
	 * @return リサイズ後のBitmap
	 *
	 */
	@Nullable
	public static Bitmap resize(@NonNull Bitmap image, @Size(min = 1) int width, @Size(min = 1) int height) {
		// The aspect ratio is not kept, and filtering is on.
		return Bitmap.createScaledBitmap(image, width, height, true);
	}


	/**
	 * ギャラリーから画像を選択できるintentを生成して返す。<br>
	 * 指定したサイズにリサイズした状態で、{@link Intent}に格納されて返ってくる。
	 *
	 * @param size リサイズするサイズ(縦横同じ)
	 *
	 * @return Intent
	 *
	 */
	@NonNull
	public static Intent createGalleryCallIntent(@Size(min = 1) int size) {
		Intent intent;


		// With return-data true, the picker is asked to put the cropped image in the result extras
		// rather than return a URI.
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");

		/* トリミングを行う */
		intent.putExtra("crop", "true");

		/* 画像の出力サイズを設定 */
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);

		/* アスペクト比を設定 */
		intent.putExtra("aspectX", size);
		intent.putExtra("aspectY", size);

		/* 画像処理 */
		intent.putExtra("noFaceDetection", true);

		intent.putExtra("return-data", true);

		return intent;

	}


	/**
	 * トリミング済の画像を選択する際のギャラリーを呼び出すintentを生成して返す。
	 * <p>
	 * 選択後のギャラリーからパスを取得するので、<br>
	 * 同時に{@link Pic#loadBitmapByUri(Context, Intent, int)}を使用すること。
	 * </p>
	 *
	 * @param outWidth トリミング後の横幅
	 * @param outHeight トリミング後の縦幅
	 *
	 * @return Intent
	 *
	 */
	@NonNull
	public static Intent createGalleryCallIntent(@Size(min = 1) int outWidth, @Size(min = 1) int outHeight) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");

		/* トリミングを行う */
		intent.putExtra("crop", "true");

		/* アスペクト比を設定 */
		intent.putExtra("aspectX", outWidth);
		intent.putExtra("aspectY", outHeight);

		/* 画像処理 */
		intent.putExtra("noFaceDetection", true);

		// Here the result is expected as a URI in getData, which is why the doc points to
		// loadBitmapByUri.
		intent.putExtra("return-data", false);

		return intent;

	}


	/**
	 * スクエアに左右を均等にトリミングされて返ってきた画像を<br>
	 * {@link Bitmap}型にして返す。
	 *
	 * @param context {@link Context}
	 * @param intent 呼び出し先で取得したintent
	 *
	 * @param size サムネイルの最終目標サイズ
	 *
	 * @return {@link Bitmap}
	 *
	 */
	@Nullable
	public static Bitmap loadBitmapByUri(@NonNull Context context, @NonNull Intent intent, @Size(min = 1) int size) {
		Log.d(TAG);
		return loadBitmapByUri(context, intent, size, size);

	}


	/**
	 * 画像を取得して、<br>
	 * {@link Bitmap}型にして返す。
	 * 画像は{@link ThumbnailUtils}で指定サイズのサムネイルに変換される。
	 *
	 * @param context {@link Context}
	 * @param intent 呼び出し先で取得したintent
	 * @param width サムネイルの最終目標横サイズ
	 * @param height サムネイルの最終目標縦サイズ
	 *
	 * @return {@link Bitmap}
	 *
	 */
	@Nullable
	public static Bitmap loadBitmapByUri(@NonNull Context context, @NonNull Intent intent, @Size(min = 1) int width, @Size(min = 1) int height) {
		Uri uri;
		ContentResolver resolver;
		String scheme;
		Bitmap bitmap;


		Log.d(TAG);


		// When there is no data URI, the action string itself is parsed as a URI. A null action or
		// a parse failure gives null.
		uri = intent.getData();
		if (uri == null) {
			// データが無い場合はアクションをURIとして扱う
			String action = intent.getAction();
			if (action == null) {
				return null;
			}

			try {
				uri = Uri.parse(action);
				if (uri == null) {
					return null;
				}
			} catch (Exception e) {
				return null;
			}
		}

		resolver = context.getContentResolver();
		scheme = uri.getScheme();
		if (scheme != null) {
			// The scheme is lowercased so the "file" and "content" checks below ignore case. A
			// null scheme only matches the final else.
			scheme = scheme.toLowerCase();
		}


		// KitKat以降のドキュメントURI
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {

			// MediaProvider
			if (TextUtils.equals(uri.getAuthority(), "com.android.providers.media.documents")) {
				Log.d(TAG);

				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split into a type and an id on ":". isValidDocumentId needs
				// exactly two non-empty parts, and the second part is used as the MediaStore _id.
				final String[] split = docId.split(":");
				if (!isValidDocumentId(split)) {
					return null;
				}

				final String selection = "_id=?";
				final String[] arg = new String[] { split[1] };

				final String[] imageInfo = getImageInfo(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, arg);
				if (imageInfo == null || imageInfo[0] == null) {
					return null;
				}

				bitmap = loadRotatedBitmap(imageInfo, width, height);

			}

			// ExternalStorageProvider
			else if (TextUtils.equals(uri.getAuthority(), "com.android.externalstorage.documents")) {
				Log.d(TAG);

				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");

				// The second part of the id is treated as a path relative to the external storage
				// root.
				final String path = Environment.getExternalStorageDirectory() + "/" + split[1];

        		bitmap = loadRotatedBitmap(path, width, height);

			}

			// Google Drive
            else if (TextUtils.equals(uri.getAuthority(), "com.google.android.apps.docs.storage")) {
            	// キャッシュディレクトリにコピーしてから読み込む
            	File file = null;

                try {
                	System.gc();
                    // The stream is copied into the cache directory under the provider's display
                    // name and then decoded from that file so EXIF orientation can be read. Any
                    // failure falls back to the generic content path.
                    final InputStream input = resolver.openInputStream(uri);
                    file = loadCacheFileObjectFromGoogleDriveUri(context, resolver, uri);
                    if ((input == null) || (file == null)) {
        				// 取得失敗の場合
        				bitmap = loadBitmapByUri(context, uri, width, height, resolver);
                    }
                    else {
                    	String filePath = file.getPath();

                    	final FileOutputStream output = new FileOutputStream(file);

        				// 取得した画像ファイルのコピー
        				boolean isSuccess = copyStream(input, output);
        				if (isSuccess) {
        					// ファイルコピー成功の場合
	            			bitmap = loadRotatedBitmap(filePath, width, height);
        				}
        				else {
        					// ファイルコピー失敗の場合
        					bitmap = loadBitmapByUri(context, uri, width, height, resolver);
        				}
                    }
                } catch (IOException e) {
                    Log.e(TAG, e);
    				bitmap = loadBitmapByUri(context, uri, width, height, resolver);
                } finally {
                	// The cache copy is always deleted, whether the load succeeded or not.
                	if (file != null && file.exists()) {
	        			boolean deleted = file.delete();
	        			Log.d(TAG, deleted);
                	}
                	System.gc();
                }
            }
            else {
            	Log.d(TAG, uri.getAuthority());
    			bitmap = loadBitmapByUri(context, uri, width, height, resolver);
            }

		}
		else if (TextUtils.equals(scheme, "file")) {
			final String path = uri.getPath();
			if (path == null) {
				return null;
			}

			bitmap = loadRotatedBitmap(path, width, height);
		}
		else if (TextUtils.equals(scheme, ContentResolver.SCHEME_CONTENT)) {
			bitmap = loadBitmapByUri(context, uri, width, height, resolver);
		}
		else {
			return null;
		}


		// Center-crops to exactly width x height and recycles the input when a new bitmap is made.
		// A null bitmap from any branch passes through as null.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

		return bitmap;

	}


	private static boolean isValidDocumentId(@NonNull final String[] split) {
		// Rejects ids with no ":", with more than one ":", or with an empty part.
		return (split.length == 2) && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1]);
	}


	@Nullable
	private static Bitmap loadBitmapByUri(@NonNull Context context, @NonNull Uri uri, int width, int height, @NonNull ContentResolver resolver) {
		Bitmap bitmap;


		Log.d(TAG);


		bitmap = null;
		try {
			// If the provider rejects the DATA or ORIENTATION columns or gives no file path, the
			// exception leads to MediaStore getBitmap. That fallback is full size, with no
			// sampling or rotation, and an IOException leaves null. A query with no row leaves null.
			final String[] imageInfo = getImageInfo(context, uri, null, null);
			if (imageInfo != null) {
				bitmap = loadRotatedBitmap(imageInfo, width, height);
			}

		} catch (IllegalArgumentException | NullPointerException e) {
			try {
				Log.e(TAG, e);
				bitmap = Images.Media.getBitmap(resolver, uri);
			} catch (IOException ignore) {
			}
		}

		return bitmap;

	}


	@Nullable
	private static String[] getImageInfo(@NonNull Context context, @NonNull final Uri uri, @Nullable final String selection, @Nullable final String[] selectionArgs) {
		final String[] columns = { Images.Media.DATA, Images.Media.ORIENTATION };
		Cursor cursor = null;

		try {
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(uri, columns, selection, selectionArgs, null);
			if (cursor == null) {
				return null;
			}

			// Returns {file path, orientation in degrees}, and either value may be null. The path
			// is later opened as a plain file. A query with no row gives null.
			if (!cursor.moveToFirst()) {
				return null;
			}
			final int dataIndex = cursor.getColumnIndex(Images.Media.DATA);
			final int orientationIndex = cursor.getColumnIndex(Images.Media.ORIENTATION);

			return new String[] { cursor.getString(dataIndex), cursor.getString(orientationIndex) };

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

	}


	@Nullable
	private static Bitmap loadRotatedBitmap(@NonNull String[] imageInfo, @Size(min= 1) int width, @Size(min= 1) int height) {
		// imageInfo[1]は回転角度
		int orientation = 0;
		try {
			// A null or non-numeric orientation stays at 0, because parseInt throws
			// NumberFormatException for both.
			orientation = Integer.parseInt(imageInfo[1]);
		} catch (NumberFormatException ignore) {
		}

		final Bitmap bitmap = load(imageInfo[0], width, height);

		return loadRotatedBitmap(bitmap, orientation);

	}


	@Nullable
	private static Bitmap loadRotatedBitmap(@NonNull String path, @Size(min= 1) int width, @Size(min= 1) int height) {
		Log.d(TAG);


		Bitmap bitmap;
		int orientation;


		int degree = 0;
		bitmap = null;
		try {
	    	ExifInterface exifInterface = new ExifInterface(path);
			// Only the three pure rotations are mapped. Flipped or undefined orientations load
			// unrotated. An unreadable file returns null before any decode.
			orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;

			default:
				break;
			}
		} catch (NumberFormatException e) {
		} catch (IOException e) {
			return null;
		}
		bitmap = load(path, width, height);
		bitmap = loadRotatedBitmap(bitmap, degree);

		return bitmap;

	}


	@Nullable
	private static Bitmap loadRotatedBitmap(@Nullable Bitmap bitmap, int degree) {
		if (bitmap == null) {
			return null;
		}

		return rotate(bitmap, degree);
	}


	@NonNull
	private static Bitmap rotate(@NonNull Bitmap bitmap, int rotateAngle) {
    	final Matrix matrix = new Matrix();
    	matrix.postRotate(rotateAngle);
		// Rotating by 90 or 270 swaps the width and height of the result.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	}


	@Nullable
	private static File loadCacheFileObjectFromGoogleDriveUri(@NonNull Context context, @NonNull ContentResolver resolver, @NonNull Uri uri) {
		final String[] columns = { Images.Media.DISPLAY_NAME };
		Cursor cursor = null;

		try {
			cursor = resolver.query(uri, columns, null, null, null);
			if (cursor == null) {
				return null;
			}

			if (!cursor.moveToFirst()) {
				return null;
			}
			// Only the last path segment of the display name is used, and empty, "." and ".." are
			// rejected, so the cache file stays directly inside getCacheDir.
			final String name = new File(cursor.getString(0)).getName();
			if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
				return null;
			}

			return new File(context.getCacheDir(), name);

		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}


	public static boolean copyStream(@NonNull InputStream in, @NonNull FileOutputStream out) {
		byte[] buffer;
		int len;


	    buffer = new byte[4096];
	    try {
	        // Neither stream is closed here; closing is left to the caller.
	        while ((len = in.read(buffer)) != -1){
	            out.write(buffer, 0, len);
	        }
	    	return true;
	    } catch (IOException e){
	    	Log.e(TAG, e);
	    }
		return false;

	}


}
