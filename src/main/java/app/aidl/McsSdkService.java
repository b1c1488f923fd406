/*
 * Client-side binder plumbing for one remote call that delivers a Bundle. asInterface turns an
 * IBinder into a McsSdkService: the object itself when it lives in the same process, or a Proxy
 * that writes the arguments into a Parcel and sends them with transact. The interface token string
 * must be identical in asInterface, in Proxy and on the receiving side, or the lookup and the call
 * will not match.
 */
package app.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    abstract class Stub extends Binder implements McsSdkService {
        public static class Proxy implements McsSdkService {
            public static McsSdkService sDefaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void sendData(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // The leading int tells the receiver whether a Bundle follows: 1 and then the
                    // Bundle's contents, or 0 for a null argument.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Falls back to the default implementation when the transaction is not handled
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows any exception the remote side wrote into the reply.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendData(bundle);
                    }
                } finally {
                    // Both parcels come from a shared pool and go back to it here, whether or not
                    // the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static McsSdkService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static McsSdkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface queryLocalInterface = obj.queryLocalInterface("com.mcs.aidl.IMcsSdkService");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof McsSdkService)) {
                return new Proxy(obj);
            }
            return (McsSdkService) queryLocalInterface;
        }
    }

    void sendData(Bundle bundle) throws RemoteException;
}
