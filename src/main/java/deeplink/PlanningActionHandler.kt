package deeplink

import app.destination.SearchAction

/** Hands a search that a start link or a push asks for to the planning, which runs it on arrival. */
interface PlanningActionHandler {
    fun handle(action: SearchAction)
}
