/*
 * The holder's item view is the binding's root, so the adapter and the binding work on the same
 * view.
 */
package com.syleto.tally;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A holder over the data binding of the item's view.
 */
public class BindingViewHolder<T extends ViewDataBinding> extends TallyViewHolder<TallyItem> {

    @NonNull
    public final T binding;

    public BindingViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public BindingViewHolder(@NonNull View itemView) {
        // For a view inflated from a data-binding layout, DataBindingUtil.bind gives its binding.
        this(DataBindingUtil.<T>bind(itemView));
    }
}
