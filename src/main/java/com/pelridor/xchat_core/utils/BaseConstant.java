/*
 * Holds shared string constants: a GIF tag and three placeholder keys for gift, level and label
 * text.
 */
package com.pelridor.xchat_core.utils;

public class BaseConstant {

    public static final String GIF = "GIF";
    /**
     * 礼物表情模板
     */
    public static final String GIFT_PLACEHOLDER = "gift_placeholder";
    public static final String LEVEL_PLACEHOLDER = "level_placeholder";
    public static final String LABEL_PLACEHOLDER = "label_placeholder";
}
