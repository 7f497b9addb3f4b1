/*
 * Callback for charge prompts, gold and debris deductions, and free-count updates.
 */
package com.pelridor.xchat_core.gift;

public interface ChargeListener {
    void onNeedCharge();

    void onMinusGoldCount(int goldCount);

    void onMinusDebrisCount(int debrisCount);

    void updateFreeNum(int freeNum);
}
