/*
 * Binder IPC callback that carries a quiet-hours result, a time string and a span in minutes, or
 * an error code between processes. Stub runs in the receiving process and dispatches incoming
 * transactions by code to onSuccess or onError. Proxy, which asInterface returns for a binder in
 * another process, turns the same calls into Parcels in the calling process. Both sides share the
 * descriptor and the transaction codes, and they must write and read arguments in the same order.
 */
package io.rong.imlib.ipc.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetConversationNotificationQuietHoursCallback extends IInterface {

    void onSuccess(String time, int spanMinutes) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    public static abstract class Stub extends Binder implements IGetConversationNotificationQuietHoursCallback {
        private static final String DESCRIPTOR = "io.rong.imlib.ipc.remote.IGetConversationNotificationQuietHoursCallback";

        /**
         * The codes are matched by value between Proxy.transact and Stub.onTransact, so
         * renumbering one side breaks the other.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IGetConversationNotificationQuietHoursCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // A binder in the same process gives back the local Stub directly, with no
                // parceling. Any other binder is wrapped in a Proxy.
                return (iin != null && iin instanceof IGetConversationNotificationQuietHoursCallback) ? (IGetConversationNotificationQuietHoursCallback) iin : new Proxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            switch (code) {
                // Answers the framework's interface query with the descriptor so callers can
                // identify this binder.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                }
                case TRANSACTION_onSuccess: {
                    // Rejects a Parcel whose interface token differs from DESCRIPTOR before any
                    // argument is read. Arguments are then read in the order Proxy writes them:
                    // string first, then int.
                    data.enforceInterface(DESCRIPTOR);
                    onSuccess(data.readString(), data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt());
                    reply.writeNoException();
                    result = true;
                    break;
                }
                default: {
                    // Codes not listed here go to Binder's own handling.
                    result = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return result;
        }

        private static class Proxy implements IGetConversationNotificationQuietHoursCallback {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(String time, int spanMinutes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(time);
                    data.writeInt(spanMinutes);
                    // Flags 0 makes this a synchronous two-way call, so the caller blocks until
                    // the remote onSuccess returns.
                    mRemote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // Rethrows an exception that the Stub side recorded in the reply. The finally
                    // block recycles both Parcels even when transact or readException throws.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(errorCode);
                    mRemote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
