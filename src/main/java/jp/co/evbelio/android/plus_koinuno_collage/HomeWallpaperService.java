/*
 * Reuses the plus_theme HomeWallpaperService unchanged under this package name.
 */
package jp.co.evbelio.android.plus_koinuno_collage;

public class HomeWallpaperService extends jp.co.evbelio.android.plus_theme.HomeWallpaperService {}
