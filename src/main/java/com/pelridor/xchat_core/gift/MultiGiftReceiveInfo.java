package com.pelridor.xchat_core.gift;

/**
 * A gift sent to several members at once (all mics or chosen ones): the receivers are targetUids.
 */
public class MultiGiftReceiveInfo extends GiftReceiveInfo {
}
