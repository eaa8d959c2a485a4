/*
 * Rebuilds a BundleParcelable from a parcel: it reads field headers up to the object's end
 * position, keeps field 1 as the bundle and skips every other field id.
 */
package app.measurement.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // pos marks where this object ends in the parcel and bounds the loop below.
        final int pos = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null if field 1 never appears, so the wrapper may hold a null bundle.
        Bundle bundle = null;

        while (parcel.dataPosition() < pos) {
            final int id = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(id) != 1) {
                SafeParcelReader.skipUnknownField(parcel, id);
            } else {
                // If field 1 repeats, the later value overwrites the earlier one.
                bundle = SafeParcelReader.createBundle(parcel, id);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, pos);
        return new BundleParcelable(bundle);
    }

    @Override
    public final Object[] newArray(final int size) {
        return new BundleParcelable[size];
    }
}
