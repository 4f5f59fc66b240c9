/*
 * Listener that forwards the parsed reply to onResponse, and every failure to onFailure with the
 * exception and its message.
 */
package com.garretro.portfolio.net;

/**
 * A request callback with onResponse(T) for the result and onFailure for a failure.
 */
public abstract class ResponseCallback<T> implements RequestListener {

    public abstract void onResponse(T response);

    public abstract void onFailure(Throwable error, String message);

    @Override
    @SuppressWarnings("unchecked")
    public void onReply(Object result) {
        onResponse((T) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        onFailure(error, error.getMessage());
        // Returning false means HttpClient shows the message after onFailure has run.
        return false;
    }
}
