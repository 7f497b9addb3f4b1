/*
 * Last step of a successful celebrity gift search. It clears and refocuses the input view, calls
 * clearAt and hides the keyboard. It then opens the gift dialog with the room id and flag captured
 * by DelayedInputSetup.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.base;

class ShowGiftRunnable implements Runnable {
    final CelebrityGiftSearchTask task;

    ShowGiftRunnable(CelebrityGiftSearchTask celebrityGiftSearchTask) {
        this.task = celebrityGiftSearchTask;
    }

    @Override
    public void run() {
        task.listener.setup.fragment.getInputMsgView().clearAndFocus();
        task.listener.setup.fragment.getInputMsgView().clearAt();
        task.listener.setup.fragment.getInputMsgView().hideKeyBoard();
        DelayedInputSetup delayedInputSetup = task.listener.setup;
        delayedInputSetup.fragment.showGiftDialog(delayedInputSetup.roomId, delayedInputSetup.enabled);
    }
}
