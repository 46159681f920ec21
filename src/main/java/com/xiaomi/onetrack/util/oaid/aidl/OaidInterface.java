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
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String readString = null;
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 21));
                this.remote.transact(3, obtain, obtain2, 0);
                obtain2.readException();
                readString = obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
            }
            obtain.recycle();
            obtain2.recycle();
            return readString;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }
    }
}
