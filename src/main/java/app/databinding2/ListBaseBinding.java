/*
 * Abstract data-binding base for a list layout: a subclass resolves an action button and a
 * RecyclerView from the inflated tree and passes them to the constructor, which stores them as
 * final fields.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public abstract class ListBaseBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final RecyclerView recyclerView;

    protected ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialButton actionButton, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
    }
}
