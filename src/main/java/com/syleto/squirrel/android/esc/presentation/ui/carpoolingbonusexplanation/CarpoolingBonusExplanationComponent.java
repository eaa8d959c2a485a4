package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation;

public interface CarpoolingBonusExplanationComponent {
  /**
   * The base class casts l0() to this type before injecting.
   */
  void injectCarpoolingBonusExplanationActivity(CarpoolingBonusExplanationActivity activity);
}
