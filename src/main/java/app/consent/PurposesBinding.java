/*
 * Wraps the purposes sheet so its header, close button, list, scroll hint, divider, agree/disagree
 * bar and save view are typed fields. inflate builds the sheet and passes its root to bind. bind
 * finds each child in a fixed order, binds the included bar through that bar's own binding class,
 * and either returns a complete binding or throws naming the first child it could not find.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Binding of layout consent_purposes: the purposes preferences sheet (PurposesDialogFragment):
 * header, close button, purposes list, scroll hint, divider, agree/disagree bar and save view.
 */
public final class PurposesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView headerPurposes;
    @NonNull
    public final ImageButton buttonPurposesClose;
    @NonNull
    public final RecyclerView listPurposes;
    @NonNull
    public final TextView textPurposesScrollHint;
    @NonNull
    public final View viewPurposesBottomDivider;
    /**
     * A nested binding rather than a view: it is built from the view with id
     * consent_purposes_agree_disagree, and the bar's own children are reached through it.
     */
    @NonNull
    public final PurposeBottomBarBinding layoutPurposesAgreeDisagree;
    @NonNull
    public final PurposeSaveView savePurposes;

    private PurposesBinding(@NonNull LinearLayout rootView, @NonNull HeaderView headerPurposes,
                            @NonNull ImageButton buttonPurposesClose, @NonNull RecyclerView listPurposes,
                            @NonNull TextView textPurposesScrollHint, @NonNull View viewPurposesBottomDivider,
                            @NonNull PurposeBottomBarBinding layoutPurposesAgreeDisagree,
                            @NonNull PurposeSaveView savePurposes) {
        this.rootView = rootView;
        this.headerPurposes = headerPurposes;
        this.buttonPurposesClose = buttonPurposesClose;
        this.listPurposes = listPurposes;
        this.textPurposesScrollHint = textPurposesScrollHint;
        this.viewPurposesBottomDivider = viewPurposesBottomDivider;
        this.layoutPurposesAgreeDisagree = layoutPurposesAgreeDisagree;
        this.savePurposes = savePurposes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the sheet's root, which is what bind
        // needs; the parent, if given, still supplies layout params.
        View root = inflater.inflate(R.layout.consent_purposes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposesBinding bind(@NonNull View rootView) {
        // Nested ifs do the work of a label here: each level reassigns id before its lookup, so
        // falling out at any level leaves id on the first missing view; for example, a null list
        // leaves id at consent_purposes_list after the header and close checks have passed.
        int id = R.id.consent_purposes_header;
        HeaderView header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.consent_purposes_close;
            ImageButton close = ViewBindings.findChildViewById(rootView, id);
            if (close != null) {
                id = R.id.consent_purposes_list;
                RecyclerView list = ViewBindings.findChildViewById(rootView, id);
                if (list != null) {
                    id = R.id.consent_purposes_scroll_hint;
                    TextView hint = ViewBindings.findChildViewById(rootView, id);
                    if (hint != null) {
                        id = R.id.consent_purposes_bottom_divider;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.consent_purposes_agree_disagree;
                            // Fetched as a plain View; only the bar's children are given types, by
                            // the bind call below.
                            View agreeDisagree = ViewBindings.findChildViewById(rootView, id);
                            if (agreeDisagree != null) {
                                // The bar is bound before the save view is checked: if this call
                                // throws, its exception propagates unchanged and the save view is
                                // never looked up, and if the save view turns out to be missing,
                                // this bar binding is simply dropped.
                                PurposeBottomBarBinding bottomBar = PurposeBottomBarBinding.bind(agreeDisagree);
                                id = R.id.consent_purposes_save;
                                PurposeSaveView save = ViewBindings.findChildViewById(rootView, id);
                                if (save != null) {
                                    // Reached only when all seven lookups succeed; the cast throws
                                    // ClassCastException if the root is not a LinearLayout.
                                    return new PurposesBinding((LinearLayout) rootView, header, close, list, hint,
                                            divider, bottomBar, save);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null, with id still naming it; the return above
        // is the only successful exit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
