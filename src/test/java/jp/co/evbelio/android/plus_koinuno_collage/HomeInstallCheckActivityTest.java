/*
 * Runs the theme's entry activity under Robolectric in two cases and checks that it is finishing
 * each time. When the home app is registered in the shadow package manager, its launcher must be
 * started with this build's id as the theme. When it is not, the store page for the home package
 * must be opened.
 */
package jp.co.evbelio.android.plus_koinuno_collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeInstallCheckActivityTest {

    private static final String HOME = "jp.co.evbelio.android.plushome";

    @Test
    public void startsTheHomeAppWithThisThemeWhenItIsInstalled() {
        // The host's part: the home app is installed with a launcher activity.
        final PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        final ComponentName launcher = new ComponentName(HOME, HOME + ".Launcher");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        // A MAIN/LAUNCHER filter is what lets getLaunchIntentForPackage find a launch intent for
        // the home package; registering the activity without a filter yields none.
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);

        final HomeInstallCheckActivity activity =
                Robolectric.buildActivity(HomeInstallCheckActivity.class).create().get();

        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
        // The expected theme id is the application id of the build under test.
        assertEquals("jp.co.evbelio.android.plus_koinuno_collage",
                started.getStringExtra(HOME + ".extra.THEME_ID"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensTheStorePageWhenTheHomeAppIsMissing() {
        // Nothing is registered here, so there is no launch intent and the store branch runs.
        final HomeInstallCheckActivity activity =
                Robolectric.buildActivity(HomeInstallCheckActivity.class).create().get();

        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + HOME, started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
