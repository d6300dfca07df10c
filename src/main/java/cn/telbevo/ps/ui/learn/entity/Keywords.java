/*
 * Carries a keyword entry that can pass between Android components as a Parcelable: writeToParcel
 * flattens it, and CREATOR rebuilds it through the protected Parcel constructor.
 */
package cn.telbevo.ps.ui.learn.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Keywords implements Parcelable {

    private int id;
    private String keyName;
    private String date;

    private String keType;
    private String itemId;
    private String itemName;


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getKeType() {
        return keType;
    }

    public void setKeType(String keType) {
        this.keType = keType;
    }

    /**
     * Leaves every field at its default, null for the Strings and 0 for id, until the setters fill
     * them.
     */
    public Keywords() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: id, keyName, date, keType, itemId,
     * itemName. Swapping any two calls on either side would put, for example, date into keyName.
     */
    protected Keywords(Parcel in) {
        this.id = in.readInt();
        this.keyName = in.readString();
        this.date = in.readString();
        this.keType = in.readString();
        this.itemId = in.readString();
        this.itemName = in.readString();
    }

    public static final Creator<Keywords> CREATOR = new Creator<Keywords>() {
        @Override
        public Keywords createFromParcel(Parcel in) {
            return new Keywords(in);
        }

        @Override
        public Keywords[] newArray(int size) {
            return new Keywords[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.keyName);
        dest.writeString(this.date);
        dest.writeString(this.keType);
        dest.writeString(this.itemId);
        dest.writeString(this.itemName);
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * itemId and itemName have no setters, so this constructor or a parcel is the only way to fill
     * them; id stays 0 and the other Strings stay null.
     */
    public Keywords(String itemId, String itemName){
        this.itemId = itemId;
        this.itemName = itemName;

    }
}
