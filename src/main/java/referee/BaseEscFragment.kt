/*
 * Sends injection to the pending ESC fragment's method, and any other subclass fails the cast.
 */
package referee

/** Hilt base of [RefereePendingEscFragment]. */
abstract class BaseEscFragment : RefereeHiltFragment() {
    override fun inject(injector: RefereeFragmentInjector) = injector.injectRefereePendingEscFragment(this as RefereePendingEscFragment)
}
