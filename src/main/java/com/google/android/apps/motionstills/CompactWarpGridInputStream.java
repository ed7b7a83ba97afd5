package com.google.android.apps.motionstills;

import com.google.android.libraries.motionstills.stabilizer.CompactWarpGrid;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Maps the old CompactWarpGrid class name to its current class.
 */
public final class CompactWarpGridInputStream extends ObjectInputStream {

  public CompactWarpGridInputStream(InputStream in) throws IOException {
    super(in);
  }

  @Override
  protected final ObjectStreamClass readClassDescriptor() throws IOException, ClassNotFoundException {
    // A stream naming CompactWarpGrid in the com.google.android.libraries.motionstills package
    // resolves to the stabilizer class. All other descriptors pass through unchanged.
    ObjectStreamClass resultClassDescriptor = super.readClassDescriptor();
    return resultClassDescriptor.getName().equals(
        "com.google.android.libraries.motionstills.CompactWarpGrid")
        ? ObjectStreamClass.lookup(CompactWarpGrid.class)
        : resultClassDescriptor;
  }
}
