/*
 * Rebuilds a G_2 from a parcel by reading field headers until the object's end position: fields 2
 * to 5 become name, params, origin and timestamp, and any other field id is skipped.
 */
package app.measurement.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.measurement.internal.G_2;

public final class MeasurementEventCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel parcel) {
        final int pos = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for the three objects and 0 for
        // the timestamp.
        java.lang.String name = null;
        com.google.android.gms.measurement.internal.C_2 params = null;
        java.lang.String origin = null;
        long timestamp = 0;

        while (parcel.dataPosition() < pos) {
            final int id = SafeParcelReader.readHeader(parcel);
            // The field id, not the field's position in the parcel, decides which variable is set;
            // if an id repeats, the later value overwrites the earlier one.
            switch (SafeParcelReader.getFieldId(id)) {
                case 2:
                    name = SafeParcelReader.createString(parcel, id);
                    break;
                case 3:
                    params = SafeParcelReader.createParcelable(parcel, id, com.google.android.gms.measurement.internal.C_2.CREATOR);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, id);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, id);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, id);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, pos);
        // The constructor receives the values in field-number order 2, 3, 4, 5.
        return new G_2(name, params, origin, timestamp);
    }

    @Override
    public Object[] newArray(final int size) {
        return new G_2[size];
    }
}
