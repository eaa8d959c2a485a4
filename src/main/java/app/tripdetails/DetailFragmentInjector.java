/*
 * DetailFragment casts its generated component to this type to inject FlatStyleConfig.
 */
package app.tripdetails;

public interface DetailFragmentInjector {

  void inject(FlatStyleConfig flatStyleConfig);
}
