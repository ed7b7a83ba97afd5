/*
 * Stand-in for protobuf's GeneratedMessageLite, the base of the hand-kept generated messages. The
 * messages write themselves through their own writeTo; parsing, and the schema-driven writeToInternal,
 * follow the fields that their @ProtoField, @ProtoPresenceBits and @ProtoPresenceCheckedField
 * annotations declare.
 */
package com.google.protobuf;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/** Base of generated messages: builders, repeated fields, writing and parsing the wire format. */
public abstract class GeneratedMessageLite<
        M extends GeneratedMessageLite<M, B>, B extends GeneratedMessageLite.Builder<M, B>>
    implements MessageLite {
  /** The messages take the path of their own writeTo and getSerializedSize. */
  protected static final boolean usingExperimentalRuntime = false;

  private static final Map<Class<?>, GeneratedMessageLite<?, ?>> defaultInstances =
      new ConcurrentHashMap<>();
  private static final Map<Class<?>, Map<Integer, FieldInfo>> schemas = new ConcurrentHashMap<>();

  protected UnknownFieldSetLite unknownFields = new UnknownFieldSetLite();
  protected int memoizedSerializedSize = -1;

  /** The operations of dynamicMethod, in the order the generated switches number them. */
  public enum MethodToInvoke {
    IS_INITIALIZED,
    GET_MEMOIZED_IS_INITIALIZED,
    SET_MEMOIZED_IS_INITIALIZED,
    MAKE_IMMUTABLE,
    NEW_MUTABLE_INSTANCE,
    NEW_BUILDER,
    GET_DEFAULT_INSTANCE,
    GET_PARSER
  }

  protected abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

  /** The schema as the generated code encodes it; this runtime reads the annotations instead. */
  protected abstract Object buildMessageInfo();

  protected static Object newMessageInfo(MessageLite defaultInstance, String info, Object[] objects) {
    return new Object[] {defaultInstance, info, objects};
  }

  protected static <T extends GeneratedMessageLite<T, ?>> void registerDefaultInstance(
      Class<T> type, T defaultInstance) {
    defaultInstances.put(type, defaultInstance);
  }

  protected final void makeImmutable() {
    dynamicMethod(MethodToInvoke.MAKE_IMMUTABLE, null, null);
  }

  @SuppressWarnings("unchecked")
  protected final B createBuilder() {
    return (B) dynamicMethod(MethodToInvoke.NEW_BUILDER, null, null);
  }

  @SuppressWarnings("unchecked")
  M newMutableInstance() {
    return (M) dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE, null, null);
  }

  protected static <E> Internal.ProtobufList<E> emptyProtobufList() {
    Internal.ProtobufList<E> list = new Internal.ProtobufArrayList<>(Collections.<E>emptyList());
    list.makeImmutable();
    return list;
  }

  protected static Internal.FloatList emptyFloatList() {
    Internal.FloatList list = new Internal.FloatArrayList(Collections.<Float>emptyList());
    list.makeImmutable();
    return list;
  }

  protected static <E> Internal.ProtobufList<E> mutableCopy(Internal.ProtobufList<E> list) {
    return new Internal.ProtobufArrayList<>(list);
  }

  protected static Internal.FloatList mutableCopy(Internal.FloatList list) {
    return new Internal.FloatArrayList(list);
  }

  @Override
  public byte[] toByteArray() {
    byte[] bytes = new byte[getSerializedSize()];
    write(new CodedOutputStream(bytes), false);
    return bytes;
  }

  /** Writes the declared fields in field number order, then the unknown fields. */
  protected final void writeToInternal(CodedOutputStream output) throws IOException {
    try {
      for (FieldInfo field : schema(getClass()).values()) {
        field.write(this, output);
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    unknownFields.writeTo(output);
  }

  protected final int getSerializedSizeInternal() {
    CodedOutputStream counter = new CodedOutputStream(null);
    write(counter, true);
    return counter.position();
  }

  private void write(CodedOutputStream output, boolean internal) {
    try {
      if (internal) {
        writeToInternal(output);
      } else {
        writeTo(output);
      }
    } catch (IOException e) {
      throw new IllegalStateException("writing to a byte array failed", e);
    }
  }

  /**
   * The parsed message is not checked for required fields here, unlike protobuf's parseFrom, which
   * throws for an uninitialized message.
   */
  protected static <T extends GeneratedMessageLite<T, ?>> T parseFrom(T defaultInstance, byte[] data)
      throws InvalidProtocolBufferException {
    return defaultInstance.parse(new Reader(data, 0, data.length));
  }

  /** Reads a message of this type from {@code in}; fields it does not declare are kept as unknown. */
  M parse(Reader in) throws InvalidProtocolBufferException {
    M message = newMutableInstance();
    Map<Integer, FieldInfo> schema = schema(getClass());
    try {
      while (in.position < in.limit) {
        int start = in.position;
        int tag = (int) in.readVarint();
        if (tag >>> 3 == 0) {
          throw new InvalidProtocolBufferException("field number 0");
        }
        FieldInfo field = schema.get(tag >>> 3);
        if (field == null || !field.read(message, tag & 7, in)) {
          in.skipField(tag & 7);
          message.unknownFields.add(in.data, start, in.position);
        }
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    message.makeImmutable();
    return message;
  }

  private static GeneratedMessageLite<?, ?> defaultInstance(Class<?> type) {
    if (!defaultInstances.containsKey(type)) {
      try {
        // Its static initializer registers the default instance.
        Class.forName(type.getName(), true, type.getClassLoader());
      } catch (ClassNotFoundException e) {
        throw new IllegalStateException(e);
      }
    }
    return defaultInstances.get(type);
  }

  private static Map<Integer, FieldInfo> schema(Class<?> type) {
    return schemas.computeIfAbsent(type, t -> {
      Field[] declared = t.getDeclaredFields();
      Map<Integer, Field> presenceBits = new HashMap<>();
      for (Field field : declared) {
        field.setAccessible(true);
        ProtoPresenceBits bits = field.getAnnotation(ProtoPresenceBits.class);
        if (bits != null) {
          presenceBits.put(bits.id(), field);
        }
      }
      Map<Integer, FieldInfo> fields = new TreeMap<>();
      for (Field field : declared) {
        ProtoField proto = field.getAnnotation(ProtoField.class);
        if (proto != null) {
          ProtoPresenceCheckedField presence = field.getAnnotation(ProtoPresenceCheckedField.class);
          fields.put(proto.fieldNumber(), new FieldInfo(field, proto,
              presence == null ? null : presenceBits.get(presence.presenceBitsId()),
              presence == null ? 0 : presence.mask()));
        }
      }
      return fields;
    });
  }

  /** One field as its annotations declare it. */
  private static final class FieldInfo {
    private final Field field;
    private final int number;
    private final FieldType type;
    /** The int holding the field's presence bit, or null when the field has none. */
    private final Field presenceBits;
    private final int mask;

    FieldInfo(Field field, ProtoField proto, Field presenceBits, int mask) {
      this.field = field;
      this.number = proto.fieldNumber();
      this.type = proto.type();
      this.presenceBits = presenceBits;
      this.mask = mask;
    }

    /** Reads one value into {@code message}; false if the wire type is not this field's. */
    boolean read(GeneratedMessageLite<?, ?> message, int wireType, Reader in)
        throws InvalidProtocolBufferException, IllegalAccessException {
      switch (type) {
        case FLOAT:
          if (wireType != 5) {
            return false;
          }
          field.setFloat(message, Float.intBitsToFloat(in.readFixed32()));
          break;
        case INT64:
          if (wireType != 0) {
            return false;
          }
          field.setLong(message, in.readVarint());
          break;
        case INT32:
        case ENUM:
          if (wireType != 0) {
            return false;
          }
          field.setInt(message, (int) in.readVarint());
          break;
        case MESSAGE_LIST:
          if (wireType != 2) {
            return false;
          }
          Class<?> elementType = (Class<?>)
              ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
          mutableList(message).add(defaultInstance(elementType).parse(in.readDelimited()));
          break;
        default:
          // A packed float list; a single unpacked float is read as well.
          if (wireType != 2 && wireType != 5) {
            return false;
          }
          Reader values = wireType == 2 ? in.readDelimited() : in.readFixed32Bytes();
          List<Object> list = mutableList(message);
          while (values.position < values.limit) {
            list.add(Float.intBitsToFloat(values.readFixed32()));
          }
      }
      if (presenceBits != null) {
        presenceBits.setInt(message, presenceBits.getInt(message) | mask);
      }
      return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Object> mutableList(Object message) throws IllegalAccessException {
      Internal.ProtobufList list = (Internal.ProtobufList) field.get(message);
      if (!list.isModifiable()) {
        list = list instanceof Internal.FloatList
            ? mutableCopy((Internal.FloatList) list) : mutableCopy(list);
        field.set(message, list);
      }
      return list;
    }

    void write(Object message, CodedOutputStream output)
        throws IOException, IllegalAccessException {
      // A field with no presence bit is written even when it is zero here, whereas protobuf leaves
      // out an implicit-presence field that holds its default value.
      if (presenceBits != null && (presenceBits.getInt(message) & mask) == 0) {
        return;
      }
      Object value = field.get(message);
      switch (type) {
        case FLOAT:
          output.writeFloat(number, (Float) value);
          break;
        case INT64:
          output.writeInt64(number, (Long) value);
          break;
        case INT32:
          output.writeInt32(number, (Integer) value);
          break;
        case ENUM:
          output.writeEnum(number, (Integer) value);
          break;
        case MESSAGE_LIST:
          for (Object element : (List<?>) value) {
            output.writeMessage(number, (MessageLite) element);
          }
          break;
        default:
          List<?> floats = (List<?>) value;
          if (!floats.isEmpty()) {
            output.writeUInt32NoTag(number << 3 | 2);
            output.writeUInt32NoTag(4 * floats.size());
            for (Object f : floats) {
              output.writeFloatNoTag((Float) f);
            }
          }
      }
    }
  }

  /** Reads wire-format values from {@code data} up to {@code limit}. */
  private static final class Reader {
    private final byte[] data;
    private int position;
    private final int limit;

    Reader(byte[] data, int position, int limit) {
      this.data = data;
      this.position = position;
      this.limit = limit;
    }

    private byte readByte() throws InvalidProtocolBufferException {
      if (position >= limit) {
        throw new InvalidProtocolBufferException("message ends inside a field");
      }
      return data[position++];
    }

    long readVarint() throws InvalidProtocolBufferException {
      long value = 0;
      for (int shift = 0; shift < 64; shift += 7) {
        byte b = readByte();
        value |= (long) (b & 0x7F) << shift;
        if (b >= 0) {
          return value;
        }
      }
      throw new InvalidProtocolBufferException("varint longer than ten bytes");
    }

    int readFixed32() throws InvalidProtocolBufferException {
      int value = 0;
      for (int shift = 0; shift < 32; shift += 8) {
        value |= (readByte() & 0xFF) << shift;
      }
      return value;
    }

    /** Returns a reader over the next {@code length} bytes and moves past them. */
    private Reader readBytes(long length) throws InvalidProtocolBufferException {
      if (length < 0 || length > limit - position) {
        throw new InvalidProtocolBufferException("length beyond the end of the message");
      }
      Reader value = new Reader(data, position, position + (int) length);
      position = value.limit;
      return value;
    }

    Reader readDelimited() throws InvalidProtocolBufferException {
      return readBytes(readVarint());
    }

    Reader readFixed32Bytes() throws InvalidProtocolBufferException {
      return readBytes(4);
    }

    void skipField(int wireType) throws InvalidProtocolBufferException {
      switch (wireType) {
        case 0:
          readVarint();
          break;
        case 1:
          readBytes(8);
          break;
        case 2:
          readDelimited();
          break;
        case 5:
          readBytes(4);
          break;
        // Group wire types 3 and 4 throw in this stub, whereas protobuf's parser skips over a
        // group field.
        default:
          throw new InvalidProtocolBufferException("unsupported wire type " + wireType);
      }
    }
  }

  /** Builds a message by changing its own instance, which is copied first once it was built. */
  public abstract static class Builder<M extends GeneratedMessageLite<M, B>, B extends Builder<M, B>> {
    protected M instance;
    private boolean built;

    protected Builder(M defaultInstance) {
      instance = defaultInstance.newMutableInstance();
    }

    protected void copyOnWrite() {
      if (!built) {
        return;
      }
      M copy = instance.newMutableInstance();
      try {
        for (Field field : instance.getClass().getDeclaredFields()) {
          if (!Modifier.isStatic(field.getModifiers())) {
            field.setAccessible(true);
            field.set(copy, field.get(instance));
          }
        }
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
      instance = copy;
      built = false;
    }

    /**
     * No isInitialized check is made before returning, unlike protobuf's build, which throws for a
     * message whose required fields are unset.
     */
    public M build() {
      instance.makeImmutable();
      built = true;
      return instance;
    }
  }

  /** Parses messages of one type, new instances made from its default instance. */
  public static class DefaultInstanceBasedParser<T extends GeneratedMessageLite<T, ?>>
      implements Parser<T> {
    private final T defaultInstance;

    public DefaultInstanceBasedParser(T defaultInstance) {
      this.defaultInstance = defaultInstance;
    }

    @Override
    public T parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(defaultInstance, data);
    }
  }
}
