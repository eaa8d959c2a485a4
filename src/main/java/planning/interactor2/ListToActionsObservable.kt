/*
 * Turns a list of actions into an Observable that emits each item in list order, for use with
 * flatMapObservable.
 */
package planning.interactor2

import com.syleto.squirrel.base.item.model.Action
import io.reactivex.Observable
import io.reactivex.ObservableSource

object ListToActionsObservable : Function1<List<Action>, ObservableSource<out Action>> {
    override fun invoke(source: List<Action>): ObservableSource<out Action> = Observable.fromIterable(source)
}
