package com.pelridor.xchat_core.gift;

/**
 * The tabs of the gift panel. A gift's giftType is the code of its tab (the ordinal: 2 is a normal
 * gift, 1 a lucky box). Package, Collect and Exclusive are picked by other fields (purse count,
 * collected ids, noble id).
 */
public enum GiftType {
    Unknow,
    Box,
    Normal,
    Exclusive,
    Package,
    Celebrity,
    Cp,
    Country,
    BosomFriend,
    Collect,
    Honor,
    Debris,
    Agency;

    public int getCode() {
        return ordinal();
    }
}
