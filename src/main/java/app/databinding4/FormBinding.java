/*
 * Holds typed references to a form screen's seventeen views and bindings: a confirm button, three
 * layout containers, a header, a scroll view, a start/end container, two switches, five labels, a
 * footer and two included SingleViewBinding instances. Included layouts appear as nested bindings
 * rather than views, so includedForm and includedDivider expose their own bindings. A subclass
 * resolves every value and passes it in constructor order, and each value is stored in a public
 * final field.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FormBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final com.syleto.squirrel.common.view.ConfirmButton confirmButton;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    /**
     * A nested binding for an included layout, not a view; the views inside it are reached through
     * this binding.
     */
    @NonNull
    public final app.ui.databinding.SingleViewBinding includedForm;
    @NonNull
    public final android.widget.LinearLayout containerLayout;
    @NonNull
    public final com.syleto.squirrel.common.view.HeaderContainerView headerView;
    @NonNull
    public final android.widget.LinearLayout actionsLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.syleto.squirrel.common.view.startend.LineStartEndContainerView lineStartEndView;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchFirst;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switchSecond;
    @NonNull
    public final android.widget.TextView labelFirst;
    @NonNull
    public final android.widget.TextView labelSecond;
    @NonNull
    public final android.widget.TextView labelThird;
    @NonNull
    public final android.widget.TextView labelFourth;
    @NonNull
    public final android.widget.TextView labelFifth;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    /**
     * Also a nested binding, filled from a different include slot than includedForm.
     */
    @NonNull
    public final app.ui.databinding.SingleViewBinding includedDivider;

    /**
     * Arguments of the same type must keep their order. For example, swapping labelThird and
     * labelFourth, or switchFirst and switchSecond, still compiles but binds the wrong view to
     * each field.
     */
    protected FormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.syleto.squirrel.common.view.ConfirmButton confirmButton
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , app.ui.databinding.SingleViewBinding includedForm
        , android.widget.LinearLayout containerLayout
        , com.syleto.squirrel.common.view.HeaderContainerView headerView
        , android.widget.LinearLayout actionsLayout
        , android.widget.ScrollView scrollView
        , com.syleto.squirrel.common.view.startend.LineStartEndContainerView lineStartEndView
        , androidx.appcompat.widget.SwitchCompat switchFirst
        , androidx.appcompat.widget.SwitchCompat switchSecond
        , android.widget.TextView labelFirst
        , android.widget.TextView labelSecond
        , android.widget.TextView labelThird
        , android.widget.TextView labelFourth
        , android.widget.TextView labelFifth
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , app.ui.databinding.SingleViewBinding includedDivider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.includedForm = includedForm;
        this.containerLayout = containerLayout;
        this.headerView = headerView;
        this.actionsLayout = actionsLayout;
        this.scrollView = scrollView;
        this.lineStartEndView = lineStartEndView;
        this.switchFirst = switchFirst;
        this.switchSecond = switchSecond;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.footerLayout = footerLayout;
        this.includedDivider = includedDivider;
    }
}
