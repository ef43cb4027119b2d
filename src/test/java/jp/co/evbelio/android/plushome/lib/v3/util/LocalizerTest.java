/*
 * Sets the default Locale, checks the lower-case country, language and combined codes Localizer
 * reports, and restores the saved locale after each test.
 */
package jp.co.evbelio.android.plushome.lib.v3.util;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Locale;

public class LocalizerTest {

    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void codesForALocaleWithACountry() {
        Locale.setDefault(Locale.JAPAN);
        assertEquals("jp", Localizer.getCountryCode());
        assertEquals("ja", Localizer.getLanguageCode());
        assertEquals("ja_jp", Localizer.getLanguageCodeWithCountry());
    }

    @Test
    public void codesForALocaleWithoutACountryFallBackToUs() {
        // With no country set, the country code falls back to us, and the combined code is the
        // language alone.
        Locale.setDefault(new Locale("fr"));
        assertEquals("us", Localizer.getCountryCode());
        assertEquals("fr", Localizer.getLanguageCode());
        assertEquals("fr", Localizer.getLanguageCodeWithCountry());
    }
}
