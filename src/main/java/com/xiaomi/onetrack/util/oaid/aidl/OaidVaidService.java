/*
 * Declares a Binder interface for a service that reports the device's OAID and VAID, whether the
 * service supports them, and the same values for a given package. OaidStub is the receiving side:
 * it maps transaction codes 1 to 5 onto the five abstract methods. OaidProxy is the calling side:
 * it writes an interface token and any argument into a Parcel, transacts with the same code, and
 * reads the reply. The two sides must agree on the codes and on the order of Parcel fields: 1
 * getOaid, 2 getVaid, 3 isSupported, 4 getAppOaid, 5 getAppVaid. The proxy reports any failure as
 * null, or as false for isSupported.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public interface OaidVaidService extends IInterface {

    String getOaid();

    String getVaid();

    boolean isSupported();

    String getAppOaid(String packageName);

    String getAppVaid(String packageName);

    /**
     * 用于接收服务端的调用
     */
    abstract class OaidStub extends Binder implements OaidVaidService {
        /**
         * A null binder gives null. Otherwise queryLocalInterface returns the local object when
         * the service runs in this process, and calls then skip Parcels altogether; any other
         * binder is wrapped in a proxy.
         */
        public static OaidVaidService asInterface(IBinder binder) {
            if (binder == null) return null;

            IInterface iInterface = binder.queryLocalInterface(StringDecoder.instance(
                    new byte[]{},
                    84));
            if (iInterface != null && iInterface instanceof OaidVaidService) {
                return (OaidVaidService) iInterface;
            } else {
                return new OaidProxy(binder);
            }
        }

        /**
         * Each known code first passes the caller's token to enforceInterface, which throws a
         * SecurityException on a mismatch. Each then writes writeNoException before the result, so
         * the proxy's readException finds a clean status header ahead of the value.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.instance(
                    new byte[]{},
                    43);
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    boolean isSupport = isSupported();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, because the proxy reads an int and
                    // treats any nonzero value as true.
                    reply.writeInt(isSupport ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    // The package name is the only argument, read right after the token, in the
                    // same order the proxy wrote it for code 4.
                    String appOaid = getAppOaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(appOaid);
                    return true;
                case 5:
                    data.enforceInterface(descriptor);
                    String appVaid = getAppVaid(data.readString());
                    reply.writeNoException();
                    reply.writeString(appVaid);
                    return true;
                // Binder's standard descriptor query, which answers with the descriptor and
                // enforces no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
            }

            // Any unknown code falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * 用于发起远端的调用
         */
        public static class OaidProxy implements OaidVaidService {

            /**
             * The remote object that every proxy call transacts on.
             */
            private IBinder binder;

            public OaidProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public String getOaid() {
                String result = null;
                // Parcels come from a shared pool, so the finally block recycles both of them even
                // when transact or a read throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            92));
                    // Flags of 0 make the call synchronous: it blocks until the service has filled
                    // the reply.
                    binder.transact(1, data, reply, 0);
                    // Rethrows an exception that the service wrote into the reply; the catch below
                    // then leaves the result null.
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getVaid() {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.instance(
                            new byte[]{},
                            253));
                    binder.transact(2, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isSupported() {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            196));
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    // Any Throwable, including one from transact, leaves the result false;
                    // otherwise a nonzero int from the stub means true.
                    result = reply.readInt() != 0;
                } catch (Throwable throwable) {

                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getAppOaid(String pkgName) {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            233));
                    // The package name goes after the token, matching the stub's readString for
                    // code 4.
                    data.writeString(pkgName);
                    binder.transact(4, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getAppVaid(String pkgName) {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder2.timer(
                            new byte[]{},
                            142));
                    data.writeString(pkgName);
                    binder.transact(5, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } catch (Exception exception) {
                    exception.printStackTrace();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
