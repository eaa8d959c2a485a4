/*
 * Builds diagnostic records: newAction fixes the type to ACTION, while newEvent takes the type and
 * subtype from the CommonNavigator it is given.
 */
package app.diagnostics

object EventFactory {

    fun newAction(component: String, subType: String, message: String?): InputTextUiModel {
        return InputTextUiModel(
            component = component,
            type = InputTextUiModel.Type.ACTION,
            subType = subType,
            message = message,
        )
    }

    /**
     * Target and message default to null, so callers may pass only the component and the event.
     */
    fun newEvent(
        component: String,
        event: CommonNavigator,
        target: String? = null,
        message: String? = null,
    ): TrackingEvent {
        return TrackingEvent(
            component = component,
            type = event.type(),
            subType = event.subType(),
            target = target,
            message = message
        )
    }
}
