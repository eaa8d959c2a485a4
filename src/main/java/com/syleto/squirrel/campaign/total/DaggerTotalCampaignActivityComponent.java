/*
 * Wires dependencies into a TotalCampaignHomeActivity to fulfil the TotalCampaignActivityComponent
 * contract. A Builder collects a CommonActivityComponent and a ServiceConfigComponent, and it
 * refuses to build if either is missing. The component keeps only the common one. Each inject call
 * builds a fresh TotalCampaignHomePresenter from the common component's navigator. It then passes
 * the presenter and five shared helpers, all taken from that same common component, to the
 * activity through static injector helpers. Every value pulled from the common component is
 * null-checked first, so a null fails with an exception at injection time rather than later.
 */
package com.syleto.squirrel.campaign.total;

import com.syleto.location.LocationProvider;
import com.syleto.squirrel.base.data.serviceconfig.ServiceConfigComponent;
import com.syleto.squirrel.common.BaseActivityInjector;
import com.syleto.squirrel.common.injection.CommonActivityComponent;
import com.syleto.squirrel.common.live.LiveEventHandler;
import com.syleto.squirrel.common.view.ProgressStateHandler;
import com.syleto.squirrel.common.view.ToastHandler;

import core.presentation.base.ActivityPresenterInjector;
import core.presentation.base.tracking.EventTrackerManager;

import dagger.internal.Preconditions;

public final class DaggerTotalCampaignActivityComponent implements TotalCampaignActivityComponent {
    /**
     * Every injected object is obtained from this component.
     */
    private final CommonActivityComponent commonActivityComponent;

    private DaggerTotalCampaignActivityComponent(CommonActivityComponent commonActivityComponent, ServiceConfigComponent serviceConfigComponent) {
        this.commonActivityComponent = commonActivityComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new presenter is created on each call and never cached, so each injected activity gets its
     * own instance.
     */
    private TotalCampaignHomePresenter getTotalCampaignHomePresenter() {
        return new TotalCampaignHomePresenter(Preconditions.checkNotNull(this.commonActivityComponent.getNavigator(), "Cannot return null from a non-@Nullable component method"));
    }

    private TotalCampaignHomeActivity injectTotalCampaignHomeActivity(TotalCampaignHomeActivity totalCampaignHomeActivity) {
        // The presenter goes in first, followed by the progress, location, tracking, toast and
        // live-event handlers, each through its own BaseActivityInjector.inject overload.
        ActivityPresenterInjector.inject(totalCampaignHomeActivity, getTotalCampaignHomePresenter());
        BaseActivityInjector.inject(totalCampaignHomeActivity, (ProgressStateHandler) Preconditions.checkNotNull(this.commonActivityComponent.getProgressStateHandler(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityInjector.inject(totalCampaignHomeActivity, (LocationProvider) Preconditions.checkNotNull(this.commonActivityComponent.getLocationProvider(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityInjector.inject(totalCampaignHomeActivity, (EventTrackerManager) Preconditions.checkNotNull(this.commonActivityComponent.getEventTrackerManager(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityInjector.inject(totalCampaignHomeActivity, (ToastHandler) Preconditions.checkNotNull(this.commonActivityComponent.getToastHandler(), "Cannot return null from a non-@Nullable component method"));
        BaseActivityInjector.inject(totalCampaignHomeActivity, (LiveEventHandler) Preconditions.checkNotNull(this.commonActivityComponent.getLiveEventHandler(), "Cannot return null from a non-@Nullable component method"));
        return totalCampaignHomeActivity;
    }

    /**
     * Returns nothing; the activity passed in is filled in place.
     */
    @Override // com.syleto.squirrel.campaign.total.TotalCampaignActivityComponent
    public void inject(TotalCampaignHomeActivity totalCampaignHomeActivity) {
        injectTotalCampaignHomeActivity(totalCampaignHomeActivity);
    }

    public static final class Builder {
        private CommonActivityComponent commonActivityComponent;
        private ServiceConfigComponent serviceConfigComponent;

        /**
         * Both dependencies must have been set; otherwise checkBuilderRequirement throws
         * IllegalStateException naming the missing class.
         */
        public TotalCampaignActivityComponent build() {
            Preconditions.checkBuilderRequirement(this.commonActivityComponent, CommonActivityComponent.class);
            Preconditions.checkBuilderRequirement(this.serviceConfigComponent, ServiceConfigComponent.class);
            return new DaggerTotalCampaignActivityComponent(this.commonActivityComponent, this.serviceConfigComponent);
        }

        public Builder commonActivityComponent(CommonActivityComponent commonActivityComponent) {
            // Null is rejected here, at the setter, with a NullPointerException.
            this.commonActivityComponent = Preconditions.checkNotNull(commonActivityComponent);
            return this;
        }

        public Builder serviceConfigComponent(ServiceConfigComponent serviceConfigComponent) {
            this.serviceConfigComponent = Preconditions.checkNotNull(serviceConfigComponent);
            return this;
        }

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }
    }
}
