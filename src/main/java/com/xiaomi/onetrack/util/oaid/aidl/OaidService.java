/*
 * The binder proxy for a remote OAID service with two calls: transaction code 1 returns the OAID
 * string and code 2 returns a tracking flag. Each call writes the interface token, sends the
 * transaction synchronously, checks for a remote exception, and recycles its parcels afterwards.
 * Failures never reach the caller.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder;

public interface OaidService extends IInterface {
    String getOaid();

    boolean isTrackingAllowed();

    final class Proxy implements OaidService {
        private IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid = null;
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 3));
                this.remote.transact(1, data, reply, 0);
                reply.readException();
                // If the transaction or reply fails, the stack trace is printed and null is
                // returned.
                oaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public boolean isTrackingAllowed() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean allowed = false;
            try {
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 39));
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // A reply of 0 means tracking is allowed; every nonzero value maps to false.
                if (reply.readInt() == 0) {
                    allowed = true;
                }
            } catch (Throwable e) {
                // a failed call reports false
            }
            // Both parcels are recycled whether or not the call succeeded.
            data.recycle();
            reply.recycle();
            return allowed;
        }
    }
}
