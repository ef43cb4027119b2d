/*
 * Hands off to the home app, passing this build's application id as the theme id, or opens the
 * store page for the home app when that app has no launch intent, then closes without showing
 * anything.
 */
package jp.co.evbelio.android.plus_theme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * テーマを開いたときの画面。<br>
 * ホームアプリがインストールされていればこのテーマの ID を渡して起動し、
 * なければストアのホームアプリのページを開く。画面は持たない。
 */
public class HomeInstallCheckActivity extends Activity {

    /** ホームアプリのパッケージ名 */
    public static final String HOME_PACKAGE = "jp.co.evbelio.android.plushome";

    /** ホームアプリに渡すテーマ ID の Extra キー */
    public static final String EXTRA_THEME_ID = HOME_PACKAGE + ".extra.THEME_ID";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result means the home package is either not installed or has no launcher entry.
        final Intent home = getPackageManager().getLaunchIntentForPackage(HOME_PACKAGE);
        if (home != null) {
            home.putExtra(EXTRA_THEME_ID, BuildConfig.APPLICATION_ID);
            startActivity(home);
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + HOME_PACKAGE)));
        }
        finish();
    }
}
