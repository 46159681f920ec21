/*
 * A Parcelable bundle of settings that PageOpener passes to the page activity: ids, text, url,
 * optional icon bitmap and layout numbers. writeToParcel and the Parcel constructor handle the
 * fields in the same fixed order, which is what makes a round trip restore every field.
 */
package app.content.intent.page.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import hidden.StringDecoder;
import hidden.StringDecoder2;

public class PageInfo implements Parcelable {


    
    public int orientation;
    public String adId = StringDecoder2.decode(new byte[]{}, 246);
    public int layoutType = 0;
    public int gravity;
    public int flags;
    public String label = StringDecoder.decode(new byte[]{}, 11);
    public String subtitle = "";
    public String description = "";
    public String url = null;
    public String iconUrl = null;
    public Bitmap icon = null;
    public String title;
    public int priority = 1;
    public int count = 1;

    /**
     * Defaults for a new page: orientation 1, gravity 0, flags 1, count 1, priority 1, layoutType
     * 0. Text fields start empty or null, except adId and label, which get fixed decoded strings.
     */
    public PageInfo() {

        this.orientation = 1;
        this.gravity = 0;
        this.flags = 1;
        this.count = 1;

    }

    // Read order must match writeToParcel
    public PageInfo(Parcel pc) {
        this.adId = pc.readString();
        this.label = pc.readString();
        this.layoutType = pc.readInt();
        this.orientation = pc.readInt();
        this.gravity = pc.readInt();
        this.count = pc.readInt();
        this.flags = pc.readInt();
        this.subtitle = pc.readString();
        this.description = pc.readString();
        this.url = pc.readString();
        this.title = pc.readString();
        this.iconUrl = pc.readString();
        this.icon = pc.readParcelable(Bitmap.class.getClassLoader());
        this.priority = pc.readInt();
    }

    /**
     * Android calls this through reflection to rebuild instances, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }

        public PageInfo createFromParcel(Parcel pc) {
            return new PageInfo(pc);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(label);
        dest.writeInt(layoutType);
        dest.writeInt(orientation);
        dest.writeInt(gravity);
        dest.writeInt(count);
        // this.flags is the field; the method parameter with the same name holds parcel write
        // flags and is not written.
        dest.writeInt(this.flags);
        dest.writeString(subtitle);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(iconUrl);
        // A null icon is written as a null marker and read back as null.
        dest.writeParcelable(icon, 0);
        dest.writeInt(priority);

    }
}
