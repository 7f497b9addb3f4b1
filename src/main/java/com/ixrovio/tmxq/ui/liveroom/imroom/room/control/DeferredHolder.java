/*
 * Keeps one atomically updatable slot, starting empty, that other code reaches through the static
 * accessor.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.control;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.o0;

public final class DeferredHolder<T> {
    /**
     * Starts as null, so readers must handle an empty slot.
     */
    private AtomicReference<o0<T>> reference = new AtomicReference<>(null);

    /**
     * Returns the holder's own reference, so callers read and update the same slot.
     */
    public static final AtomicReference getReference(DeferredHolder holder) {
        return holder.reference;
    }

    public final Object await(Function1<? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        throw null;
    }
}
