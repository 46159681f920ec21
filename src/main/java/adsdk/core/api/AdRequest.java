/*
 * Holds a mutable label string and a long timestamp; both fields are public, so writers can bypass
 * the setters entirely.
 */
package adsdk.core.api;

public class AdRequest {

    public String mLabel;
    public long mTimestamp;

    public void setLabel(String label) {
        mLabel = label;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }


    public String getLabel() {
        return mLabel;
    }

}
