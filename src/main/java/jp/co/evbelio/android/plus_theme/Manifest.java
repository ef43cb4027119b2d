/*
 * Holds the C2D_MESSAGE permission name string, scoped under this application's own package.
 */
package jp.co.evbelio.android.plus_theme;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "jp.co.evbelio.android.plus_koinuno_collage.permission.C2D_MESSAGE";
  }
}
