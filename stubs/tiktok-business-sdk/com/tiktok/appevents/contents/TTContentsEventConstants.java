// Stand-in for the TikTok Business SDK's TTContentsEventConstants (an ad service): the currencies
// that the app maps to.
package com.tiktok.appevents.contents;

public class TTContentsEventConstants {
    public enum Currency {
        AED, ARS, AUD, BDT, BGN, BHD, BIF, BOB, BRL, CAD,
        CHF, CLP, CNY, COP, CRC, CZK, DKK, DZD, EGP, EUR,
        GBP, GTQ, HKD, HNL, HUF, IDR, ILS, INR, IQD, ISK,
        JOD, JPY, KES, KHR, KRW, KWD, KZT, LBP, MAD, MOP,
        MXN, MYR, NGN, NIO, NOK, NZD, OMR, PEN, PHP, PKR,
        PLN, PYG, QAR, RON, RUB, SAR, SEK, SGD, THB, TRY,
        TWD, TZS, UAH, USD, VES, VND, ZAR
    }
}
