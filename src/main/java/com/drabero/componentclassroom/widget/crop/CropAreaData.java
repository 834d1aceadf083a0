/*
 * Carries a crop rectangle as a Parcelable. writeToParcel writes the four edges as floats in the
 * order left, top, right, bottom. The parcel constructor reads them back in that same order, so
 * the two must change together.
 */
package com.drabero.componentclassroom.widget.crop;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The part of the source picture that was cropped, in the picture's pixels.
 */
public class CropAreaData implements Parcelable {
    public final RectF mSourceRt;

    public CropAreaData(RectF sourceRt) {
        // The rect is copied, so later changes to the caller's RectF, such as CropView's reused
        // one, do not reach this object.
        mSourceRt = new RectF(sourceRt);
    }

    protected CropAreaData(Parcel in) {
        mSourceRt = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mSourceRt.left);
        dest.writeFloat(mSourceRt.top);
        dest.writeFloat(mSourceRt.right);
        dest.writeFloat(mSourceRt.bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropAreaData> CREATOR = new Creator<CropAreaData>() {
        @Override
        public CropAreaData createFromParcel(Parcel in) {
            return new CropAreaData(in);
        }

        @Override
        public CropAreaData[] newArray(int size) {
            return new CropAreaData[size];
        }
    };
}
