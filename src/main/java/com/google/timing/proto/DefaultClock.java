package com.google.timing.proto;

import android.os.SystemClock;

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
 * Clock backed by the system clocks, created lazily as a single shared instance.
 */
public class DefaultClock implements com.google.android.gms.common.util.a {
  private static DefaultClock instance;

  /**
   * Returns the instance of {@link DefaultClock}.
   */
  public static synchronized com.google.android.gms.common.util.a getInstance() {
    if (instance == null) {
      instance = new DefaultClock();
    }
    return instance;
  }

  @Override
  public long a() {
    return System.currentTimeMillis();
  }

  @Override
  public long b() {
    return SystemClock.elapsedRealtime();
  }

  /**Class representing a sequence of {@link Sample}s. */
  @ProtoMessage(
      checkInitialized = {},
      messageSetWireFormat = false,
      protoSyntax = ProtoSyntax.PROTO2)
  public static final class SampleBatch extends
      GeneratedMessageLite<SampleBatch, SampleBatch.SampleBatchBuilder> implements
      MessageLiteOrBuilder {

    private static volatile Parser<SampleBatch> PARSER;

    private static final SampleBatch DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new SampleBatch();
      DEFAULT_INSTANCE.makeImmutable();
      GeneratedMessageLite.registerDefaultInstance(SampleBatch.class, DEFAULT_INSTANCE);
    }

    // The list of {@link Sample}s. The protobuf runtime looks this field up by the name
    // given in buildMessageInfo().
    @ProtoField(fieldNumber = 1, type = FieldType.MESSAGE_LIST)
    private Internal.ProtobufList<Sample> a =
        GeneratedMessageLite.emptyProtobufList();

    private SampleBatch() {}

    /**
     * Add a sample to {@link SampleBatch} instance.
     */
    private final void addSample(Sample value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (!a.isModifiable()) {
        a = GeneratedMessageLite.mutableCopy(a);
      }
      a.add(value);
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
      if (size != -1) {
        return size;
      }

      if (usingExperimentalRuntime) {
        memoizedSerializedSize = getSerializedSizeInternal();
        return memoizedSerializedSize;
      }

      size = 0;
      for (int i = 0; i < a.size(); i++) {
        size += CodedOutputStream.computeMessageSize(1, a.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /** Parse from byte array. */
    public static SampleBatch parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    /** Create a builder for {@link SampleBatch}. */
    public static SampleBatchBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"dereference", "unchecked", "cast"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        case MAKE_IMMUTABLE: {
          a.makeImmutable();
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new SampleBatch();
        }
        case NEW_BUILDER: {
          return new SampleBatchBuilder();
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (SampleBatch.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<SampleBatch>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    @Override
    protected final Object buildMessageInfo() {
      Object[] objects = {
          "a",
          Sample.class,
      };
      String info =
          "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0002\u0000\u0001\u0000\u0001\u001b";
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }

    /** Builder for {@link SampleBatch}. */
    public static final class SampleBatchBuilder extends GeneratedMessageLite.Builder<
        SampleBatch, SampleBatchBuilder> implements MessageLiteOrBuilder {

      // Construct using {@link SampleBatch.newBuilder()}.
      private SampleBatchBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /** Add a {@link Sample} to list of samples in {@link SampleBatch} builder. */
      public final SampleBatchBuilder addSample(Sample value) {
        copyOnWrite();
        instance.addSample(value);
        return this;
      }
    }

  }

  /** A sampled data point with optional float, long and int fields. */
  @ProtoMessage(
      checkInitialized = {},
      messageSetWireFormat = false,
      protoSyntax = ProtoSyntax.PROTO2)
  public static final class Sample extends GeneratedMessageLite<Sample, Sample.SampleBuilder>
      implements MessageLiteOrBuilder {

    private static volatile Parser<Sample> PARSER;

    private static final Sample DEFAULT_INSTANCE;

    static {
      DEFAULT_INSTANCE = new Sample();
      DEFAULT_INSTANCE.makeImmutable();
      GeneratedMessageLite.registerDefaultInstance(Sample.class, DEFAULT_INSTANCE);
    }

    // The protobuf runtime looks the following fields up by the names given in
    // buildMessageInfo().
    @ProtoPresenceBits(id = 0)
    private int a;

    @ProtoField(fieldNumber = 1, type = FieldType.FLOAT, isRequired = false)
    @ProtoPresenceCheckedField(mask = 1, presenceBitsId = 0)
    private float b;

    @ProtoField(fieldNumber = 2, type = FieldType.FLOAT, isRequired = false)
    @ProtoPresenceCheckedField(mask = 2, presenceBitsId = 0)
    private float c;

    @ProtoField(fieldNumber = 3, type = FieldType.FLOAT, isRequired = false)
    @ProtoPresenceCheckedField(mask = 4, presenceBitsId = 0)
    private float d;

    @ProtoField(fieldNumber = 4, type = FieldType.FLOAT, isRequired = false)
    @ProtoPresenceCheckedField(mask = 8, presenceBitsId = 0)
    private float e;

    @ProtoField(fieldNumber = 7, type = FieldType.FLOAT, isRequired = false)
    @ProtoPresenceCheckedField(mask = 16, presenceBitsId = 0)
    private float f;

    @ProtoField(fieldNumber = 5, type = FieldType.INT64, isRequired = false)
    @ProtoPresenceCheckedField(mask = 32, presenceBitsId = 0)
    private long g;

    @ProtoField(fieldNumber = 6, type = FieldType.INT32, isRequired = false)
    @ProtoPresenceCheckedField(mask = 64, presenceBitsId = 0)
    private int h = -1;

    private Sample() {}

    /** Set the value for field 1. */
    private final void setFloatValue1(float value) {
      a |= 1;
      b = value;
    }

    /** Set the value for field 2. */
    private final void setFloatValue2(float value) {
      a |= 2;
      c = value;
    }

    /** Set the value for field 3. */
    private final void setFloatValue3(float value) {
      a |= 4;
      d = value;
    }

    /** Set the value for field 4. */
    private final void setFloatValue4(float value) {
      a |= 8;
      e = value;
    }

    /** Set the value for field 6. */
    private final void setIntValue(int value) {
      a |= 64;
      h = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (usingExperimentalRuntime) {
        writeToInternal(output);
      } else {
        if (((a & 1) == 1)) {
          output.writeFloat(1, b);
        }
        if (((a & 2) == 2)) {
          output.writeFloat(2, c);
        }
        if (((a & 4) == 4)) {
          output.writeFloat(3, d);
        }
        if (((a & 8) == 8)) {
          output.writeFloat(4, e);
        }
        if (((a & 32) == 32)) {
          output.writeInt64(5, g);
        }
        if (((a & 64) == 64)) {
          output.writeInt32(6, h);
        }
        if (((a & 16) == 16)) {
          output.writeFloat(7, f);
        }
        unknownFields.writeTo(output);
      }
    }

    @Override
    public final int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) {
        return size;
      }

      if (usingExperimentalRuntime) {
        memoizedSerializedSize = getSerializedSizeInternal();
        return memoizedSerializedSize;
      }

      size = 0;
      if (((a & 1) == 1)) {
        size += CodedOutputStream.computeFloatSize(1, b);
      }
      if (((a & 2) == 2)) {
        size += CodedOutputStream.computeFloatSize(2, c);
      }
      if (((a & 4) == 4)) {
        size += CodedOutputStream.computeFloatSize(3, d);
      }
      if (((a & 8) == 8)) {
        size += CodedOutputStream.computeFloatSize(4, e);
      }
      if (((a & 32) == 32)) {
        size += CodedOutputStream.computeInt64Size(5, g);
      }
      if (((a & 64) == 64)) {
        size += CodedOutputStream.computeInt32Size(6, h);
      }
      if (((a & 16) == 16)) {
        size += CodedOutputStream.computeFloatSize(7, f);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /** Create a builder for {@link Sample}. */
    public static SampleBuilder newBuilder() {
      return DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    @SuppressWarnings({"dereference", "unchecked", "cast"})
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED:
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_MUTABLE_INSTANCE: {
          return new Sample();
        }
        case NEW_BUILDER: {
          return new SampleBuilder();
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (Sample.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Sample>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    @Override
    protected final Object buildMessageInfo() {
      Object[] objects = {
          "a",
          "b",
          "c",
          "d",
          "e",
          "g",
          "h",
          "f",
      };
      String info =
          "\u0001\u0007\u0000\u0001\u0001\u0007\u0007\b\u0000\u0000\u0000\u0001\u0001\u0000\u0002"
              + "\u0001\u0001\u0003\u0001\u0002\u0004\u0001\u0003\u0005\u0002\u0005\u0006\u0004\u0006\u0007\u0001"
              + "\u0004";
      return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }

    /** Builder for {@link Sample}. */
    public static final class SampleBuilder extends GeneratedMessageLite.Builder<
        Sample, SampleBuilder> implements MessageLiteOrBuilder {

      // Construct using {@link Sample.newBuilder()}.
      private SampleBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /** Set the value for field 1. */
      public final SampleBuilder setFloatValue1(float value) {
        copyOnWrite();
        instance.setFloatValue1(value);
        return this;
      }

      /** Set the value for field 2. */
      public final SampleBuilder setFloatValue2(float value) {
        copyOnWrite();
        instance.setFloatValue2(value);
        return this;
      }

      /** Set the value for field 3. */
      public final SampleBuilder setFloatValue3(float value) {
        copyOnWrite();
        instance.setFloatValue3(value);
        return this;
      }

      /** Set the value for field 4. */
      public final SampleBuilder setFloatValue4(float value) {
        copyOnWrite();
        instance.setFloatValue4(value);
        return this;
      }

      /** Set the value for field 6. */
      public final SampleBuilder setIntValue(int value) {
        copyOnWrite();
        instance.setIntValue(value);
        return this;
      }

    }

  }

}
