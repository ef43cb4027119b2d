/*
 * Reuses the plus_theme HomeInstallCheckActivity unchanged under this package name.
 */
package jp.co.evbelio.android.plus_koinuno_collage;

public class HomeInstallCheckActivity extends jp.co.evbelio.android.plus_theme.HomeInstallCheckActivity {}
