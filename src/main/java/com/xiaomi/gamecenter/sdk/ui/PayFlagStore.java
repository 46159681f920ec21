/*
 * Keeps a static map from a string key to a boolean flag: setFlagTrue and setFlagFalse write it,
 * and trackAndCheck logs a counter event and then reads it. All three methods are synchronized on
 * the class, so a write and a read never interleave. Each method first hands its arguments to
 * PatchProxy and returns early when the proxy reports the call as handled.
 */
package com.xiaomi.gamecenter.sdk.ui;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import java.util.HashMap;
import java.util.Map;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class PayFlagStore {
    // Set by the hot-patch runtime
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A key that was never set reads as false in trackAndCheck, and setting a key again replaces
     * its earlier value.
     */
    private static Map<String,Boolean> flags = new HashMap<>();
    private static boolean flag = false;
    private final static String tag = StringDecoder2.decode(new byte[]{}, 69);

    private PayFlagStore() {
    }

    public static synchronized void setFlagFalse(String tag) {
        if(PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 1090, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(tag,false);
    }

    public static synchronized boolean trackAndCheck(boolean track,String token){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(track ? (byte) 1 : (byte) 0),token}, null, changeQuickRedirect, true, 1089, new Class[]{Boolean.TYPE,String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // The counter event is sent before the lookup, so it is recorded even for a token with no
        // flag: 2094 when track is true, 2092 otherwise.
        if(track){
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2094).eventType(StringDecoder.decode(new byte[]{}, 247)).build());
        }else {
            DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2092).build());
        }
        // Example: after setFlagTrue("a"), a token of "a" returns true, while an unknown token
        // finds null here and returns false.
        Boolean f = flags.get(token);
        if(f==null){
            return false;
        }else {
            return f;
        }
    }

    public static synchronized void setFlagTrue(String tag) {
        if(PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 1091, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        flags.put(tag,true);
    }
}
