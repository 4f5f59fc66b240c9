// Stand-in for RongCloud IM's RongIMClient (the service is not rebuilt): only the result callback
// and the connection status that the app reads. RongIM's stand-in answers every call itself.
package io.rong.imlib;

public class RongIMClient {

    private RongIMClient() {
    }

    /** The answer of a call; the stand-in delivers it on the main thread. */
    public abstract static class ResultCallback<T> {
        /**
         * The SDK's callback also has an abstract onError, absent here.
         */
        public abstract void onSuccess(T t);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            /** The stand-in is always connected: it keeps everything on this device. */
            CONNECTED
        }
    }
}
