/*
 * Sends injection to injectRefereeFragment, and any other subclass fails the cast.
 */
package referee

/** Hilt base of [RefereeFragment]. */
abstract class BaseFragment2 : RefereeHiltFragment() {
    override fun inject(injector: RefereeFragmentInjector) = injector.injectRefereeFragment(this as RefereeFragment)
}
