/*
 * Defines a Binder interface with two calls, trackEvent and sendCommend, each taking a channel tag
 * and a parcelable payload, together with both sides that carry these calls across processes.
 * Proxy writes the interface token, the tag, a presence flag of 1 and the payload into a Parcel,
 * then calls transact. EventInterfaceStub.onTransact reads the same fields in the same order and
 * calls the local implementation. Both sides must agree on the descriptor string and the two
 * transaction codes; otherwise the token check rejects the call, or the code falls through to
 * Binder's default handling.
 */
package app.track.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.cydelor.moblie.universal_track.bean.CommendData;
import com.cydelor.moblie.universal_track.bean.EventData;

public interface IEventInterface extends IInterface {
    void trackEvent(String str, EventData eventD) throws RemoteException;
    void sendCommend(String str, CommendData commendData);

    public static abstract class EventInterfaceStub extends Binder implements IEventInterface {
        public static final int defaultCode = 0;
        public EventInterfaceStub() {
            // Registers this object under DESCRIPTOR, so a same-process lookup through
            // queryLocalInterface gets it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_trackEvent:{
                    // Throws SecurityException when the caller's token is not DESCRIPTOR, so a
                    // mismatched client fails before any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    String channelTag;
                    channelTag = data.readString();
                    EventData eventData;
                    // A 0 flag means the sender wrote no payload, and the call then receives null;
                    // the Proxy here always writes 1.
                    if (data.readInt() != 0) {
                        eventData = EventData.CREATOR.createFromParcel(data);
                    } else {
                        eventData = null;
                    }
                    this.trackEvent(channelTag, eventData);
                    // Writes the no-exception header that the Proxy's readException expects to
                    // find first in the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendCommend:{
                    data.enforceInterface(DESCRIPTOR);
                    String channelTag;
                    channelTag = data.readString();
                    CommendData commendData;
                    if (data.readInt() != 0) {
                        commendData = CommendData.CREATOR.createFromParcel(data);
                    } else {
                        commendData = null;
                    }
                    this.sendCommend(channelTag, commendData);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder's default handling, which covers the framework's
                    // own codes and returns false for anything else.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IEventInterface {
            public IBinder remote;
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void trackEvent(String str, EventData eventD) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(str);
                    data.writeInt(1);
                    eventD.writeToParcel(data, 0);
                    // Flags of 0 make this a blocking two-way call, so reply holds the remote
                    // result once transact returns.
                    boolean result = this.remote.transact(TRANSACTION_trackEvent, data, reply, defaultCode);

                    if(!result) {
                        // Method is unimplemented.
                    }
                   // Rethrows on this side any exception that the remote stub reported in the
                   // reply header.
                   reply.readException();
                }finally {
                    // Both parcels came from the shared pool through obtain, and they go back in
                    // finally even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendCommend(String str, CommendData commendData) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(DESCRIPTOR);
                        data.writeString(str);
                        data.writeInt(1);
                        commendData.writeToParcel(data, 0);
                        boolean result = this.remote.transact(TRANSACTION_sendCommend, data, reply, defaultCode);

                        if(!result) {
                            // Method is unimplemented.
                        }
                        reply.readException();
                    }finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException e) {
                    // The leading throw only tells the compiler that the method ends here, since
                    // sneakyThrow never returns normally.
                    throw sneakyThrow(e);
                }
            }

            // 在未声明 RemoteException 的方法中原样抛出
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }

        protected static final String DESCRIPTOR = "com.cydelor.moblie.universal_track.service.IEventInterface";
        /**
         * Codes start at FIRST_CALL_TRANSACTION so they cannot clash with framework codes such as
         * INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_trackEvent = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendCommend =(FIRST_CALL_TRANSACTION + 1);
    }
}
