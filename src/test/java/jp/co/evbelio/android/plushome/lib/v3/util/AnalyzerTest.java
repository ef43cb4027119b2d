/*
 * Checks what Analyzer passes to both event trackers by reading back, through ShadowLog, the last
 * line each tracker logged under its own tag. The cases cover cutting over-long names, keys and
 * values, filtering Bundle parameters, both the Application and a plain context, and the purchase
 * event.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import jp.co.evbelio.android.plushome.lib.v3.Application;

@RunWith(RobolectricTestRunner.class)
public class AnalyzerTest {

    private static String repeat(final char c, final int n) {
        return String.valueOf(c).repeat(n);
    }

    /** The message the stand-in tracker with this tag wrote last. */
    private static String sent(final String tag) {
        final List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Only the last entry counts, so earlier calls in the same test don't matter; if the tag
        // has no entries, this fails.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void logCutsNameKeyAndValueThroughTheApplication() {
        final Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);

        // Each argument is one character over its limit (33, 41 and 101 characters); the expected
        // text keeps the last 32, 40 and 100, so the leading x, y and z are dropped.
        Analyzer.logWithParams(app, "x" + repeat('e', 32), "y" + repeat('k', 40), "z" + repeat('v', 100));

        final String expected = repeat('e', 32) + " Bundle[{" + repeat('k', 40) + "=" + repeat('v', 100) + "}]";
        assertEquals(expected, sent("FirebaseAnalytics"));
        assertEquals(expected, sent("AppEventsLogger"));
    }

    @Test
    public void bundleParamsKeepAtMost25AndDropEmptyValuesThroughAPlainContext() {
        final Context plain = new ContextWrapper(RuntimeEnvironment.getApplication());
        final Bundle params = new Bundle();
        params.putString("empty", "");
        params.putInt("number", 1);
        params.putString("kept", "v");
        Analyzer.logWithParams(plain, "small", params);
        // Only the non-empty String remains; the empty string and the int are dropped.
        assertEquals("small Bundle[{kept=v}]", sent("FirebaseAnalytics"));
        assertEquals("small Bundle[{kept=v}]", sent("AppEventsLogger"));

        for (int i = 0; i < 30; i++) {
            params.putString("key" + i, "v");
        }
        Analyzer.logWithParams(plain, "large", params);
        final String message = sent("FirebaseAnalytics");
        // Here kept plus key0 to key29 make 31 non-empty Strings, yet exactly 25 "=v" pairs must
        // remain.
        assertEquals(25, message.split("=v").length - 1);
        assertTrue(!message.contains("empty") && !message.contains("number"));

        Analyzer.log(plain, "bare");
        // With no parameters, the Bundle part prints as null.
        assertEquals("bare null", sent("AppEventsLogger"));
    }

    @Test
    public void purchaseSendsYenAndTheAmountToBothTrackers() {
        Analyzer.logPurchase(RuntimeEnvironment.getApplication(), 480);

        final String firebase = sent("FirebaseAnalytics");
        assertTrue(firebase, firebase.startsWith("ecommerce_purchase Bundle[{"));
        assertTrue(firebase, firebase.contains("currency=JPY") && firebase.contains("value=480.0"));
        // This tracker gets the amount as a separate double, 480.0, with only the currency in the
        // Bundle.
        assertEquals("fb_mobile_purchase 480.0 Bundle[{fb_currency=JPY}]", sent("AppEventsLogger"));
    }
}
