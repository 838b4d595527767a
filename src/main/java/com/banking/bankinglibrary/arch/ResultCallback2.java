/*
 * Callback reporting success, failure, error and loading state.
 */
package com.banking.bankinglibrary.arch;

public interface ResultCallback2<T>
{
    void onSuccess(T result);

    void onFailure(Throwable t);

    void setLoading(boolean isLoading);

    void onError(Throwable t);
}
