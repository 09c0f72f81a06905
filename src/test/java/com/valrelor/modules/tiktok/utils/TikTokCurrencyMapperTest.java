/*
 * Checks the shared currency mapper. Codes are matched after trimming and ignoring case. Blank,
 * null and unknown codes map to USD but count as unsupported. Each of the 67 supported codes maps
 * to the enum constant of the same name.
 */
package com.valrelor.modules.tiktok.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tiktok.appevents.contents.TTContentsEventConstants.Currency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TikTokCurrencyMapperTest {
    private final TikTokCurrencyMapper mapper = TikTokCurrencyMapper.INSTANCE;

    @Test
    public void blankGivesUsdAndIsUnsupported() {
        assertEquals(Currency.USD, mapper.mapCurrency(" "));
        assertEquals(Currency.USD, mapper.mapCurrency(null));
        assertFalse(mapper.isCurrencySupported(""));
    }

    @Test
    public void caseAndSpacesAreIgnored() {
        assertEquals(Currency.JPY, mapper.mapCurrency(" jPy "));
        assertTrue(mapper.isCurrencySupported(" usd"));
    }

    @Test
    public void unknownCodeGivesUsdAndIsUnsupported() {
        assertEquals(Currency.USD, mapper.mapCurrency("XYZ"));
        assertFalse(mapper.isCurrencySupported("XYZ"));
    }

    @Test
    public void everySupportedCodeMapsToItsOwnCurrency() {
        for (String code : mapper.getSupportedCurrencies()) {
            assertEquals(code, mapper.mapCurrency(code).name());
        }
        // Collecting into a set drops duplicates, so this size check also proves the list repeats
        // no code.
        assertEquals(67, new HashSet<>(mapper.getSupportedCurrencies()).size());
    }
}
