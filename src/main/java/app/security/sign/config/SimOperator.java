/*
 * Classifies the SIM's operator as 1, 2 or 3 by matching the operator code from TelephonyManager
 * against three prefixes per code, returning 0 when nothing matches. When the operator code is
 * null, it compares the first six characters of the trimmed SIM serial number against one value
 * per code instead.
 */
package app.security.sign.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import hidden.StringDecoder;
import hidden.StringDecoder2;

public class SimOperator {

    //判断当前sim卡的运营商

    public static int getOperatorType(Context context){
        TelephonyManager tManager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[]{}, 190));
        // getSimOperator gives the numeric MCC+MNC; an empty string is not null, so it takes the
        // prefix branch and ends at 0.
        String IMSI = tManager.getSimOperator();
        if (IMSI != null){
            // Groups are tried in order, so a code matching prefixes of two groups gets the lower
            // number.
            if(IMSI.startsWith(StringDecoder.decode(new byte[]{}, 20)) ||
                    IMSI.startsWith(StringDecoder2.decode(new byte[]{}, 162)) ||
                    IMSI.startsWith(StringDecoder.decode(new byte[]{}, 241))){

                return 1;
            }else if(IMSI.startsWith(StringDecoder.decode(new byte[]{}, 61)) ||
                    IMSI.startsWith(StringDecoder.decode(new byte[]{}, 255)) ||
                    IMSI.startsWith(StringDecoder2.decode(new byte[]{}, 115))){
                    return 2;
            }else if(IMSI.startsWith(StringDecoder2.decode(new byte[]{}, 155)) ||
                    IMSI.startsWith(StringDecoder2.decode(new byte[]{}, 62)) ||
                    IMSI.startsWith(StringDecoder2.decode(new byte[]{}, 118))){

                return 3;
            }
        }else {
            // Without an operator code, fall back to the prefix of the SIM serial number
            String SERIAL = tManager.getSimSerialNumber();
            // The trimmed serial must be longer than six characters; one of exactly six falls
            // through to 0.
            if (SERIAL != null && SERIAL.trim().length() > 6){
                SERIAL = SERIAL.trim().substring(0,6);
                if (SERIAL.equals(StringDecoder.decode(new byte[]{}, 110))){
                    return 1;
                }else if (SERIAL.equals(StringDecoder.decode(new byte[]{}, 193))){
                    return 2;
                }else if(SERIAL.equals(StringDecoder2.decode(new byte[]{}, 96))){
                    return 3;
                }
            }
        }

        return 0;
    }

}
