/*
 * Lists the conversion event kinds a caller can report, each paired with a fixed integer code, and
 * converts a kind to the integer used in its protobuf form. The standard events use 0 through 27,
 * and the five custom slots jump to 1001 through 1005.
 */
package com.belrorix.appadskit.external

enum class SAAKConversionEventType(val value: Int) {
    UNKNOWN_EVENT(0),
    APP_INSTALL(1),
    PURCHASE(2),
    SAVE(3),
    START_CHECKOUT(4),
    ADD_CART(5),
    VIEW_CONTENT(6),
    ADD_BILLING(7),
    SIGN_UP(8),
    SEARCH(9),
    LEVEL_COMPLETE(10),
    APP_OPEN(11),
    PAGE_VIEW(12),
    SUBSCRIBE(13),
    AD_CLICK(14),
    AD_VIEW(15),
    COMPLETE_TUTORIAL(16),
    INVITE(17),
    LOGIN(18),
    SHARE(19),
    RESERVE(20),
    ACHIEVEMENT_UNLOCKED(21),
    ADD_TO_WISHLIST(22),
    SPENT_CREDITS(23),
    RATE(24),
    START_TRIAL(25),
    LIST_VIEW(26),
    VISITATION(27),
    /**
     * The custom slots start at 1001 rather than continuing from 28, so codes 28 to 1000 match no
     * constant.
     */
    CUSTOM_EVENT_1(1001),
    CUSTOM_EVENT_2(1002),
    CUSTOM_EVENT_3(1003),
    CUSTOM_EVENT_4(1004),
    CUSTOM_EVENT_5(1005);
    
    
    // Proto mapping
    fun toProto(): Int {
        // For every constant the branch returns the same number as its value. Because this when is
        // an exhaustive expression over the enum, a new constant without a branch fails to compile
        // rather than silently mapping to a default.
        return when (this) {
            UNKNOWN_EVENT -> 0
            APP_INSTALL -> 1
            PURCHASE -> 2
            SAVE -> 3
            START_CHECKOUT -> 4
            ADD_CART -> 5
            VIEW_CONTENT -> 6
            ADD_BILLING -> 7
            SIGN_UP -> 8
            SEARCH -> 9
            LEVEL_COMPLETE -> 10
            APP_OPEN -> 11
            PAGE_VIEW -> 12
            SUBSCRIBE -> 13
            AD_CLICK -> 14
            AD_VIEW -> 15
            COMPLETE_TUTORIAL -> 16
            INVITE -> 17
            LOGIN -> 18
            SHARE -> 19
            RESERVE -> 20
            ACHIEVEMENT_UNLOCKED -> 21
            ADD_TO_WISHLIST -> 22
            SPENT_CREDITS -> 23
            RATE -> 24
            START_TRIAL -> 25
            LIST_VIEW -> 26
            VISITATION -> 27
            CUSTOM_EVENT_1 -> 1001
            CUSTOM_EVENT_2 -> 1002
            CUSTOM_EVENT_3 -> 1003
            CUSTOM_EVENT_4 -> 1004
            CUSTOM_EVENT_5 -> 1005
        }
    }
}
