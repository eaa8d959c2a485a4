package app.consent;

import sn.b_2;

/**
 * Assigns the injected model directly to the TvVendorFragment field, unchecked.
 */
public final class ViewModelInjector
        implements b_2<TvVendorFragment> {
    public static void injectModel(
            TvVendorFragment instance,
            VendorDetailsViewModel model) {
        instance.model = model;
    }
}
