/*
 * Holds one final contentView reference, which a ViewDataBinding subclass passes in through the
 * protected constructor.
 */
package ui.items;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;

    protected ItemBaseBinding(Object obj, View view, int i, View view2) {
        super(obj, view, i);
        this.contentView = view2;
    }
}
