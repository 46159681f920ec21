/*
 * Binder client for a remote signing call that takes three strings. SignStub.asInterface returns
 * the binder's local SignService when one is registered under the descriptor, otherwise a
 * SignProxy that forwards calls across processes. getSignature writes the interface token, then
 * appBaseInfo, vcode and code in that order, sends transaction code 1 and returns the string
 * reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public interface SignService extends IInterface {


    abstract class SignStub extends Binder implements SignService {
        public static SignService asInterface(IBinder binder) {
            if (binder == null)
                return null;

            IInterface iInterface = binder.queryLocalInterface(StringDecoder.instance(
                    new byte[]{},
                    76));
            if (iInterface != null && iInterface instanceof SignService)
                return (SignService) iInterface;
            return new SignProxy(binder);
        }

        public static class SignProxy implements SignService {
            public IBinder binder;

            public SignProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            public String getSignature(String appBaseInfo, String vcode, String code) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            87));
                    data.writeString(appBaseInfo);
                    data.writeString(vcode);
                    data.writeString(code);
                    binder.transact(1, data, reply, 0);
                    // readException rethrows an error the remote side reported; that lands in the
                    // catch below, as does a failed transact.
                    reply.readException();
                    return reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    data.recycle();
                    reply.recycle();
                }
                // Reached only when an exception was caught, so null means the signature could not
                // be obtained.
                return null;
            }
        }
    }
}
