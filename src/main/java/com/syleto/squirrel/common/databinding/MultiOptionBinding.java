/*
 * Turns the inflated activity_multi_option tree into typed view fields. The public constructor has
 * mapBindings collect the views into an eight-slot array. sViewsWithIds decides the slot of each
 * id, and the private constructor then casts each slot into its field. The layout declares no
 * variables, so the binding cycle only tracks a single dirty bit.
 */
package com.syleto.squirrel.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.syleto.squirrel.R;

/**
 * Data binding of layout/activity_multi_option: app bar, description, option toggles, comment
 * input and submit button of MultiOptionActivity.
 */
public class MultiOptionBinding extends ViewDataBinding {
    /**
     * Maps view id to array slot for slots 1 to 7. Slot 0 holds the root, which is found without
     * an id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.scroll_view, 2);
        sViewsWithIds.put(R.id.description_text, 3);
        sViewsWithIds.put(R.id.options_container, 4);
        sViewsWithIds.put(R.id.input_layout, 5);
        sViewsWithIds.put(R.id.input_edit_text, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
    }

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final LinearLayout optionsContainer;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText inputEditText;

    @NonNull
    public final Button submitButton;

    /**
     * Starts at -1 (all bits set), so hasPendingBindings is already true before invalidateAll in
     * the constructor sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public MultiOptionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root and slots 1 to 7 are the views listed in sViewsWithIds, which makes 8
        // slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private MultiOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast follows the view's type in the layout. For example, if the view with id
        // submit_button were not a Button, slot 7 would throw ClassCastException here.
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.scrollView = (NestedScrollView) bindings[2];
        this.descriptionText = (TextView) bindings[3];
        this.optionsContainer = (LinearLayout) bindings[4];
        this.inputLayout = (TextInputLayout) bindings[5];
        this.inputEditText = (TextInputEditText) bindings[6];
        this.submitButton = (Button) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; the first executeBindings then resets
        // the flags to 0.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because the layout binds no variables, so a caller sees no
        // variable as handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
