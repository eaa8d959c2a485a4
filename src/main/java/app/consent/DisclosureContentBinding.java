/*
 * Gives typed access to the eleven text views of a scrolling disclosure detail layout. Callers
 * either call inflate, which inflates the layout detached and optionally adds it to a parent, or
 * call bind on an existing root. Both paths end in bind, which finds each child by id in a fixed
 * order and builds the binding only when all of them are present. The first absent id stops the
 * search and is reported by its resource name in a NullPointerException, so a partly filled
 * binding never exists.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_disclosure_content: the selected device storage disclosure (DeviceStorageFragment2): its title, then a label and a value for name, type, domain, expiration and purposes.
 */
public final class DisclosureContentBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, which is typed as ScrollView so callers get
     * the concrete root without casting.
     */
    @NonNull
    private final ScrollView rootView;
    /**
     * Found first in bind, so a layout lacking it is reported before any other missing view.
     */
    @NonNull
    public final TextView disclosureHeader;
    /**
     * Each Title field holds a fixed label, and the field without Title beside it holds the
     * matching value; the pairs are name, type, domain, expiration and purposes.
     */
    @NonNull
    public final TextView disclosureNameTitle;
    @NonNull
    public final TextView disclosureName;
    @NonNull
    public final TextView disclosureTypeTitle;
    @NonNull
    public final TextView disclosureType;
    @NonNull
    public final TextView disclosureDomainTitle;
    @NonNull
    public final TextView disclosureDomain;
    @NonNull
    public final TextView disclosureExpirationTitle;
    @NonNull
    public final TextView disclosureExpiration;
    @NonNull
    public final TextView disclosurePurposesTitle;
    @NonNull
    public final TextView disclosurePurposes;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found; no field is ever null.
     */
    private DisclosureContentBinding(@NonNull ScrollView rootView, @NonNull TextView disclosureHeader, @NonNull TextView disclosureNameTitle, @NonNull TextView disclosureName, @NonNull TextView disclosureTypeTitle, @NonNull TextView disclosureType, @NonNull TextView disclosureDomainTitle, @NonNull TextView disclosureDomain, @NonNull TextView disclosureExpirationTitle, @NonNull TextView disclosureExpiration, @NonNull TextView disclosurePurposesTitle, @NonNull TextView disclosurePurposes) {
        this.rootView = rootView;
        this.disclosureHeader = disclosureHeader;
        this.disclosureNameTitle = disclosureNameTitle;
        this.disclosureName = disclosureName;
        this.disclosureTypeTitle = disclosureTypeTitle;
        this.disclosureType = disclosureType;
        this.disclosureDomainTitle = disclosureDomainTitle;
        this.disclosureDomain = disclosureDomain;
        this.disclosureExpirationTitle = disclosureExpirationTitle;
        this.disclosureExpiration = disclosureExpiration;
        this.disclosurePurposesTitle = disclosurePurposesTitle;
        this.disclosurePurposes = disclosurePurposes;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     * With false, the caller must attach the returned root itself, while a given parent still
     * supplies layout params during inflation.
     */
    @NonNull
    public static DisclosureContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than the parent,
        // and bind needs that root as its starting view.
        View root = inflater.inflate(R.layout.consent_disclosure_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DisclosureContentBinding bind(@NonNull View rootView) {
        // Holds the id being searched, so after a break it still names the view that was not
        // found.
        int id;
        // A labelled block replaces nested ifs: any break jumps to the error path below, while
        // finding every view returns from inside the block.
        missingId: {
            id = R.id.consent_disclosure_header;
            TextView disclosureHeader = ViewBindings.findChildViewById(rootView, id);
            if (disclosureHeader == null) break missingId;
            id = R.id.consent_disclosure_name_title;
            TextView disclosureNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (disclosureNameTitle == null) break missingId;
            id = R.id.consent_disclosure_name;
            TextView disclosureName = ViewBindings.findChildViewById(rootView, id);
            if (disclosureName == null) break missingId;
            id = R.id.consent_disclosure_type_title;
            TextView disclosureTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (disclosureTypeTitle == null) break missingId;
            id = R.id.consent_disclosure_type;
            TextView disclosureType = ViewBindings.findChildViewById(rootView, id);
            if (disclosureType == null) break missingId;
            id = R.id.consent_disclosure_domain_title;
            TextView disclosureDomainTitle = ViewBindings.findChildViewById(rootView, id);
            if (disclosureDomainTitle == null) break missingId;
            id = R.id.consent_disclosure_domain;
            TextView disclosureDomain = ViewBindings.findChildViewById(rootView, id);
            if (disclosureDomain == null) break missingId;
            id = R.id.consent_disclosure_expiration_title;
            TextView disclosureExpirationTitle = ViewBindings.findChildViewById(rootView, id);
            if (disclosureExpirationTitle == null) break missingId;
            id = R.id.consent_disclosure_expiration;
            TextView disclosureExpiration = ViewBindings.findChildViewById(rootView, id);
            if (disclosureExpiration == null) break missingId;
            id = R.id.consent_disclosure_purposes_title;
            TextView disclosurePurposesTitle = ViewBindings.findChildViewById(rootView, id);
            if (disclosurePurposesTitle == null) break missingId;
            id = R.id.consent_disclosure_purposes;
            TextView disclosurePurposes = ViewBindings.findChildViewById(rootView, id);
            if (disclosurePurposes == null) break missingId;
            // The cast throws ClassCastException if the root is not a ScrollView; for example, a
            // LinearLayout root fails here even when all eleven children exist.
            return new DisclosureContentBinding((ScrollView) rootView, disclosureHeader, disclosureNameTitle, disclosureName, disclosureTypeTitle, disclosureType, disclosureDomainTitle, disclosureDomain, disclosureExpirationTitle, disclosureExpiration, disclosurePurposesTitle, disclosurePurposes);
        }
        // getResourceName gives the full package:type/entry name, so the message names the first
        // view in search order that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
