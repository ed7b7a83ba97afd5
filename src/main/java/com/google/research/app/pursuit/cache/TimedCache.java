package com.google.research.app.pursuit.cache;

import android.support.v4.util.SimpleArrayMap;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.FieldType;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtoField;
import com.google.protobuf.ProtoMessage;
import com.google.protobuf.ProtoPresenceBits;
import com.google.protobuf.ProtoPresenceCheckedField;
import com.google.protobuf.ProtoSyntax;

import java.io.IOException;

/**
 * A string-to-long map with a timeout and a capacity, plus two protobuf
 * message types.
 */
public class TimedCache {
  /** Message holding a repeated list of {@link Sample} messages (field 1). */
  @ProtoMessage(checkInitialized = {}, messageSetWireFormat = false, protoSyntax = ProtoSyntax.PROTO2)
  public static final class SampleList extends GeneratedMessageLite<SampleList, SampleList.SampleListBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<SampleList> PARSER;
    private static final SampleList DEFAULT_INSTANCE = new SampleList();

    // Field names must match the strings in buildMessageInfo().
    @ProtoField(fieldNumber = 1, type = FieldType.MESSAGE_LIST)
    private Internal.ProtobufList<Sample> a = emptyProtobufList();

    static {
      DEFAULT_INSTANCE.makeImmutable();
      GeneratedMessageLite.registerDefaultInstance(SampleList.class, DEFAULT_INSTANCE);
    }

    private SampleList() {}

    private final void addSample(Sample sample) {
      if (sample == null) {
        throw new NullPointerException();
      }
      if (!a.isModifiable()) {
        a = GeneratedMessageLite.mutableCopy(a);
      }
      a.add(sample);
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (usingExperimentalRuntime) {
        writeToInternal(output);
      } else {
        for (int i = 0; i < a.size(); i++) {
          output.writeMessage(1, a.get(i));
        }
        unknownFields.writeTo(output);
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        if (usingExperimentalRuntime) {
          size = getSerializedSizeInternal();
          memoizedSerializedSize = size;
          return size;
        }
        size = 0;
        for (int i = 0; i < a.size(); i++) {
          size += CodedOutputStream.computeMessageSize(1, a.get(i));
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static SampleList parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static SampleListBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      Object result = null;
      switch (method) {
        case IS_INITIALIZED:
          result = DEFAULT_INSTANCE;
          break;
        case GET_MEMOIZED_IS_INITIALIZED:
          result = (byte) 1;
          break;
        case SET_MEMOIZED_IS_INITIALIZED:
          break;
        case MAKE_IMMUTABLE:
          a.makeImmutable();
          break;
        case NEW_MUTABLE_INSTANCE:
          result = new SampleList();
          break;
        case NEW_BUILDER:
          result = new SampleListBuilder();
          break;
        case GET_DEFAULT_INSTANCE:
          result = DEFAULT_INSTANCE;
          break;
        case GET_PARSER:
          if (PARSER == null) {
            synchronized (SampleList.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          result = PARSER;
          break;
        default:
          throw new UnsupportedOperationException();
      }
      return result;
    }

    @Override
    protected final Object buildMessageInfo() {
      Object[] objects = new Object[]{"a", Sample.class};
      return newMessageInfo(DEFAULT_INSTANCE, "\u0001\u0001\0\0\u0001\u0001\u0001\u0002\0\u0001\0\u0001\u001b", objects);
    }

    public static final class SampleListBuilder extends GeneratedMessageLite.Builder<SampleList, SampleListBuilder> implements MessageLiteOrBuilder {
      private SampleListBuilder() {
        super(DEFAULT_INSTANCE);
      }

      public final SampleListBuilder addSample(Sample sample) {
        copyOnWrite();
        instance.addSample(sample);
        return this;
      }
    }
  }

  /**
   * Message with a packed float list (field 1), an optional int64 (field 2)
   * and an optional int32 (field 3, default -1).
   */
  @ProtoMessage(checkInitialized = {}, messageSetWireFormat = false, protoSyntax = ProtoSyntax.PROTO2)
  public static final class Sample extends GeneratedMessageLite<Sample, Sample.SampleBuilder> implements MessageLiteOrBuilder {
    private static volatile Parser<Sample> PARSER;
    private static final Sample DEFAULT_INSTANCE = new Sample();

    // Field names a, b, d and e must match the strings in buildMessageInfo().
    @ProtoPresenceBits(id = 0)
    private int a;

    @ProtoField(fieldNumber = 2, isRequired = false, type = FieldType.INT64)
    @ProtoPresenceCheckedField(mask = 1, presenceBitsId = 0)
    private long d;

    /** Byte size of the packed float list, cached by getSerializedSize(). */
    private int floatListSerializedSize = -1;

    @ProtoField(fieldNumber = 1, type = FieldType.FLOAT_LIST_PACKED)
    private Internal.FloatList b = emptyFloatList();

    @ProtoField(fieldNumber = 3, isRequired = false, type = FieldType.INT32)
    @ProtoPresenceCheckedField(mask = 2, presenceBitsId = 0)
    private int e = -1;

    static {
      DEFAULT_INSTANCE.makeImmutable();
      GeneratedMessageLite.registerDefaultInstance(Sample.class, DEFAULT_INSTANCE);
    }

    private Sample() {}

    private final void addValue(float value) {
      if (!b.isModifiable()) {
        b = GeneratedMessageLite.mutableCopy(b);
      }
      b.addFloat(value);
    }

    private final void setLongValue(long value) {
      a |= 0x00000001;
      d = value;
    }

    private final void setIntValue(int value) {
      a |= 0x00000002;
      e = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (usingExperimentalRuntime) {
        writeToInternal(output);
      } else {
        // Computes the packed list size before it is written.
        getSerializedSize();
        if (b.size() > 0) {
          output.writeUInt32NoTag(10);
          output.writeUInt32NoTag(floatListSerializedSize);
        }
        for (int i = 0; i < b.size(); i++) {
          output.writeFloatNoTag(b.getFloat(i));
        }
        if (((a & 0x00000001) == 0x00000001)) {
          output.writeInt64(2, d);
        }
        if (((a & 0x00000002) == 0x00000002)) {
          output.writeInt32(3, e);
        }
        unknownFields.writeTo(output);
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size == -1) {
        if (usingExperimentalRuntime) {
          size = getSerializedSizeInternal();
          memoizedSerializedSize = size;
          return size;
        }
        int dataSize = b.size() * 4;
        size = dataSize;
        if (!b.isEmpty()) {
          size++;
          size += CodedOutputStream.computeInt32SizeNoTag(dataSize);
        }
        floatListSerializedSize = dataSize;
        if (((a & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream.computeInt64Size(2, d);
        }
        if (((a & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream.computeInt32Size(3, e);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static SampleBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      Object result = null;
      switch (method) {
        case IS_INITIALIZED:
          result = DEFAULT_INSTANCE;
          break;
        case GET_MEMOIZED_IS_INITIALIZED:
          result = (byte) 1;
          break;
        case SET_MEMOIZED_IS_INITIALIZED:
          break;
        case MAKE_IMMUTABLE:
          b.makeImmutable();
          break;
        case NEW_MUTABLE_INSTANCE:
          result = new Sample();
          break;
        case NEW_BUILDER:
          result = new SampleBuilder();
          break;
        case GET_DEFAULT_INSTANCE:
          result = DEFAULT_INSTANCE;
          break;
        case GET_PARSER:
          if (PARSER == null) {
            synchronized (Sample.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          result = PARSER;
          break;
        default:
          throw new UnsupportedOperationException();
      }
      return result;
    }

    @Override
    protected final Object buildMessageInfo() {
      Object[] objects = new Object[]{"a", "b", "d", "e"};
      return newMessageInfo(DEFAULT_INSTANCE,
          "\u0001\u0003\0\u0001\u0001\u0003\u0003\u0004\0\u0001\0\u0001$\u0002\u0002\0\u0003\u0004\u0001", objects);
    }

    public static final class SampleBuilder extends GeneratedMessageLite.Builder<Sample, SampleBuilder> implements MessageLiteOrBuilder {
      private SampleBuilder() {
        super(DEFAULT_INSTANCE);
      }

      public final SampleBuilder addValue(float value) {
        copyOnWrite();
        instance.addValue(value);
        return this;
      }

      public final SampleBuilder setLongValue(long value) {
        copyOnWrite();
        instance.setLongValue(value);
        return this;
      }

      public final SampleBuilder setIntValue(int value) {
        copyOnWrite();
        instance.setIntValue(value);
        return this;
      }
    }
  }

  /**
   * Constructs an empty cache with default values.
   */
  public TimedCache() {
    this.entries = new SimpleArrayMap<>(10);
    this.timeoutMillis = 60000;
    this.capacity = 10;
  }

  /**
   * Constructs an empty cache with the given timeout. The size argument is not
   * used; the capacity is set to 1024.
   *
   * @param timeoutMillis timeout in milliseconds
   */
  public TimedCache(int maxSizeItems, long timeoutMillis) {
    this.entries = new SimpleArrayMap<>();
    this.timeoutMillis = timeoutMillis;
    this.capacity = 1024;
  }

  private final int capacity;

  /** Timeout in milliseconds. */
  private final long timeoutMillis;

  private final SimpleArrayMap<String, Long> entries;
}
