package com.pelridor.xchat_core.im.custom.bean;

/**
 * The result of a mini-game for the members who did not play it: kept but not shown.
 */
public class MiniGameResultAttachmentGone extends MiniGameResultAttachment {

    public MiniGameResultAttachmentGone(int first, int second) {
        super(first, second);
        setVisible(false);
    }
}
