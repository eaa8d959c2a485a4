/*
 * Carries one Bundle through a parcel as field 1, and BundleCreator reads it back, so
 * writeToParcel and createFromParcel must agree on that field number.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractParcelable;
import safeparcel.SafeParcelWriter;

/**
 * Parcelable wrapper around a {@link Bundle}, written as field 1.
 */
public final class BundleParcelable extends AbstractParcelable {

    public static final Parcelable.Creator<BundleParcelable> CREATOR = new BundleCreator();

    public final Bundle bundle;

    public BundleParcelable(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final void writeToParcel(
            final Parcel parcel, final int flags) {
        // The position returned here goes to finishObjectHeader, so the two calls must stay paired
        // around the field writes.
        final int pos = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, this.bundle, false);
        SafeParcelWriter.finishObjectHeader(parcel, pos);
    }
}
