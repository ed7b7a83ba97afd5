/*
 * Holds the context and the native surface-output packet created by
 * DrishtiContext.addSurfaceOutput.
 */
package com.google.research.drishti.framework;

public class SurfaceOutput {
  private DrishtiContext context;

  private DrishtiPacket packet;

  SurfaceOutput(DrishtiContext context, DrishtiPacket packet) {
    this.context = context;
    this.packet = packet;
  }
}
