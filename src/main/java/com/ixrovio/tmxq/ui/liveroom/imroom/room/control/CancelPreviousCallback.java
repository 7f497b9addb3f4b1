/*
 * Kotlin one-argument function kept with a Deferred. When it is invoked, it casts its argument to
 * Throwable and passes it, with the stored deferred, to cancelPreviousThenRun's onTaskCompletion.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.control;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

/**
 * Completion handler for the deferred started by cancelPreviousThenRun.
 */
public final class CancelPreviousCallback implements Function1 {
    public final Deferred deferred;

    public CancelPreviousCallback(ControlledRunner runner, Deferred deferred) {
        this.deferred = deferred;
    }

    @Override
    public final Object invoke(Object o) {
        return ControlledRunner$cancelPreviousThenRun$2.onTaskCompletion(null, deferred, (Throwable) o);
    }
}
