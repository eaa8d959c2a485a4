/*
 * Shows a static order explanation screen whose only wired control is a close button that finishes
 * the activity. Because finish is overridden, the close button and any other call to finish play
 * the activity_open_exit animation. Dependencies come from LanriNoExplanationComponent.
 */
package com.syleto.squirrel.trip.confirmtripintent;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.SquirrelActivity;
import com.syleto.squirrel.trip.R;
import com.syleto.squirrel.trip.LanriNoExplanationComponent;
import com.syleto.squirrel.trip.databinding.OrderExplanationBinding;

import app.base.core.ChatView;

public class CreateLanriNoExplanationActivity extends SquirrelActivity<CreateLanriNoExplanationPresenter>
        implements ChatView {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_explanation;
    }

    @Override
    protected void injectDependencies() {
        LanriNoExplanationComponent.Builder.create(this).inject(this);
    }

    @Override
    public void onViewBound(final Bundle extras, final ViewDataBinding dataBinding) {
        super.onViewBound(extras, dataBinding);

        getDataBinding().closeButton.setOnClickListener((View v) -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means the screen underneath gets no enter animation; only this screen's exit is
        // animated.
        overridePendingTransition(0, R.anim.activity_open_exit);
    }

    @Override
    public OrderExplanationBinding getDataBinding() {
        // The cast holds only while activity_order_explanation produces an
        // OrderExplanationBinding.
        return (OrderExplanationBinding) super.getDataBinding();
    }

    @Override public boolean doNotTrack() {
        return false;
    }

    @Override public String getScreenName() {
        return "Order explanation";
    }

}
