/*
 * Holds one review-college record as six strings and carries it between Android components inside
 * a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an object
 * through the Parcel constructor, which reads them back in that same order. toString prints every
 * field in quotes.
 */
package com.eldavex.uni.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReviewCollege implements Parcelable {

    private String id, item, title, location, sent_on, expires_on;


    /**
     * This is the only constructor, so instances here come from a Parcel, usually through CREATOR.
     */
    public ReviewCollege(Parcel in) {
        readFromParcel(in);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSent_on() {
        return sent_on;
    }

    public void setSent_on(String sent_on) {
        this.sent_on = sent_on;
    }

    public String getExpires_on() {
        return expires_on;
    }

    public void setExpires_on(String expires_on) {
        this.expires_on = expires_on;
    }

    @Override
    public String toString() {
        return "ReviewCollege{" +
                "id='" + id + '\'' +
                ", item='" + item + '\'' +
                ", title='" + title + '\'' +
                ", location='" + location + '\'' +
                ", sent_on='" + sent_on + '\'' +
                ", expires_on='" + expires_on + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the parcel layout, and readFromParcel must read the fields in
        // exactly the same order.
        parcel.writeString(id);
        parcel.writeString(item);
        parcel.writeString(title);
        parcel.writeString(location);
        parcel.writeString(sent_on);
        parcel.writeString(expires_on);
    }

    /**
     * Android looks up CREATOR by name when unparceling, so it must stay public, static, final and
     * named CREATOR.
     */
    public static final Parcelable.Creator CREATOR=
            new Parcelable.Creator(){

                @Override
                public Object createFromParcel(Parcel parcel) {
                    return new ReviewCollege(parcel);
                }

                @Override
                public Object[] newArray(int size) {
                    return new ReviewCollege[size];
                }
            };

    private void readFromParcel(Parcel in){
        // Every field is a string, so a misordered read fails silently: swapping two reads would,
        // for example, put the title into item with no error.
        id=in.readString();
        item=in.readString();
        title=in.readString();
        location=in.readString();
        sent_on=in.readString();
        expires_on=in.readString();
    }
}
