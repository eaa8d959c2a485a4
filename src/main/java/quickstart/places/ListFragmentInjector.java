package quickstart.places;

/** Injects {@link PickupPlaceFragment} fields. */
public interface ListFragmentInjector {
  /**
   * Implemented by the generated component; InjectableSupportFragment casts to it.
   */
  void injectListFragment(PickupPlaceFragment injector);
}
