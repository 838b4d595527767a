/*
 * Runs a stored Room query against the DAO's database and turns at most the first result row into
 * an HttpTransaction, or gives null. The loader holds both the DAO, whose database field is
 * queried, and the query itself. Each call opens a new cursor, looks up every column position by
 * name, reads the first row field by field and closes the cursor. The query is released only in
 * finalize, so call can run several times on the same loader.
 */
package x8;

import app.banking.helpers.ViewFinder;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import com.banking.bankinglibrary.activities.fragment.ApigeeConnectionFactory;
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction;

import java.util.concurrent.Callable;

public final class TransactionLoader implements Callable<HttpTransaction> {
    /**
     * Only its database field is used, as the target of each query.
     */
    public final TransactionDaoImpl dao;
    /**
     * Owned by this loader until finalize releases it; running call after that point would use a
     * released query.
     */
    public final RoomSQLiteQuery query;

    public TransactionLoader(TransactionDaoImpl dao, RoomSQLiteQuery RoomSQLiteQuery) {
        this.dao = dao;
        this.query = RoomSQLiteQuery;
    }

    // Reads the first row of the query into a transaction, or returns null when there is none.
    @Override
    public final HttpTransaction call() throws Exception {
        // The cursor is opened outside the try block. The finally clause therefore only closes a
        // cursor that was actually obtained, and closes it even when reading a column throws.
        Cursor cursor = ApigeeConnectionFactory.query(dao.database, query, false);
        HttpTransaction transaction = null;
        try {
            // Positions are looked up by column name once per call, so the reads below do not
            // depend on the order in which the query selects its columns.
            int idColumn = ViewFinder.getColumnIndex(cursor, "id");
            int requestDateColumn = ViewFinder.getColumnIndex(cursor, "requestDate");
            int responseDateColumn = ViewFinder.getColumnIndex(cursor, "responseDate");
            int tookMsColumn = ViewFinder.getColumnIndex(cursor, "tookMs");
            int protocolColumn = ViewFinder.getColumnIndex(cursor, "protocol");
            int methodColumn = ViewFinder.getColumnIndex(cursor, "method");
            int urlColumn = ViewFinder.getColumnIndex(cursor, "url");
            int hostColumn = ViewFinder.getColumnIndex(cursor, "host");
            int pathColumn = ViewFinder.getColumnIndex(cursor, "path");
            int schemeColumn = ViewFinder.getColumnIndex(cursor, "scheme");
            int responseTlsVersionColumn = ViewFinder.getColumnIndex(cursor, "responseTlsVersion");
            int responseCipherSuiteColumn = ViewFinder.getColumnIndex(cursor, "responseCipherSuite");
            int requestPayloadSizeColumn = ViewFinder.getColumnIndex(cursor, "requestPayloadSize");
            int requestContentTypeColumn = ViewFinder.getColumnIndex(cursor, "requestContentType");
            int requestHeadersColumn = ViewFinder.getColumnIndex(cursor, "requestHeaders");
            int requestBodyColumn = ViewFinder.getColumnIndex(cursor, "requestBody");
            int isRequestBodyPlainTextColumn = ViewFinder.getColumnIndex(cursor, "isRequestBodyPlainText");
            int responseCodeColumn = ViewFinder.getColumnIndex(cursor, "responseCode");
            int responseMessageColumn = ViewFinder.getColumnIndex(cursor, "responseMessage");
            int errorColumn = ViewFinder.getColumnIndex(cursor, "error");
            int responsePayloadSizeColumn = ViewFinder.getColumnIndex(cursor, "responsePayloadSize");
            int responseContentTypeColumn = ViewFinder.getColumnIndex(cursor, "responseContentType");
            int responseHeadersColumn = ViewFinder.getColumnIndex(cursor, "responseHeaders");
            int responseBodyColumn = ViewFinder.getColumnIndex(cursor, "responseBody");
            int isResponseBodyPlainTextColumn = ViewFinder.getColumnIndex(cursor, "isResponseBodyPlainText");
            int responseImageDataColumn = ViewFinder.getColumnIndex(cursor, "responseImageData");
            // When the result is empty, moveToFirst is false and transaction stays null. Rows
            // after the first are never read.
            if (cursor.moveToFirst()) {
                // The id column is read directly into a long with no NULL check, matching the
                // non-null id that the insert adapter binds.
                long id = cursor.getLong(idColumn);
                // Each nullable column is tested with isNull before it is read, because getLong
                // cannot return null. A missing date therefore stays null instead of turning into
                // a number, and a stored value is boxed.
                Long requestDate = cursor.isNull(requestDateColumn) ? null : Long.valueOf(cursor.getLong(requestDateColumn));
                Long responseDate = cursor.isNull(responseDateColumn) ? null : Long.valueOf(cursor.getLong(responseDateColumn));
                Long tookMs = cursor.isNull(tookMsColumn) ? null : Long.valueOf(cursor.getLong(tookMsColumn));
                String protocol = cursor.isNull(protocolColumn) ? null : cursor.getString(protocolColumn);
                String method = cursor.isNull(methodColumn) ? null : cursor.getString(methodColumn);
                String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);
                String host = cursor.isNull(hostColumn) ? null : cursor.getString(hostColumn);
                String path = cursor.isNull(pathColumn) ? null : cursor.getString(pathColumn);
                String scheme = cursor.isNull(schemeColumn) ? null : cursor.getString(schemeColumn);
                String responseTlsVersion = cursor.isNull(responseTlsVersionColumn) ? null : cursor.getString(responseTlsVersionColumn);
                String responseCipherSuite = cursor.isNull(responseCipherSuiteColumn) ? null : cursor.getString(responseCipherSuiteColumn);
                Long requestPayloadSize = cursor.isNull(requestPayloadSizeColumn) ? null : Long.valueOf(cursor.getLong(requestPayloadSizeColumn));
                String requestContentType = cursor.isNull(requestContentTypeColumn) ? null : cursor.getString(requestContentTypeColumn);
                String requestHeaders = cursor.isNull(requestHeadersColumn) ? null : cursor.getString(requestHeadersColumn);
                String requestBody = cursor.isNull(requestBodyColumn) ? null : cursor.getString(requestBodyColumn);
                // Any non-zero integer reads as true, matching the 1 or 0 that the insert adapter
                // writes for this flag.
                boolean isRequestBodyPlainText = cursor.getInt(isRequestBodyPlainTextColumn) != 0;
                // The status code is read with getInt and boxed, mirroring its widening to long on
                // insert.
                Integer responseCode = cursor.isNull(responseCodeColumn) ? null : Integer.valueOf(cursor.getInt(responseCodeColumn));
                String responseMessage = cursor.isNull(responseMessageColumn) ? null : cursor.getString(responseMessageColumn);
                String error = cursor.isNull(errorColumn) ? null : cursor.getString(errorColumn);
                Long responsePayloadSize = cursor.isNull(responsePayloadSizeColumn) ? null : Long.valueOf(cursor.getLong(responsePayloadSizeColumn));
                String responseContentType = cursor.isNull(responseContentTypeColumn) ? null : cursor.getString(responseContentTypeColumn);
                String responseHeaders = cursor.isNull(responseHeadersColumn) ? null : cursor.getString(responseHeadersColumn);
                String responseBody = cursor.isNull(responseBodyColumn) ? null : cursor.getString(responseBodyColumn);
                boolean isResponseBodyPlainText = cursor.getInt(isResponseBodyPlainTextColumn) != 0;
                // Image data comes back as the raw bytes stored in the blob column, or null when
                // the column is NULL.
                byte[] responseImageData = cursor.isNull(responseImageDataColumn) ? null : cursor.getBlob(responseImageDataColumn);
                // Constructor arguments are positional and several neighbours share a type, so
                // they must keep the same order as the column list. Swapping two String arguments
                // would still compile but would put the values in the wrong fields.
                transaction = new HttpTransaction(id, requestDate, responseDate, tookMs, protocol, method, url, host, path,
                        scheme, responseTlsVersion, responseCipherSuite, requestPayloadSize, requestContentType,
                        requestHeaders, requestBody, isRequestBodyPlainText, responseCode, responseMessage, error,
                        responsePayloadSize, responseContentType, responseHeaders, responseBody,
                        isResponseBodyPlainText, responseImageData);
            }
        } finally {
            cursor.close();
        }
        return transaction;
    }

    @Override
    public final void finalize() {
        // The query is given back to Room's query pool only when this loader is collected, not
        // after each call.
        this.query.release();
    }
}
