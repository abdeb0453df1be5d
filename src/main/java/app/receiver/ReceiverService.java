package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    public abstract int process(Bundle param1) throws RemoteException;

    public static abstract class Stub extends Binder implements ReceiverService {
        private static final String DESCRIPTOR = "com.facebook.ppml.receiver.IReceiverService";
        static final int TRANSACTION_process = 1;

        public Stub() {
            this.attachInterface(this, "com.facebook.ppml.receiver.IReceiverService");
        }

        public static ReceiverService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iInterface != null && iInterface instanceof ReceiverService) {
                return (ReceiverService)iInterface;
            }
            return new Proxy(iBinder);
        }

        public static ReceiverService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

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
        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            if (n != 1) {
                if (n != 1598968902) {
                    return super.onTransact(n, parcel, parcel2, n2);
                }
                parcel2.writeString("com.facebook.ppml.receiver.IReceiverService");
                return true;
            }
            parcel.enforceInterface("com.facebook.ppml.receiver.IReceiverService");
            n = this.process(parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
            parcel2.writeNoException();
            parcel2.writeInt(n);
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
                return "com.facebook.ppml.receiver.IReceiverService";
            }

            @Override
            public int process(Bundle bundle) throws RemoteException {
                Parcel parcel2 = Parcel.obtain();
                Parcel parcel = Parcel.obtain();
                try {
                    parcel2.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    if (bundle != null) {
                        parcel2.writeInt(1);
                        bundle.writeToParcel(parcel2, 0);
                    } else {
                        parcel2.writeInt(0);
                    }
                    if (!this.mRemote.transact(1, parcel2, parcel, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().process(bundle);
                    }
                    parcel.readException();
                    return parcel.readInt();
                }
                finally {
                    parcel.recycle();
                    parcel2.recycle();
                }
            }
        }

    }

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
