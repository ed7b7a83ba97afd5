package com.google.android.libraries.motionstills.stabilizer;

/** Hears how a stabilization run goes. */
public interface StabilizerListener {
  void onStabilizationProgress();

  void onStabilizationError();
}
