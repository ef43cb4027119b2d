/*
 * Drives the wallpaper engine by hand with a SurfaceHolder backed by a Bitmap, so that what the
 * engine draws can be read back pixel by pixel. Native graphics mode makes Canvas drawing actually
 * produce pixels under Robolectric.
 */
package jp.co.evbelio.android.plus_koinuno_collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeWallpaperServiceTest {

    @Test
    public void fillsTheSurfaceWithTheWallpaperPicture() {
        final WallpaperService.Engine engine =
                Robolectric.buildService(HomeWallpaperService.class).create().get().onCreateEngine();
        final BitmapSurface holder = new BitmapSurface(60, 40);

        // The holder's bitmap and the size passed in are both 60 by 40, so the stretched picture
        // has to cover every pixel.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 60, 40);

        // Exactly one post shows the canvas was locked, drawn on and unlocked once for this single
        // call.
        assertEquals(1, holder.posted);
        final int placeholder = Color.rgb(0xE8, 0x9A, 0x3C);
        // All 2400 pixels are checked against one colour, so a picture drawn smaller than the
        // surface or offset from it fails.
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) {
                assertEquals(placeholder, holder.bitmap.getPixel(x, y));
            }
        }
    }

    /** The system's part: a surface whose canvas draws into a Bitmap. */
    private static final class BitmapSurface implements SurfaceHolder {
        /**
         * Every canvas handed out draws straight into this bitmap, so the drawing stays readable
         * after posting.
         */
        final Bitmap bitmap;
        int posted;

        BitmapSurface(final int width, final int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        /**
         * A fresh Canvas over the same bitmap on each lock; the dirty-rect overload ignores the
         * rect.
         */
        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        @Override public Canvas lockCanvas(final Rect dirty) { return lockCanvas(); }
        @Override public void unlockCanvasAndPost(final Canvas canvas) { posted++; }
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
        @Override public void addCallback(final Callback callback) { }
        @Override public void removeCallback(final Callback callback) { }
        @Override public boolean isCreating() { return false; }
        @Override public void setType(final int type) { }
        @Override public void setFixedSize(final int width, final int height) { }
        @Override public void setSizeFromLayout() { }
        @Override public void setFormat(final int format) { }
        @Override public void setKeepScreenOn(final boolean screenOn) { }
        @Override public Surface getSurface() { return null; }
    }
}
