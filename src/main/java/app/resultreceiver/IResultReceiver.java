/*
 * Lets a result code and an optional Bundle be delivered over Binder. Stub is the receiving end:
 * its onTransact unpacks transaction code 1 into an int and a nullable Bundle and hands them to
 * onReceiveResult, which a subclass implements. asInterface turns a raw IBinder into this
 * interface, giving back the local Stub when the binder lives in the calling process and a Proxy
 * otherwise. Both ends must agree on DESCRIPTOR, which enforceInterface checks on incoming calls.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public static abstract class Stub extends Binder implements IResultReceiver {

        /**
         * attachInterface registers this object under DESCRIPTOR, and that registration is what
         * lets queryLocalInterface in asInterface find it in-process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a local object implementing the interface is returned as is,
         * so in-process calls skip parceling.
         */
        public static IResultReceiver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
                if (iInterface != null && (iInterface instanceof IResultReceiver)) {
                    return (IResultReceiver) iInterface;
                }
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Only codes 1 through 0xFFFFFF require the caller to have written the descriptor
            // first; a mismatch makes enforceInterface throw a SecurityException.
            if (code >= 1 && code <= 0xFFFFFF) {
                data.enforceInterface(descriptor);
            }
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Reads in the order the sender must write: the int code, then a presence flag
                // and, if that flag is non-zero, the Bundle.
                onReceiveResult(data.readInt(), (Bundle) ParcelUtils.readNullableParcelable(data, Bundle.CREATOR));
                return true;
            }
        }

        private static class Proxy implements IResultReceiver {
            private IBinder binder;

            Proxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Sending results to a remote receiver is not supported.
                throw new UnsupportedOperationException();
            }
        }
    }

    abstract class ParcelUtils {
        private static <T> T readNullableParcelable(Parcel in, Parcelable.Creator<T> creator) {
            // A zero int means null and nothing more is read; any other value means the object
            // follows in the parcel.
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }
    }

    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int resultCode, Bundle resultData);
}
