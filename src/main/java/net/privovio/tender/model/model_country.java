/*
 * Country record that can travel in a Parcel. Only id and name are carried, written and read in
 * the same fixed order.
 */
package net.privovio.tender.model;

import android.os.Parcel;
import android.os.Parcelable;

public class model_country implements Parcelable {


    public int id;
    /**
     * Not part of the parcelled form, so an instance rebuilt from a Parcel holds 0 here.
     */
    public int parrentid;
    public String name;


    /**
     * Reads in writeToParcel's order, int id then string name; changing either side alone would
     * mix up the fields.
     */
    public model_country(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<model_country> CREATOR = new Creator<model_country>() {
        @Override
        public model_country createFromParcel(Parcel in) {
            return new model_country(in);
        }

        @Override
        public model_country[] newArray(int size) {
            return new model_country[size];
        }
    };


}
