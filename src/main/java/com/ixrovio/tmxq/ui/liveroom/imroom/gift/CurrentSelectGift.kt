/*
 * Defines one gift with fixed id, type, name, price and image.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.gift

import com.pelridor.xchat_core.gift.GiftInfo

// mock数据
val currentSelectGift by lazy {
    GiftInfo().also {
        it.giftId = 1
        it.setGiftType(2)
        it.setGiftName(
            "Lollipop"
        )
        it.goldPrice = 5
        it.giftUrl =
            "https://img.cdn.example/FhsoJoJ1JyqDYmYXZoQI6XYahPwT?imageslim"
        it.isComboGift = true
    }
}
