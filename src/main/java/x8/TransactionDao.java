/*
 * Declares storage and lookup of HttpTransaction records. Methods taking a Continuation are Kotlin
 * suspend functions for insert, delete and fetch-all; the others return LiveData streams or update
 * synchronously.
 */
package x8;

import kotlin.Unit;

import androidx.lifecycle.LiveData;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import java.util.List;

import kotlin.coroutines.Continuation;


public interface TransactionDao {
    Object deleteAll(Continuation<? super Unit> cVar);

    Object deleteById(long j, Continuation<? super Unit> cVar);

    Object getAll(Continuation<? super List<HttpTransaction>> cVar);

    Object insert(HttpTransaction httpTransaction, Continuation<? super Long> cVar);

    LiveData observeAll();

    LiveData observeById(long j);

    LiveData observeByUrlAndMethod(String str, String str2);

    int update(HttpTransaction httpTransaction);
}
