/*
 * Holds typed references to the thirteen views of a confirmation dialog layout: a ConfirmButton, a
 * Guideline, an icon, seven text views and three divider views. A subclass looks the views up and
 * passes them into the protected constructor, which stores each one in a public final field.
 * Callers then read the views directly instead of searching by id. The fields are marked non-null
 * and are set only once, in constructor order.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ConfirmDialogBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.syleto.squirrel.common.view.ConfirmButton confirmButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView labelView;
    @NonNull
    public final android.widget.TextView amountView;
    @NonNull
    public final android.widget.TextView dateView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.TextView statusView;
    @NonNull
    public final android.widget.TextView noteView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerMiddle;
    @NonNull
    public final View dividerBottom;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The view arguments must arrive in
     * parameter order, because seven of them share the TextView type and three share View; a
     * swapped pair, such as dateView and nameView, still compiles but puts the wrong view in each
     * field.
     */
    protected ConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syleto.squirrel.common.view.ConfirmButton confirmButton
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.ImageView iconView
        , android.widget.TextView labelView
        , android.widget.TextView amountView
        , android.widget.TextView dateView
        , android.widget.TextView nameView
        , android.widget.TextView statusView
        , android.widget.TextView noteView
        , android.widget.TextView priceView
        , View dividerTop
        , View dividerMiddle
        , View dividerBottom
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.guideline = guideline;
        this.iconView = iconView;
        this.labelView = labelView;
        this.amountView = amountView;
        this.dateView = dateView;
        this.nameView = nameView;
        this.statusView = statusView;
        this.noteView = noteView;
        this.priceView = priceView;
        this.dividerTop = dividerTop;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
    }
}
