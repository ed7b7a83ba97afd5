/*
 * Stand-in for protobuf's Internal: the list and enum types generated messages use. Lists start
 * modifiable and are frozen by makeImmutable() when their message is built.
 */
package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Types shared by generated messages. */
public final class Internal {
  private Internal() {}

  /** An enum value with its number on the wire. */
  public interface EnumLite {
    int getNumber();
  }

  /** Finds the enum value with a given number. */
  public interface EnumLiteMap<T extends EnumLite> {
    T findValueByNumber(int number);
  }

  /** A repeated field. */
  public interface ProtobufList<E> extends List<E> {
    boolean isModifiable();

    void makeImmutable();
  }

  /** A repeated float field. */
  public interface FloatList extends ProtobufList<Float> {
    void addFloat(float value);

    float getFloat(int index);
  }

  static class ProtobufArrayList<E> extends ArrayList<E> implements ProtobufList<E> {
    private boolean modifiable = true;

    ProtobufArrayList(Collection<E> elements) {
      super(elements);
    }

    @Override
    public boolean isModifiable() {
      return modifiable;
    }

    @Override
    public void makeImmutable() {
      modifiable = false;
    }

    @Override
    public boolean add(E element) {
      if (!modifiable) {
        throw new UnsupportedOperationException();
      }
      return super.add(element);
    }
  }

  static final class FloatArrayList extends ProtobufArrayList<Float> implements FloatList {
    FloatArrayList(Collection<Float> elements) {
      super(elements);
    }

    @Override
    public void addFloat(float value) {
      add(value);
    }

    @Override
    public float getFloat(int index) {
      return get(index);
    }
  }
}
