/*
 * The client-side binder proxy for a remote OAID provider. getOaid writes an interface token,
 * sends transaction code 3 synchronously, and reads one string from the reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder;

public interface OaidInterface extends IInterface {
    String getOaid();

    final class Proxy implements OaidInterface {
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
                data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 21));
                this.remote.transact(3, data, reply, 0);
                // readException rethrows an error reported by the remote side. Any failure is
                // printed and leaves the result null, so callers must handle null.
                reply.readException();
                oaid = reply.readString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Recycling happens after the try block, so both the success and failure paths return
            // the parcels.
            data.recycle();
            reply.recycle();
            return oaid;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
