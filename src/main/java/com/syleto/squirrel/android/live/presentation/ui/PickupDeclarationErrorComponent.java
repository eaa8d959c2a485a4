package com.syleto.squirrel.android.live.presentation.ui;

/**
 * PickupDeclarationErrorActivityBase casts l0() to this type, so l0() must return an
 * implementation of it.
 */
public interface PickupDeclarationErrorComponent {
  void inject(PickupDeclarationErrorActivity pickupDeclarationErrorActivity);
}
