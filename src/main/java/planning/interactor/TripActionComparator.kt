/*
 * Orders planning actions by ascending priority, so placeholder actions come first.
 */
package planning.interactor

import planning.action.PlanningAction

class TripActionComparator : Comparator<PlanningAction> {
    override fun compare(a: PlanningAction, b: PlanningAction): Int {
        return compareValues(a.priority, b.priority)
    }
}
