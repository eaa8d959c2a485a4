/*
 * Injects the referee pending normal fragment through the referee injector; the cast throws for
 * any other subclass.
 */
package fragment

import referee.RefereeFragmentInjector
import referee.RefereeHiltFragment

/** Hilt base of [RefereePendingNormalFragment]. */
abstract class BaseFragment3 : RefereeHiltFragment() {
    override fun inject(injector: RefereeFragmentInjector) = injector.injectRefereePendingNormalFragment(this as RefereePendingNormalFragment)
}
