package referee

import fragment.RefereePendingNormalFragment

/** Member injection of the referee tab's fragments (what Hilt generates for each of them). */
interface RefereeFragmentInjector {
    fun injectRefereeFragment(fragment: RefereeFragment)

    fun injectRefereePendingNormalFragment(fragment: RefereePendingNormalFragment)

    fun injectRefereePendingEscFragment(fragment: RefereePendingEscFragment)

    fun injectRefereeCompletedFragment(fragment: RefereeCompletedFragment)

    fun injectRefereeExpiredFragment(fragment: RefereeExpiredFragment)
}
