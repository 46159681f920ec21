/*
 * Binder proxy for a remote identifier service offering an enabled check, an identifier read and a
 * reset. Each remote method obtains a pair of parcels, writes an interface token, sends its own
 * transaction code (2, 3 or 6) synchronously, checks for a remote exception and recycles both
 * parcels in finally. isLimitTracking makes no call and answers false.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public interface SupportService extends IInterface {
    boolean isEnabled();

    String getAaid();

    boolean isLimitTracking();

    void reset();

    abstract class SupportStub extends Binder implements SupportService {
        public static class SupportProxy implements SupportService {
            private IBinder binder;

            public SupportProxy(IBinder binder) {
                this.binder = binder;
            }

            /**
             * Answers locally without touching the binder, so the remote service is never asked
             * about tracking limits.
             */
            @Override
            public boolean isLimitTracking() {
                return false;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public boolean isEnabled() {
                // Defaults to false, so a failed transaction or a thrown exception reports the
                // service as disabled.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            107));
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    // 远端返回 0 时视为 true
                    if (reply.readInt() == 0) result = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getAaid() {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.instance(
                            new byte[]{},
                            255
                    ));
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    // Any failure is swallowed silently here, unlike isEnabled which prints the
                    // trace, so a null result is the only sign of an error.
                    result = reply.readString();
                } catch (Throwable throwable) {

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }


            @Override
            public void reset() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            235));
                    // Transaction 6 carries no arguments and its reply holds nothing beyond the
                    // exception header, so nothing is read after readException.
                    binder.transact(6, data, reply, 0);
                    reply.readException();
                } catch (Throwable throwable) {

                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
