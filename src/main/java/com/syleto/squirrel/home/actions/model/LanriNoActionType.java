/*
 * Ties each LanriNo action constant to the Action subclass that carries it: a passenger trip
 * suggestion and the available-drivers and available-passengers displays.
 */
package com.syleto.squirrel.home.actions.model;

import com.syleto.squirrel.base.item.model.Action;
import com.syleto.squirrel.base.item.model.ActionType;

public enum LanriNoActionType implements ActionType {
    SUGGEST_TRIP_AS_PASSENGER(SuggestLanriNoAsPassengerAction.class),
    SHOW_DRIVERS_AVAILABLE(ShowDriversAvailableAction.class),
    SHOW_PASSENGERS_AVAILABLE(ShowPassengersAvailableAction.class);

    private final Class<? extends Action> actionClass;

    LanriNoActionType(Class<? extends Action> actionClass) {
        this.actionClass = actionClass;
    }

    @Override
    public Class<? extends Action> getActionClass() {
        return actionClass;
    }

    /**
     * The constant's own identifier is returned, so renaming a constant changes the name it
     * reports.
     */
    @Override public String getName() {
        return name();
    }
}
