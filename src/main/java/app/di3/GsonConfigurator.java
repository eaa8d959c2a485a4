/*
 * Prepares shared, process-wide registries and then builds a Gson instance from them. createGson
 * first registers the extra action-type enums on ActionTypeHolder, then registers deflattening
 * rules for the two trip-request response classes on DeflatteningRules, and only then creates Gson
 * with four type adapter factories. Both registries are singletons, so each call to createGson
 * repeats these registrations on the same shared objects.
 */
package app.di3;

import com.syleto.squirrel.android.planning.presentation.actions.model.HomeActionType;
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoActionType;
import com.syleto.squirrel.base.data.flat.DeflatteningRules;
import com.syleto.squirrel.base.data.flat.DeflatteningTypeAdapterFactory;
import com.syleto.squirrel.base.item.ActionTypeAdapterFactory;
import com.syleto.squirrel.base.item.ItemTypeAdapterFactory;
import com.syleto.squirrel.base.item.ItemsResponseTypeAdapterFactory;
import com.syleto.squirrel.base.item.model.ActionTypeHolder;
import com.syleto.squirrel.json.triprequest.TripRequestListResponse;
import com.syleto.squirrel.json.triprequest.TripRequestResponse;
import com.google.gson.Gson;

import jsonconfig.GsonBuilders;

/**
 * Builds the {@code Gson} instance with the action types, flattening rules and type adapter
 * factories it needs.
 */
public class GsonConfigurator {

	/**
	 * The registrations must run before the adapter factories are used, since the factories read
	 * from the singletons rather than from arguments passed here.
	 */
	public Gson createGson() {
		// Custom items
		ActionTypeHolder.INSTANCE.registerActionType(HomeActionType.values());
		// Registers each constant of both enums through values(), so adding a constant to either
		// enum registers it with no change here.
		ActionTypeHolder.INSTANCE.registerActionType(LanriNoActionType.values());

		//flat json registered rules.
		DeflatteningRules.INSTANCE.register(TripRequestListResponse.class, "trip_requests", new DeflatteningRules.DeflatteningRule[] {
						new DeflatteningRules.DeflatteningRule("trip_instance_id", "instance", "id", "trip_instance"),
						new DeflatteningRules.DeflatteningRule("line_uuid", "lines", "uuid", "line"),
						new DeflatteningRules.DeflatteningRule("driver_uuid", "users", "uuid", "driver"),
						new DeflatteningRules.DeflatteningRule("passenger_uuid", "users", "uuid", "passenger"),
						new DeflatteningRules.DeflatteningRule("pickup_meeting_point_uuid", "meeting_points", "uuid", "pickup_meeting_point"),
						new DeflatteningRules.DeflatteningRule("dropoff_meeting_point_uuid", "meeting_points", "uuid", "dropoff_meeting_point")
		});

		// The single response uses the same rules as the list response minus the "line_uuid" one,
		// so it gets five rules under "trip_request".
		DeflatteningRules.INSTANCE.register(TripRequestResponse.class, "trip_request", new DeflatteningRules.DeflatteningRule[]{
						new DeflatteningRules.DeflatteningRule("trip_instance_id", "instance", "id", "trip_instance"),
						new DeflatteningRules.DeflatteningRule("driver_uuid", "users", "uuid", "driver"),
						new DeflatteningRules.DeflatteningRule("passenger_uuid", "users", "uuid", "passenger"),
						new DeflatteningRules.DeflatteningRule("pickup_meeting_point_uuid", "meeting_points", "uuid", "pickup_meeting_point"),
						new DeflatteningRules.DeflatteningRule("dropoff_meeting_point_uuid", "meeting_points", "uuid", "dropoff_meeting_point")
		});

		// Starts from GsonBuilders.newBuilder() and adds four factories in order: item, items
		// response, action type, then deflattening.
		return GsonBuilders.newBuilder()
						.registerTypeAdapterFactory(new ItemTypeAdapterFactory())
						.registerTypeAdapterFactory(new ItemsResponseTypeAdapterFactory())
						.registerTypeAdapterFactory(new ActionTypeAdapterFactory())
						.registerTypeAdapterFactory(new DeflatteningTypeAdapterFactory())
						.create();
	}
}
