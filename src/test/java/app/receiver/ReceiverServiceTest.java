/*
 * Checks ReceiverService.Stub in the usual AIDL pattern. asInterface returns the stub itself when
 * given the stub, and returns a proxy when given another Binder. The proxy writes the Bundle into
 * a Parcel and transacts, and the int result is read back from the reply.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReceiverServiceTest {
    @Test
    public void proxyCarriesBundleThroughTheBinderToTheStub() throws Exception {
        ReceiverService.Stub stub = new ReceiverService.Stub() {
            @Override
            public int process(Bundle bundle) {
                return bundle == null ? -1 : bundle.getInt("count") * 2;
            }
        };
        assertSame(stub, ReceiverService.Stub.asInterface(stub));
        // This Binder has no local interface attached, so asInterface wraps it in a proxy. Each
        // call then goes through onTransact and Parcel marshalling rather than straight to the
        // stub.
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.onTransact(code, data, reply, flags);
            }
        };
        ReceiverService proxy = ReceiverService.Stub.asInterface(remote);
        assertNotSame(stub, proxy);
        Bundle bundle = new Bundle();
        bundle.putInt("count", 21);
        // A count of 21 comes back doubled as 42, and a null bundle arrives as null, so process
        // returns -1.
        assertEquals(42, proxy.process(bundle));
        assertEquals(-1, proxy.process(null));
    }
}
