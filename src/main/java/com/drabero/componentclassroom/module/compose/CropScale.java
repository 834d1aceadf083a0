/*
 * Carries a crop scale ratio and the checked flag inherited from BaseCropData, and can be passed
 * between Android components as a Parcelable.
 */
package com.drabero.componentclassroom.module.compose;

import android.os.Parcel;
import android.os.Parcelable;

public class CropScale extends BaseCropData implements Parcelable {

    public int scaleRatio;

        public CropScale() {

        }
        public CropScale(int type,boolean checked){
            scaleRatio = type;
            this.checked =checked;
        }
    public CropScale(int type){
        scaleRatio = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes checked as one byte before scaleRatio, and the Parcel constructor must read them
        // back in this same order or both fields come out wrong.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scaleRatio);
    }

    /**
     * CREATOR calls this to rebuild an instance from a parcel written by writeToParcel.
     */
    protected CropScale(Parcel in) {
        this.checked = in.readByte() != 0;
        this.scaleRatio = in.readInt();
    }

    public static final Parcelable.Creator<CropScale> CREATOR = new Parcelable.Creator<CropScale>() {
        @Override
        public CropScale createFromParcel(Parcel source) {
            return new CropScale(source);
        }

        @Override
        public CropScale[] newArray(int size) {
            return new CropScale[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
