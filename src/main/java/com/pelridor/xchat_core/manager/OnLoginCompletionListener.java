package com.pelridor.xchat_core.manager;

/**
 * Told when the engine has joined the room's channel.
 */
public interface OnLoginCompletionListener {

    void onLoginCompletion(boolean success);
}
