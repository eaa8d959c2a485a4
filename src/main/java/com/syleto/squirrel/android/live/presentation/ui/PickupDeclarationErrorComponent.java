package com.syleto.squirrel.android.live.presentation.ui;

/**
 * PickupDeclarationErrorActivityBase casts generatedComponent() to this type, so generatedComponent() must return an
 * implementation of it.
 */
public interface PickupDeclarationErrorComponent {
  void inject(PickupDeclarationErrorActivity pickupDeclarationErrorActivity);
}
