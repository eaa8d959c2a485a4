package unnamed;

/**
 * Declares the inject call of the screens built on {@link BaseActivity}; the activity component
 * injects each by its own type.
 */
public interface BaseActivityInjector {
  void injectBaseActivity(BaseActivity activity);
}
