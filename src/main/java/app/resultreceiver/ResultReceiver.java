/*
 * Makes a result callback Parcelable. Writing it puts a binder into the Parcel, and the first
 * write creates a ReceiverStub for that. Reading one back wraps the binder with
 * IResultReceiver.Stub.asInterface. Results that arrive through the stub reach the protected
 * onReceiveResult. They are posted to handler when it is non-null and otherwise called directly on
 * the thread running the transaction.
 */
package app.resultreceiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class ResultReceiver implements Parcelable {
    public static final Creator<ResultReceiver> CREATOR = new Creator<ResultReceiver>() {
        @Override
        public ResultReceiver createFromParcel(Parcel parcel) {
            return new ResultReceiver(parcel);
        }

        @Override
        public ResultReceiver[] newArray(int size) {
            return new ResultReceiver[size];
        }
    };
    final boolean closed = false;
    final Handler handler = null;
    IResultReceiver receiver;

    /**
     * On the reading side, a binder from this same process yields the original ReceiverStub rather
     * than a Proxy.
     */
    ResultReceiver(Parcel in) {
        receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Does nothing by default; subclasses override it to act on a delivered result.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writers create at most one stub, so every parcel written from
        // this object carries the same binder.
        synchronized (this) {
            if (receiver == null) {
                receiver = new ReceiverStub();
            }
            out.writeStrongBinder(receiver.asBinder());
        }
    }

    class MainThreadCallback implements Runnable {
        final int resultCode;
        final Bundle resultData;

        MainThreadCallback(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            ResultReceiver.this.onReceiveResult(resultCode, resultData);
        }
    }

    class ReceiverStub extends IResultReceiver.Stub {
        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver.this.handler;
            if (handler != null) {
                handler.post(new MainThreadCallback(resultCode, resultData));
            } else {
                ResultReceiver.this.onReceiveResult(resultCode, resultData);
            }
        }
    }
}
