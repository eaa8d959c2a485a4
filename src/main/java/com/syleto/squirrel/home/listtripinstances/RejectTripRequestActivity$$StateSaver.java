/*
 * Writes three fields of a RejectTripRequestActivity into a Bundle and reads them back: the
 * additional comments, the trip request and the pending LanriNoUpdate. Each field uses the same
 * key on save and restore. Restore overwrites each field with whatever the bundle holds under that
 * key.
 */
package com.syleto.squirrel.home.listtripinstances;

import android.os.Bundle;

import com.syleto.squirrel.common.model.TripRequest;
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class RejectTripRequestActivity$$StateSaver<T extends RejectTripRequestActivity> extends Injector.Object<T> {
    /**
     * Nothing here adds a custom bundler, so the map reaches the helper empty.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.syleto.squirrel.home.listtripinstances.RejectTripRequestActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        target.additionalComments = HELPER.getString(source, "additionalComments");
        // The parcelable comes back untyped and is cast, so a value of another type stored under
        // this key fails with a ClassCastException.
        target.tripRequest = (TripRequest) HELPER.getParcelable(source, "tripRequest");
        // The private field is reached through its setter and getter. The keys must match exactly
        // between save and restore, including the capitalised "UpdatedLanriNo".
        target.setUpdatedLanriNo((LanriNoUpdate) HELPER.getParcelable(source, "UpdatedLanriNo"));
    }

    @Override
    public void save(T target, Bundle destination) {
        HELPER.putString(destination, "additionalComments", target.additionalComments);
        HELPER.putParcelable(destination, "tripRequest", target.tripRequest);
        HELPER.putParcelable(destination, "UpdatedLanriNo", target.getUpdatedLanriNo());
    }
}
