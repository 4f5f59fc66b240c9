/*
 * Wraps an application Context in a static singleton that also carries a NativeClient reference.
 * getInstance returns null until init runs, and each init call replaces the earlier instance and
 * drops its client.
 */
package io.rong.imlib.ipc;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.NativeClient;

public class LibContext extends ContextWrapper {

    private static LibContext sInstance;
    NativeClient mClient;

    private LibContext(Context base) {
        super(base);
    }

    public static LibContext getInstance() {
        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new LibContext(context);
    }

    public NativeClient getClient() {
        return mClient;
    }

    public void setClient(NativeClient client) {
        this.mClient = client;
    }

}
