/*
 * Gives typed access to the two buttons of the activity_total_campaign_home layout, and offers the
 * ways to obtain a binding for it. The inflate overloads without a component fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those inflate
 * R.layout.activity_total_campaign_home through ViewDataBinding.inflateInternal. bind works the
 * same way, but wraps a view that already exists. The concrete subclass supplies the button
 * references through the protected constructor.
 */
package com.syleto.squirrel.campaign.total.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.campaign.total.R;

public abstract class ActivityTotalCampaignHomeBinding extends ViewDataBinding {
    @NonNull
    public final Button btnPostTrip;

    @NonNull
    public final Button btnTerms;

    protected ActivityTotalCampaignHomeBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnPostTrip, Button btnTerms) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPostTrip = btnPostTrip;
        this.btnTerms = btnTerms;
    }

    @NonNull
    public static ActivityTotalCampaignHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTotalCampaignHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityTotalCampaignHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTotalCampaignHomeBinding>inflateInternal(inflater, R.layout.activity_total_campaign_home, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityTotalCampaignHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // This form has no parent, so the root is inflated detached, with a null parent and
        // attachToRoot false.
        return ViewDataBinding.<ActivityTotalCampaignHomeBinding>inflateInternal(inflater, R.layout.activity_total_campaign_home, null, false, component);
    }

    public static ActivityTotalCampaignHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityTotalCampaignHomeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the view belongs to this layout; if its tag does not match, the
        // mapper's tag check throws first.
        return (ActivityTotalCampaignHomeBinding)bind(component, view, R.layout.activity_total_campaign_home);
    }
}
