package com.syleto.squirrel.common;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Injects SquirrelFirebaseMessagingService through SquirrelMessagingServiceComponent when the
 * service is created.
 */
public abstract class BaseSquirrelFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * Provides the component manager which manages this Service's component.
   */
  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager to be provided.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  /**
   * Injects the Service, if it has not already been injected.
   */
  protected void inject() {
    // The flag is set before injecting, so a repeated call does nothing.
    if (!injected) {
      injected = true;
      SquirrelMessagingServiceComponent injector = ((SquirrelMessagingServiceComponent) generatedComponent());
      SquirrelFirebaseMessagingService unsafeService = UnsafeCasts.<SquirrelFirebaseMessagingService>unsafeCast(this);
      injector.inject(unsafeService);
    }
  }

  /**
   * Returns the generated component used to inject the Service.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Injects the Service before calling super.onCreate().
   */
  @Override
  public void onCreate() {
    // Injection must come before super.onCreate() so injected fields are already set during the
    // superclass's setup.
    inject();
    super.onCreate();
  }
}
