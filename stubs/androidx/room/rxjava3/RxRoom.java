// Stand-in for androidx.room:room-rxjava3 (not served here; not the library's code): Room queries as RxJava
// types, handed on to RxJava.
package androidx.room.rxjava3;

import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query when subscribed. */
    public static <T> Single<T> createSingle(Callable<? extends T> callable) {
        return Single.fromCallable(callable);
    }
}
