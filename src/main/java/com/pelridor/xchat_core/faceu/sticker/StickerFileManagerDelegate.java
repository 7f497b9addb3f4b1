package com.pelridor.xchat_core.faceu.sticker;

/**
 * Told by StickerFileManager when a sticker's download state changed (started, progressed,
 * finished or failed), so a sticker list can redraw its items.
 */
public interface StickerFileManagerDelegate {

    void stickerFileManagerDelegateItemStateChanged();
}
