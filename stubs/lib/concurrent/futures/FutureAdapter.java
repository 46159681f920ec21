/*
 * Stand-in for the future adapter that the download worker uses under a renamed package: it hands on to AndroidX's
 * CallbackToFutureAdapter.
 */
package lib.concurrent.futures;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    /** The future that the resolver's completer completes. */
    public static <T> ListenableFuture<T> getFuture(CallbackToFutureAdapter.Resolver<T> resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
