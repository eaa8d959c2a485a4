/*
 * Android activity that shows a route on a map through a presenter. Injection fills the presenter.
 * Once the data binding exists, the presenter is created and given the map view. When the map is
 * ready, the route passed in the launching intent is drawn and camera events are bound. On
 * destroy, the presenter is torn down before the activity.
 */
package com.syleto.squirrel.common.maps.displaymap;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import io.reactivex.x_2;

public class DisplayRouteMapActivity extends BaseMapActivity<DisplayRouteMapBinding> {

    /**
     * Assigned only through component.inject, and every lifecycle method below calls it, so
     * injection has to happen before them.
     */
    routemap.RouteMapPresenter presenter;

    @Override
    protected void injectComponent(routemap.RouteMapComponent component) {
        // Injects this activity, passing x_2.empty() as the second argument.
        component.inject(this, x_2.empty());
    }

    @Override
    public void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding) {
        // The base class runs first, so it can set up the map view before getMapView() is handed
        // to the presenter.
        super.onBindingCreated(savedInstanceState, binding);
        presenter.onCreate(savedInstanceState);
        presenter.attachMapView(getMapView());
    }

    @Override
    protected void onMapReady(mapview.MapCameraEvents mapCameraEvents) {
        // The extra is optional, so if the activity was started without it, nothing is drawn.
        DisplayRouteMapDataHolder displayRouteMapDataHolder =
                getIntent().getParcelableExtra("display_route_map_data_holder");

        if (displayRouteMapDataHolder != null) {
            // The first argument is always null here; the points and the two end locations come
            // from the intent's data holder.
            presenter.displayRoute(
                    null,
                    displayRouteMapDataHolder.getRoutePoints(),
                    displayRouteMapDataHolder.getDepartureLocation(),
                    displayRouteMapDataHolder.getArrivalLocation()
            );
        }

        // Runs whether or not a route was drawn, so camera events are bound in both cases.
        bindMapCameraEvents(mapCameraEvents);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy(), while the activity is still in a
        // usable state.
        presenter.onDestroy();
        super.onDestroy();
    }
}
