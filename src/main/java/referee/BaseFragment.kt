/*
 * Sends injection to the expired fragment's method, and any other subclass fails the cast.
 */
package referee

/** Hilt base of [RefereeExpiredFragment]. */
abstract class BaseFragment : RefereeHiltFragment() {
    override fun inject(injector: RefereeFragmentInjector) = injector.injectRefereeExpiredFragment(this as RefereeExpiredFragment)
}
