/*
 * A live wallpaper that loads the wallpaper drawable at the surface's size and stretches it over
 * the whole surface each time the surface is created or resized.
 */
package jp.co.evbelio.android.plus_theme;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import jp.co.evbelio.android.plushome.lib.v3.util.Pic;

/**
 * テーマのライブ壁紙。<br>
 * 壁紙の画像をサーフェス全体に拡大して描画する。
 */
public class HomeWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    /**
     * サーフェスを受け取るたび、またサイズが変わるたびに壁紙を描き直すエンジン
     */
    private class WallpaperEngine extends Engine {

        @Override
        public void onSurfaceChanged(final SurfaceHolder holder, final int format,
                                     final int width, final int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The system calls this after every onSurfaceCreated as well as on each resize.
            final Bitmap picture = Pic.load(getResources(), R.drawable.wallpaper, width, height);
            final Canvas canvas = holder.lockCanvas();
            // lockCanvas returns null when the surface is not valid, and then nothing is drawn or
            // posted.
            if (canvas == null) {
                return;
            }
            try {
                if (picture != null) {
                    // A null source rect takes the whole bitmap, so it is scaled to exactly width
                    // by height whatever its own size, without keeping its aspect ratio.
                    canvas.drawBitmap(picture, null, new Rect(0, 0, width, height), null);
                }
            } finally {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
