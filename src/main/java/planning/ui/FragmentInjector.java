/*
 * HiltBaseFragment casts the result of l0() to this type to inject PlanningFragment.
 */
package planning.ui;

public interface FragmentInjector {

  void inject(PlanningFragment planningFragment);
}
