/*
 * Binder interface with a single call, process, which sends an optional Bundle across processes
 * and returns an int. Stub is the receiving side: onTransact unpacks the Bundle and calls the
 * subclass's process. asInterface gives callers either the local object or a Proxy that marshals
 * the call. Both sides must use the same descriptor and transaction code for a call to match.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    public abstract int process(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ReceiverService {
        /**
         * The proxy writes this as the interface token, and enforceInterface checks it on the
         * receiving side; a mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";
        static final int TRANSACTION_process = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder in this process yields the Stub itself, with no
         * marshalling. Any other binder is wrapped in a new Proxy.
         */
        public static ReceiverService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof ReceiverService) {
                return (ReceiverService)iInterface;
            }
            return new Proxy(iBinder);
        }

        public static ReceiverService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Only the first non-null implementation is accepted; later calls return false and leave
         * it unchanged.
         */
        public static boolean setDefaultImpl(ReceiverService receiverService) {
            if (Proxy.sDefaultImpl == null && receiverService != null) {
                Proxy.sDefaultImpl = receiverService;
                return true;
            }
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Apart from process, only INTERFACE_TRANSACTION is answered here, by writing the
            // descriptor; other codes go to Binder's default handling.
            if (code != TRANSACTION_process) {
                if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            data.enforceInterface(DESCRIPTOR);
            // The leading int is the proxy's presence flag: nonzero means a Bundle follows, zero
            // means process receives null.
            int result = this.process(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            reply.writeInt(result);
            return true;
        }

        private static class Proxy
        implements ReceiverService {
            public static ReceiverService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int process(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // If transact returns false and a default implementation is registered, that
                    // implementation serves the call locally instead of the reply being read.
                    if (!this.mRemote.transact(Stub.TRANSACTION_process, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().process(bundle);
                    }
                    reply.readException();
                    return reply.readInt();
                }
                finally {
                    // Both pooled parcels are recycled in finally, even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

    }

    /**
     * Fallback implementation: asBinder gives null and process returns 0 for any bundle.
     */
    class DefaultImpl implements ReceiverService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int process(Bundle bundle) throws RemoteException {
            return 0;
        }
    }

}
