/*
 * Minimal listener. The reply is cast to T and passed to onSuccess, and failures are left to
 * HttpClient.
 */
package com.garretro.portfolio.net;

/**
 * A request callback that hears only the result; a failure shows its message.
 */
public abstract class BaseCallBackListner<T> implements RequestListener {

    public abstract void onSuccess(T result);

    @Override
    @SuppressWarnings("unchecked")
    public void onReply(Object result) {
        onSuccess((T) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // false leaves the failure unhandled, so HttpClient shows its message as a toast.
        return false;
    }
}
