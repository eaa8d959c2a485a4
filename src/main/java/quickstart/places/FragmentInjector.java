package quickstart.places;

/** Injects {@link DropOffPlaceFragment} fields. */
public interface FragmentInjector {
  /**
   * InjectableFragment casts its generated component to this to inject fields.
   */
  void injectFragment(DropOffPlaceFragment injector);
}
