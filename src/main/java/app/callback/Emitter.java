package app.callback;

import androidx.annotation.NonNull;

import annotation.Async;

/**
 * Source of results delivered to subscribed observers.
 */
public interface Emitter<T> {

    /**
     * Called to subscribe a listener.
     */
    void subscribe(@NonNull Observer<T> observer);

    /**
     * Observer used by emitter to notify listener
     */
    interface Observer<T> {
        @Async
        void onResult(Result<T> result);
    }
}
