// Stand-in for Play Core (not served): posts its result to the listener on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public void addOnSuccessListener(Consumer<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.accept(result));
    }
}
