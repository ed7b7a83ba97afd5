/*
 * Looks up ImageOrientation constants by number for the enum field of CameraParametersProto's
 * message info.
 */
package com.google.research.app.pursuit.cameraparameters;

import com.google.protobuf.Internal;

final class ImageOrientationMap implements Internal.EnumLiteMap {
  @Override
  public final Internal.EnumLite findValueByNumber(int number) {
    // Numbers other than 0 and 1 yield null.
    return CameraParameters.CameraParametersProto.ImageOrientation.forNumber(number);
  }
}
