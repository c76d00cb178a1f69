/*
 * Defines a one-method Binder callback, onReady, with only the receiving stub. onTransact checks
 * the caller's interface token, invokes onReady and writes an empty success reply. A sender must
 * use the same descriptor and the code FIRST_CALL_TRANSACTION. No arguments are read, so any data
 * after the token is ignored.
 */
package app.track.event.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEventListener extends IInterface {
    void onReady();

    abstract class EventListenerStub extends Binder implements IEventListener {
        private static final String DESCRIPTOR = "com.cydelor.moblie.universal_track.service.IEventListener";
        static final int TRANSACTION_callback =(FIRST_CALL_TRANSACTION);

        public EventListenerStub(){
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_callback:{
                    // Rejects callers whose token is not this DESCRIPTOR before onReady runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onReady();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
