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
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            String readString = null;
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 3));
                this.remote.transact(1, obtain, obtain2, 0);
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

        @Override
        public boolean isTrackingAllowed() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            boolean z = false;
            try {
                obtain.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 39));
                this.remote.transact(2, obtain, obtain2, 0);
                obtain2.readException();
                if (obtain2.readInt() == 0) {
                    z = true;
                }
            } catch (Throwable th) {
                // a failed call reports false
            }
            obtain.recycle();
            obtain2.recycle();
            return z;
        }
    }
}
