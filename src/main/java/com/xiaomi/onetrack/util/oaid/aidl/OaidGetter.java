/*
 * Binder client for fetching one identifier string from a remote service. OaidGetterStub registers
 * itself under a descriptor in its constructor, and its asInterface hands back a local OaidGetter
 * when the binder lives in this process, else an OaidGetterProxy. The proxy's getOaid writes only
 * the interface token, issues transaction code 1 and reads a single string reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public interface OaidGetter extends IInterface{
    String getOaid();
    abstract class OaidGetterStub extends Binder implements OaidGetter {
        public OaidGetterStub() {
            this.attachInterface(this, StringDecoder.instance(
                    new byte[]{},
                    159));
        }

        public OaidGetter asInterface(IBinder binder) {
            if(binder == null)
                return null;
            IInterface iInterface = binder.queryLocalInterface(StringDecoder.instance(
                    new byte[]{},
                    7));
            // 本地接口直接返回，远端服务返回代理
            if(iInterface instanceof OaidGetter)
                return (OaidGetter) iInterface;
            return new OaidGetterProxy(binder);
        }
    }

    class OaidGetterProxy implements OaidGetter {
        private IBinder binder;

        public OaidGetterProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public String getOaid() {
            // Stays null unless the transaction and the read both succeed; any Throwable,
            // including one rethrown by readException, is printed and swallowed.
            String replyOaid = null;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(StringDecoder2.timer(
                        new byte[]{},
                        38));
                binder.transact(1, data, reply, 0);
                reply.readException();
                replyOaid = reply.readString();
            } catch (Throwable e){
                e.printStackTrace();
            }finally {
                // Both parcels go back to the pool on every path, whether or not the call failed.
                reply.recycle();
                data.recycle();
            }
            return replyOaid;
        }
    }
}
