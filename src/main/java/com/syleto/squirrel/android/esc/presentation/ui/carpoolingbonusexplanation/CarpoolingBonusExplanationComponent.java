package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation;

public interface CarpoolingBonusExplanationComponent {
  /**
   * The base class casts generatedComponent() to this type before injecting.
   */
  void injectCarpoolingBonusExplanationActivity(CarpoolingBonusExplanationActivity activity);
}
