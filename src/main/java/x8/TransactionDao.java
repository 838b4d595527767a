package x8;

import androidx.room.z_2;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import java.util.List;

import kotlin.coroutines.Continuation;

import results.RdcResult;

/**
 * Methods that take a Continuation are suspending calls that complete with the shown type; update
 * alone runs synchronously and returns an int.
 */
public interface TransactionDao {
    Object deleteAll(Continuation<? super RdcResult> cVar);

    Object deleteById(long j, Continuation<? super RdcResult> cVar);

    Object getAll(Continuation<? super List<HttpTransaction>> cVar);

    Object insert(HttpTransaction httpTransaction, Continuation<? super Long> cVar);

    z_2 observeAll();

    z_2 observeById(long j);

    z_2 observeByUrlAndMethod(String str, String str2);

    int update(HttpTransaction httpTransaction);
}
