/* Stand-in for the ad-mediation SDK (see MMAdConfig): why a load or a show failed. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_UNIT = -100;
    public int errorCode;
    public String externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = "";
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
