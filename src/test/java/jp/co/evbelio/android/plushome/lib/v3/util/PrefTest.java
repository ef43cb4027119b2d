/*
 * Checks Pref's saved values through the application context. A value set under a string resource
 * id and one set under that resource's text are the same entry, and typed values round-trip.
 * Defaults come from resources until a value is set, a non-numeric string keeps its default, and
 * clearing removes every entry.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.evbelio.android.plushome.lib.v3.R;

@RunWith(RobolectricTestRunner.class)
public class PrefTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A string resource used as a key; its text is the key the String overloads see. */
    private static final int KEY_ID = R.string.analytics_key_ltv_currency;
    /**
     * This must equal the text of the KEY_ID resource, or the mixed id and string checks fail.
     */
    private static final String KEY = "fb_currency";

    @Test
    public void valuesAreSavedAndReadBackByKeyAndByResourceId() {
        // Setting by id and reading by text, then the reverse, shows that both forms address one
        // entry.
        Pref.set(context, KEY_ID, "yen");
        assertEquals("yen", Pref.s(context, KEY));
        Pref.set(context, KEY, "dollar");
        assertEquals("dollar", Pref.s(context, KEY_ID));

        Pref.set(context, "int", 7);
        assertEquals(7, Pref.i(context, "int", 0));
        Pref.set(context, KEY_ID, 8);
        assertEquals(8, Pref.i(context, KEY_ID));

        // 1L << 40 lies beyond the int range, so it proves the long is stored whole.
        Pref.set(context, "long", 1L << 40);
        assertEquals(1L << 40, Pref.l(context, "long", 0));
        Pref.set(context, KEY_ID, 9L);
        assertEquals(9L, Pref.l(context, KEY_ID));

        Pref.set(context, "bool", true);
        assertTrue(Pref.b(context, "bool", false));
        Pref.set(context, KEY_ID, true);
        assertTrue(Pref.b(context, KEY_ID));
    }

    @Test
    public void defaultsComeFromResourcesUntilAValueIsSet() {
        // Nothing has been set under the key in this test yet, so each expected value is read
        // straight from the resources.
        final int duration = context.getResources().getInteger(R.integer.animation_duration_fab);
        assertEquals(duration, Pref.iWithDefaultId(context, KEY_ID, R.integer.animation_duration_fab));
        assertEquals(duration, Pref.iWithDefaultId(context, KEY, R.integer.animation_duration_fab));
        assertEquals("fb_mobile_purchase", Pref.s(context, KEY_ID, R.string.analytics_event_ltv_purchase));
        assertEquals(context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size),
                Pref.d(context, KEY_ID, android.R.dimen.app_icon_size));
        assertEquals(0, Pref.i(context, KEY_ID));
        assertFalse(Pref.b(context, KEY_ID));

        // Once a value is set, it takes precedence over the resource default.
        Pref.set(context, KEY_ID, 5);
        assertEquals(5, Pref.iWithDefaultId(context, KEY_ID, R.integer.animation_duration_fab));
    }

    @Test
    public void stringToIntKeepsTheDefaultForANonNumber() {
        final int duration = context.getResources().getInteger(R.integer.animation_duration_fab);
        assertEquals(duration, Pref.sToIWithDefaultId(context, KEY_ID, R.integer.animation_duration_fab));
        // A string that only starts with digits, "12x", keeps the default, while "12" parses to
        // 12.
        Pref.set(context, KEY_ID, "12x");
        assertEquals(duration, Pref.sToIWithDefaultId(context, KEY_ID, R.integer.animation_duration_fab));
        Pref.set(context, KEY_ID, "12");
        assertEquals(12, Pref.sToIWithDefaultId(context, KEY_ID, R.integer.animation_duration_fab));
    }

    @Test
    public void clearRemovesEveryValue() {
        Pref.set(context, KEY, "yen");
        Pref.set(context, "int", 3);
        // Both earlier entries must be gone afterwards, whatever their type.
        Pref.clear(context);
        assertNull(Pref.s(context, KEY));
        assertEquals(-1, Pref.i(context, "int", -1));
    }
}
