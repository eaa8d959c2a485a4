/*
 * Binds a layout whose ConstraintLayout root holds an image button, an included footer layout, a
 * HeaderView, a RecyclerView and a divider. inflate builds ApiConfig.headerRecycler and passes its
 * root to bind. bind looks the views up by their FragmentIds ids in order and wraps the included
 * layout in a FooterBinding of its own. It throws a NullPointerException naming the first required
 * view it cannot find.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.view.mobile.HeaderView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderRecyclerBinding
        implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final AppCompatImageButton button;
    /**
     * Binding for the included layout found under FragmentIds.headerFooter; the raw included view
     * is not stored in this class.
     */
    @NonNull
    public final FooterBinding headerBinding;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final View divider;

    private HeaderRecyclerBinding(
            @NonNull
            ConstraintLayout root,
            @NonNull
            AppCompatImageButton
                    button,
            @NonNull
            FooterBinding
                    headerBinding,
            @NonNull
            HeaderView header,
            @NonNull
            RecyclerView list,
            @NonNull
            View divider) {
        this.root = root;
        this.button = button;
        this.headerBinding = headerBinding;
        this.header = header;
        this.list = list;
        this.divider = divider;
    }

    @NonNull
    public static HeaderRecyclerBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's root for bind; attachToParent
        // true then adds it to parent, which must not be null.
        View root =
                inflater.inflate(
                        ApiConfig.headerRecycler,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderRecyclerBinding bind(
            @NonNull
            View rootView) {
        // id is updated before every lookup, so after a failure it holds the failing id; a missing
        // list, for example, makes the message name FragmentIds.headerList.
        int id = FragmentIds.headerButton;
        AppCompatImageButton button =
                (AppCompatImageButton) ViewBindings.findChildViewById(
                        rootView, id);
        if (button != null) {
            id =
                    FragmentIds
                            .headerFooter;
            View headerView =
                    ViewBindings.findChildViewById(
                            rootView, id);
            if (headerView != null) {
                // FooterBinding.bind runs before the header, list and divider lookups, so anything
                // it throws surfaces ahead of a missing view further down.
                FooterBinding headerBinding =
                        FooterBinding.bind(
                                headerView);
                id =
                        FragmentIds
                                .headerView;
                HeaderView header =
                        (HeaderView) ViewBindings.findChildViewById(
                                rootView, id);
                if (header
                        != null) {
                    id =
                            FragmentIds
                                    .headerList;
                    RecyclerView list
                            =
                            (RecyclerView) ViewBindings.findChildViewById(
                                    rootView, id);
                    if (list != null) {
                        id =
                                FragmentIds
                                        .headerDivider;
                        View divider =
                                ViewBindings.findChildViewById(
                                        rootView, id);
                        if (divider
                                != null) {
                            // The root must be a ConstraintLayout for this cast; otherwise
                            // ClassCastException is thrown even after every child was found.
                            return
                                    new HeaderRecyclerBinding(
                                            (ConstraintLayout)
                                                    rootView,
                                            button,
                                            headerBinding,
                                            header,
                                            list,
                                            divider);
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException rather than returning when the id is
        // unknown to the resources.
        String missingId =
                rootView
                        .getResources()
                        .getResourceName(
                                id);
        throw new NullPointerException(
                "Missing "
                        + "required view with ID: "
                        .concat(missingId));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
