/*
 * Exercises Pic's picture helpers under Robolectric's native graphics. It covers turning drawables
 * and laid-out views into bitmaps, sampled decoding of resources and files, and the gallery crop
 * intents. It also loads picked pictures from file, content and documents URIs, turned by their
 * orientation and cropped to the requested size. Test pictures go into a temporary folder, red on
 * the left half and blue on the right, so the colour at a point shows where it came from after
 * scaling or turning.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

import jp.co.evbelio.android.plushome.lib.v3.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicTest {

    /**
     * A fresh folder per test, deleted afterwards, holds every picture the test writes.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes a picture, red on its left half and blue on its right, as a file. */
    private File picture(final String name, final int width, final int height,
                         final Bitmap.CompressFormat format) throws Exception {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        // Blue fills everything first, then the clip limits the red fill to the left half, for
        // example columns 0 to 19 of a 40-wide picture.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        final File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps JPEG blur within the colour thresholds used below; PNG is lossless
            // and ignores the quality.
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** A 40x20 picture rotated by 90 degrees, cropped to 20x10: red on top, blue below. */
    private static void assertTurnedAndCropped(final Bitmap bitmap) {
        // A clockwise quarter turn puts the red left half on top of a 20x40 picture; rows 1 and 8
        // of the 20x10 result must be red and blue, so the crop has to span the middle, where the
        // colours meet. The loose thresholds allow for JPEG blur.
        assertEquals(20, bitmap.getWidth());
        assertEquals(10, bitmap.getHeight());
        final int top = bitmap.getPixel(10, 1);
        final int bottom = bitmap.getPixel(10, 8);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 50);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 50);
    }

    @Test
    public void bitmapOfDrawables() {
        final Bitmap source = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        assertSame(source, Pic.bitmap(new BitmapDrawable(context.getResources(), source)));

        final Bitmap drawn = Pic.bitmap(new ColorDrawable(Color.GREEN), 4, 2);
        assertEquals(4, drawn.getWidth());
        assertEquals(2, drawn.getHeight());
        assertEquals(Color.GREEN, drawn.getPixel(3, 1));

        // A ColorDrawable has no intrinsic size, so with no size given, or with a zero width, no
        // bitmap is expected.
        assertNull(Pic.bitmap(new ColorDrawable(Color.GREEN)));
        assertNull(Pic.bitmap(new ColorDrawable(Color.GREEN), 0, 2));
    }

    @Test
    public void loadSamplesResourcesAndFiles() throws Exception {
        // The 16x16 wallpaper asked for at 4x4 decodes with a sample size of 4.
        final Bitmap resource = Pic.load(context.getResources(), R.drawable.wallpaper, 4, 4);
        assertEquals(4, resource.getWidth());

        final File file = picture("wide.png", 64, 32, Bitmap.CompressFormat.PNG);
        // Asked for 16x8, the 64x32 file must come back at exactly that size with its halves in
        // place: pixel (1,1) red and (14,6) blue.
        final Bitmap loaded = Pic.load(file.getPath(), 16, 8);
        assertEquals(16, loaded.getWidth());
        assertEquals(8, loaded.getHeight());
        assertEquals(Color.RED, loaded.getPixel(1, 1));
        assertEquals(Color.BLUE, loaded.getPixel(14, 6));

        // A file that does not exist gives null, not an exception.
        assertNull(Pic.load(new File(folder.getRoot(), "missing.png").getPath(), 16, 8));
    }

    @Test
    public void screenshotOfALaidOutView() {
        final View view = new View(context);
        view.setBackgroundColor(Color.MAGENTA);
        view.measure(View.MeasureSpec.makeMeasureSpec(12, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 12, 6);
        // The view is INVISIBLE before the shot, yet its magenta must still be drawn, and the view
        // must be left INVISIBLE with its drawing cache off.
        view.setVisibility(View.INVISIBLE);

        final Drawable shot = Pic.screenshot(view);

        final Bitmap bitmap = ((BitmapDrawable) shot).getBitmap();
        assertEquals(12, shot.getBounds().width());
        assertEquals(6, bitmap.getHeight());
        assertEquals(Color.MAGENTA, bitmap.getPixel(11, 5));
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(view.isDrawingCacheEnabled());
    }

    @Test
    public void galleryIntentsAskForACrop() {
        // With one number, it serves as both output size and aspect, and the cropped picture is
        // expected back inline as return-data.
        final Intent square = Pic.createGalleryCallIntent(96);
        assertEquals(Intent.ACTION_GET_CONTENT, square.getAction());
        assertEquals("image/*", square.getType());
        assertEquals("true", square.getStringExtra("crop"));
        assertEquals(96, square.getIntExtra("outputX", 0));
        assertEquals(96, square.getIntExtra("aspectY", 0));
        assertTrue(square.getBooleanExtra("return-data", false));

        // With two numbers, only the aspect ratio is set, no output size is given and no inline
        // data is asked for.
        final Intent byUri = Pic.createGalleryCallIntent(16, 9);
        assertEquals(16, byUri.getIntExtra("aspectX", 0));
        assertEquals(9, byUri.getIntExtra("aspectY", 0));
        assertFalse(byUri.hasExtra("outputX"));
        assertFalse(byUri.getBooleanExtra("return-data", true));
    }

    @Test
    public void loadBitmapByUriTurnsAFilePictureByItsExifOrientation() throws Exception {
        final File file = picture("photo.jpg", 40, 20, Bitmap.CompressFormat.JPEG);
        final ExifInterface exif = new ExifInterface(file.getPath());
        // Only the EXIF tag says to rotate by 90; the pixels stay as written, so any turn seen in
        // the result comes from reading the tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        assertTurnedAndCropped(Pic.loadBitmapByUri(context, new Intent(null, Uri.fromFile(file)), 20, 10));
    }

    /** A gallery's provider: its one row names the picture's file and its orientation. */
    public static class GalleryProvider extends ContentProvider {
        /**
         * Static so a test can set the file before Robolectric builds the provider; null gives a
         * row whose path is null.
         */
        static String path;

        @Override
        public Cursor query(final Uri uri, final String[] projection, final String selection,
                            final String[] selectionArgs, final String sortOrder) {
            final MatrixCursor cursor = new MatrixCursor(projection);
            // The media store has no picture under the id 0, and no display name is served.
            if (projection.length == 2 && (selectionArgs == null || !"0".equals(selectionArgs[0]))) {
                cursor.addRow(new Object[] {path, "90"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(final Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(final Uri uri, final ContentValues values) { return null; }
        @Override public int delete(final Uri uri, final String selection, final String[] args) { return 0; }
        @Override public int update(final Uri uri, final ContentValues values, final String selection, final String[] args) { return 0; }
    }

    @Test
    public void loadBitmapByUriReadsAContentPictureWithItsOrientation() throws Exception {
        // The path is set before registering, and every provider this class backs shares it.
        GalleryProvider.path = picture("shared.png", 40, 20, Bitmap.CompressFormat.PNG).getPath();
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery");

        // The action stands for the URI when the intent carries no data.
        assertTurnedAndCropped(Pic.loadBitmapByUri(context, new Intent("content://gallery/images/1"), 20, 10));
        // An intent with neither data nor action gives null; this call uses the overload with a
        // single size.
        assertNull(Pic.loadBitmapByUri(context, new Intent(), 20));
    }

    /** Lists a documents provider under the authority, as the system lists one. */
    private void documentsProvider(final String authority) {
        final ResolveInfo info = new ResolveInfo();
        info.providerInfo = new ProviderInfo();
        info.providerInfo.authority = authority;
        // Resolving PROVIDER_INTERFACE to this authority is what makes DocumentsContract treat
        // URIs under it as document URIs.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), info);
    }

    @Test
    public void loadBitmapByUriReadsDocumentsAndOutlivesMissingRows() throws Exception {
        documentsProvider("com.android.providers.media.documents");
        // The picture is served under the media store's authority, so the document ids image:1 and
        // image:0 are looked up there; the provider answers the id 0 with no row.
        Robolectric.setupContentProvider(GalleryProvider.class, "media");
        GalleryProvider.path = picture("media.png", 40, 20, Bitmap.CompressFormat.PNG).getPath();
        final Uri image = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:1");
        final Uri missing = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:0");

        assertTurnedAndCropped(Pic.loadBitmapByUri(context, new Intent(null, image), 20, 10));
        // No row for the id, and a row with no file path, leave no picture.
        assertNull(Pic.loadBitmapByUri(context, new Intent(null, missing), 20, 10));
        GalleryProvider.path = null;
        assertNull(Pic.loadBitmapByUri(context, new Intent(null, image), 20, 10));

        // A drive document whose name can't be had is read as any content.
        documentsProvider("com.google.android.apps.docs.storage");
        Robolectric.setupContentProvider(GalleryProvider.class, "com.google.android.apps.docs.storage");
        final Uri drive = DocumentsContract.buildDocumentUri("com.google.android.apps.docs.storage", "doc=1");
        // The content resolver opens the stream registered for this document URI, so the width of
        // 20 shows it was decoded and scaled.
        shadowOf(context.getContentResolver()).registerInputStream(drive, new FileInputStream(picture("drive.png", 40, 20, Bitmap.CompressFormat.PNG)));
        assertEquals(20, Pic.loadBitmapByUri(context, new Intent(null, drive), 20, 10).getWidth());
    }

    @Test
    public void copyStreamCopiesEveryByte() throws Exception {
        // The 10000 bytes cycle through all 256 byte values, so a lost, doubled or reordered chunk
        // changes the comparison.
        final byte[] data = new byte[10000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        final File copy = folder.newFile("copy.bin");
        try (FileOutputStream out = new FileOutputStream(copy)) {
            // A true result reports success; the try closes the file stream before the copy is
            // read back.
            assertTrue(Pic.copyStream(new ByteArrayInputStream(data), out));
        }
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
    }
}
