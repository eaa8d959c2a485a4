/*
 * Holds typed references to a search screen's views: a search input, a filter input, a progress
 * bar, a RecyclerView for results, a StartEndView and a ConstraintLayout. A subclass resolves the
 * views and passes them in constructor order, and each is stored in a public final field. The
 * field named rootLayout is filled from slot 1 by SearchBindingImpl, while the layout's actual
 * root is a LinearLayout at slot 0.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SearchBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.widget.EditText filterInput;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView resultsList;
    @NonNull
    public final com.syleto.squirrel.common.view.StartEndView startEndView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * searchInput and filterInput are both EditText, so swapping them still compiles but binds
     * each field to the other input.
     */
    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText searchInput
        , android.widget.EditText filterInput
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView resultsList
        , com.syleto.squirrel.common.view.StartEndView startEndView
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchInput = searchInput;
        this.filterInput = filterInput;
        this.progressBar = progressBar;
        this.resultsList = resultsList;
        this.startEndView = startEndView;
        this.rootLayout = rootLayout;
    }
}
