/*
 * Writes one HttpTransaction as a single row of the `transactions` table through Room's
 * EntityInsertionAdapter. Room compiles the statement text from createQuery once and then calls
 * bind for each entity being inserted, so the 26 placeholders there and the 26 indexes used in
 * bind must stay in the same order. Nullable fields are written as SQL NULL, the two plain-text
 * flags as 1 or 0, and the image data as a blob.
 */
package x8;

import androidx.room.EntityInsertionAdapter;

import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;
import com.chuckerteam.chucker.internal.data.room.ChuckerDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class TransactionInsertAdapter extends EntityInsertionAdapter {
    public TransactionInsertAdapter(ChuckerDatabase chuckerDatabase) {
        super(chuckerDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) sends NULL in place of an id of 0, so a transaction with id 0 goes in with
        // a NULL id while one with id 42 keeps 42. OR ABORT makes a constraint conflict, such as a
        // repeated id, fail the statement with an error instead of replacing the row.
        return "INSERT OR ABORT INTO `transactions` (`id`,`requestDate`,`responseDate`,`tookMs`,`protocol`,`method`,`url`,`host`,`path`,`scheme`,`responseTlsVersion`,`responseCipherSuite`,`requestPayloadSize`,`requestContentType`,`requestHeaders`,`requestBody`,`isRequestBodyPlainText`,`responseCode`,`responseMessage`,`error`,`responsePayloadSize`,`responseContentType`,`responseHeaders`,`responseBody`,`isResponseBodyPlainText`,`responseImageData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object o) {
        // The adapter is used without a type argument, so the entity arrives as Object; anything
        // other than an HttpTransaction throws ClassCastException here.
        HttpTransaction httpTransaction = (HttpTransaction) o;
        // Indexes are 1-based and follow the column list in createQuery. The id is a primitive
        // long and is bound without a null check; it feeds the nullif placeholder.
        supportStatement.bindLong(1, httpTransaction.getId());
        // Each nullable getter is checked first because bindLong and bindString take a non-null
        // value. A null field becomes SQL NULL, and a present one is unboxed and bound.
        if (httpTransaction.getRequestDate() == null) {
            supportStatement.bindNull(2);
        } else {
            supportStatement.bindLong(2, httpTransaction.getRequestDate());
        }
        if (httpTransaction.getResponseDate() == null) {
            supportStatement.bindNull(3);
        } else {
            supportStatement.bindLong(3, httpTransaction.getResponseDate());
        }
        if (httpTransaction.getTookMs() == null) {
            supportStatement.bindNull(4);
        } else {
            supportStatement.bindLong(4, httpTransaction.getTookMs().longValue());
        }
        if (httpTransaction.getProtocol() == null) {
            supportStatement.bindNull(5);
        } else {
            supportStatement.bindString(5, httpTransaction.getProtocol());
        }
        if (httpTransaction.getMethod() == null) {
            supportStatement.bindNull(6);
        } else {
            supportStatement.bindString(6, httpTransaction.getMethod());
        }
        if (httpTransaction.getUrl() == null) {
            supportStatement.bindNull(7);
        } else {
            supportStatement.bindString(7, httpTransaction.getUrl());
        }
        if (httpTransaction.getHost() == null) {
            supportStatement.bindNull(8);
        } else {
            supportStatement.bindString(8, httpTransaction.getHost());
        }
        if (httpTransaction.getPath() == null) {
            supportStatement.bindNull(9);
        } else {
            supportStatement.bindString(9, httpTransaction.getPath());
        }
        if (httpTransaction.getScheme() == null) {
            supportStatement.bindNull(10);
        } else {
            supportStatement.bindString(10, httpTransaction.getScheme());
        }
        if (httpTransaction.getResponseTlsVersion() == null) {
            supportStatement.bindNull(11);
        } else {
            supportStatement.bindString(11, httpTransaction.getResponseTlsVersion());
        }
        if (httpTransaction.getResponseCipherSuite() == null) {
            supportStatement.bindNull(12);
        } else {
            supportStatement.bindString(12, httpTransaction.getResponseCipherSuite());
        }
        if (httpTransaction.getRequestPayloadSize() == null) {
            supportStatement.bindNull(13);
        } else {
            supportStatement.bindLong(13, httpTransaction.getRequestPayloadSize().longValue());
        }
        if (httpTransaction.getRequestContentType() == null) {
            supportStatement.bindNull(14);
        } else {
            supportStatement.bindString(14, httpTransaction.getRequestContentType());
        }
        if (httpTransaction.getRequestHeaders() == null) {
            supportStatement.bindNull(15);
        } else {
            supportStatement.bindString(15, httpTransaction.getRequestHeaders());
        }
        if (httpTransaction.getRequestBody() == null) {
            supportStatement.bindNull(16);
        } else {
            supportStatement.bindString(16, httpTransaction.getRequestBody());
        }
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        supportStatement.bindLong(17, httpTransaction.isRequestBodyPlainText() ? 1 : 0);
        if (httpTransaction.getResponseCode() == null) {
            supportStatement.bindNull(18);
        } else {
            // The Integer status code is widened to long because the statement binds all integers
            // through bindLong; for example, 404 is bound as 404L.
            supportStatement.bindLong(18, (long) httpTransaction.getResponseCode().intValue());
        }
        if (httpTransaction.getResponseMessage() == null) {
            supportStatement.bindNull(19);
        } else {
            supportStatement.bindString(19, httpTransaction.getResponseMessage());
        }
        if (httpTransaction.getError() == null) {
            supportStatement.bindNull(20);
        } else {
            supportStatement.bindString(20, httpTransaction.getError());
        }
        if (httpTransaction.getResponsePayloadSize() == null) {
            supportStatement.bindNull(21);
        } else {
            supportStatement.bindLong(21, httpTransaction.getResponsePayloadSize().longValue());
        }
        if (httpTransaction.getResponseContentType() == null) {
            supportStatement.bindNull(22);
        } else {
            supportStatement.bindString(22, httpTransaction.getResponseContentType());
        }
        if (httpTransaction.getResponseHeaders() == null) {
            supportStatement.bindNull(23);
        } else {
            supportStatement.bindString(23, httpTransaction.getResponseHeaders());
        }
        if (httpTransaction.getResponseBody() == null) {
            supportStatement.bindNull(24);
        } else {
            supportStatement.bindString(24, httpTransaction.getResponseBody());
        }
        // Stored the same way as index 17, as 1 or 0, and read back elsewhere as true for any
        // non-zero value.
        supportStatement.bindLong(25, httpTransaction.isResponseBodyPlainText() ? 1 : 0);
        if (httpTransaction.getResponseImageData() == null) {
            supportStatement.bindNull(26);
        } else {
            // Raw image bytes go into the last column as a blob without any conversion.
            supportStatement.bindBlob(26, httpTransaction.getResponseImageData());
        }
    }
}
