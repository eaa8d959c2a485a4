/*
 * ProfileFragment casts its generated component to this type to inject CompactStyleConfig.
 */
package app.tripdetails;

public interface ProfileFragmentInjector {

  void inject(CompactStyleConfig compactStyleConfig);
}
