/*
 * Turns a free-form currency string into the TikTok SDK's Currency enum and reports which codes
 * that mapping recognises. mapCurrency normalises the input by upper-casing and trimming it, then
 * matches it against a fixed set of codes. Anything empty or unmatched falls back to USD.
 * getSupportedCurrencies holds the same codes as a plain list, and isCurrencySupported normalises
 * input the same way and checks it against that list. This lets a caller test a value before
 * mapping it, so a real USD can be told apart from the fallback. The object keeps no state.
 */
package com.valrelor.modules.tiktok.utils

import android.util.Log
import com.tiktok.appevents.contents.TTContentsEventConstants

/**
 * Utility object to map currency strings to TikTok currency enums
 */
object TikTokCurrencyMapper {

    /**
     * Maps a currency string to TikTok's TTContentsEventConstants.Currency enum
     */
    fun mapCurrency(currencyString: String?): TTContentsEventConstants.Currency {
        // Null, empty or whitespace-only input returns USD straight away without logging. Only the
        // unknown-code branch below writes a warning.
        if (currencyString.isNullOrBlank()) {
            return TTContentsEventConstants.Currency.USD
        }

        // Input such as " eur " becomes "EUR" and matches. Only exact three-letter codes listed
        // here match, so a symbol such as "€" or a name such as "euro" falls to the else branch.
        return when (currencyString.uppercase().trim()) {
            "AED" -> TTContentsEventConstants.Currency.AED
            "ARS" -> TTContentsEventConstants.Currency.ARS
            "AUD" -> TTContentsEventConstants.Currency.AUD
            "BDT" -> TTContentsEventConstants.Currency.BDT
            "BGN" -> TTContentsEventConstants.Currency.BGN
            "BHD" -> TTContentsEventConstants.Currency.BHD
            "BIF" -> TTContentsEventConstants.Currency.BIF
            "BOB" -> TTContentsEventConstants.Currency.BOB
            "BRL" -> TTContentsEventConstants.Currency.BRL
            "CAD" -> TTContentsEventConstants.Currency.CAD
            "CHF" -> TTContentsEventConstants.Currency.CHF
            "CLP" -> TTContentsEventConstants.Currency.CLP
            "CNY" -> TTContentsEventConstants.Currency.CNY
            "COP" -> TTContentsEventConstants.Currency.COP
            "CRC" -> TTContentsEventConstants.Currency.CRC
            "CZK" -> TTContentsEventConstants.Currency.CZK
            "DKK" -> TTContentsEventConstants.Currency.DKK
            "DZD" -> TTContentsEventConstants.Currency.DZD
            "EGP" -> TTContentsEventConstants.Currency.EGP
            "EUR" -> TTContentsEventConstants.Currency.EUR
            "GBP" -> TTContentsEventConstants.Currency.GBP
            "GTQ" -> TTContentsEventConstants.Currency.GTQ
            "HKD" -> TTContentsEventConstants.Currency.HKD
            "HNL" -> TTContentsEventConstants.Currency.HNL
            "HUF" -> TTContentsEventConstants.Currency.HUF
            "IDR" -> TTContentsEventConstants.Currency.IDR
            "ILS" -> TTContentsEventConstants.Currency.ILS
            "INR" -> TTContentsEventConstants.Currency.INR
            "IQD" -> TTContentsEventConstants.Currency.IQD
            "ISK" -> TTContentsEventConstants.Currency.ISK
            "JOD" -> TTContentsEventConstants.Currency.JOD
            "JPY" -> TTContentsEventConstants.Currency.JPY
            "KES" -> TTContentsEventConstants.Currency.KES
            "KHR" -> TTContentsEventConstants.Currency.KHR
            "KRW" -> TTContentsEventConstants.Currency.KRW
            "KWD" -> TTContentsEventConstants.Currency.KWD
            "KZT" -> TTContentsEventConstants.Currency.KZT
            "LBP" -> TTContentsEventConstants.Currency.LBP
            "MAD" -> TTContentsEventConstants.Currency.MAD
            "MOP" -> TTContentsEventConstants.Currency.MOP
            "MXN" -> TTContentsEventConstants.Currency.MXN
            "MYR" -> TTContentsEventConstants.Currency.MYR
            "NGN" -> TTContentsEventConstants.Currency.NGN
            "NIO" -> TTContentsEventConstants.Currency.NIO
            "NOK" -> TTContentsEventConstants.Currency.NOK
            "NZD" -> TTContentsEventConstants.Currency.NZD
            "OMR" -> TTContentsEventConstants.Currency.OMR
            "PEN" -> TTContentsEventConstants.Currency.PEN
            "PHP" -> TTContentsEventConstants.Currency.PHP
            "PKR" -> TTContentsEventConstants.Currency.PKR
            "PLN" -> TTContentsEventConstants.Currency.PLN
            "PYG" -> TTContentsEventConstants.Currency.PYG
            "QAR" -> TTContentsEventConstants.Currency.QAR
            "RON" -> TTContentsEventConstants.Currency.RON
            "RUB" -> TTContentsEventConstants.Currency.RUB
            "SAR" -> TTContentsEventConstants.Currency.SAR
            "SEK" -> TTContentsEventConstants.Currency.SEK
            "SGD" -> TTContentsEventConstants.Currency.SGD
            "THB" -> TTContentsEventConstants.Currency.THB
            "TRY" -> TTContentsEventConstants.Currency.TRY
            "TWD" -> TTContentsEventConstants.Currency.TWD
            "TZS" -> TTContentsEventConstants.Currency.TZS
            "UAH" -> TTContentsEventConstants.Currency.UAH
            "USD" -> TTContentsEventConstants.Currency.USD
            "VES" -> TTContentsEventConstants.Currency.VES
            "VND" -> TTContentsEventConstants.Currency.VND
            "ZAR" -> TTContentsEventConstants.Currency.ZAR
            else -> {
                // Default to USD for unknown currencies
                Log.w("TikTokCurrencyMapper", "Unknown currency: $currencyString, defaulting to USD")
                // For example, "XYZ" logs a warning quoting the original, unnormalised string and
                // yields USD. The returned value alone therefore cannot show whether the caller
                // really passed USD.
                TTContentsEventConstants.Currency.USD
            }
        }
    }

    /**
     * Gets a list of supported currency strings
     */
    fun getSupportedCurrencies(): List<String> {
        // The list holds the same codes as the branches in mapCurrency, with BGN, IQD, JOD, LBP
        // and TZS placed at the end instead of in alphabetical order. A code added to one place
        // must also be added to the other. A new list is built on each call.
        return listOf(
            "AED", "ARS", "AUD", "BDT", "BHD", "BIF", "BOB", "BRL", "CAD", "CHF",
            "CLP", "CNY", "COP", "CRC", "CZK", "DKK", "DZD", "EGP", "EUR", "GBP",
            "GTQ", "HKD", "HNL", "HUF", "IDR", "ILS", "INR", "ISK", "JPY", "KES",
            "KHR", "KRW", "KWD", "KZT", "MAD", "MOP", "MXN", "MYR", "NGN", "NIO",
            "NOK", "NZD", "OMR", "PEN", "PHP", "PKR", "PLN", "PYG", "QAR", "RON",
            "RUB", "SAR", "SEK", "SGD", "THB", "TRY", "TWD", "UAH", "USD", "VES",
            "VND", "ZAR", "BGN", "IQD", "JOD", "LBP", "TZS"
        )
    }

    /**
     * Validates if a currency string is supported
     */
    fun isCurrencySupported(currencyString: String?): Boolean {
        // Blank input counts as unsupported here, even though mapCurrency quietly turns it into
        // USD.
        if (currencyString.isNullOrBlank()) return false
        // It applies the same upper-case and trim step as mapCurrency, so " usd" passes this check
        // and also maps to USD there.
        return getSupportedCurrencies().contains(currencyString.uppercase().trim())
    }
}
