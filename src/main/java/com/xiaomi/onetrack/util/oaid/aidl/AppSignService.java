/*
 * Client side of a Binder signature call: asInterface turns an IBinder into an AppSignService,
 * returning the object itself when it lives in the same process and otherwise wrapping it in
 * AppSignProxy. The proxy's getSignature marshals three strings, sends transaction code 1 and
 * reads one string back, so arguments must be written in the order the remote side reads them.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder2;

public interface AppSignService extends IInterface {

    abstract class AppSignStub extends Binder implements AppSignService {
        /**
         * A null binder yields null rather than a proxy, so callers must check the result before
         * use.
         */
        public static AppSignService asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(StringDecoder2.timer(
                    new byte[]{},
                    224));
            if (iInterface != null && iInterface instanceof AppSignService)
                return (AppSignService) iInterface;
            else
                return new AppSignProxy(binder);
        }

        public static class AppSignProxy implements AppSignService {
            public IBinder binder;

            public AppSignProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getSignature(String appVersion, String vcode, String code) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            223));
                    data.writeString(appVersion);
                    data.writeString(vcode);
                    data.writeString(code);
                    // Flag 0 makes this a blocking two-way call, so the reply parcel is filled
                    // before transact returns.
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                return null;
            }
        }
    }
}
