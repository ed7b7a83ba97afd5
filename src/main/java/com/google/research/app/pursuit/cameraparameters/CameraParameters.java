package com.google.research.app.pursuit.cameraparameters;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.FieldType;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtoField;
import com.google.protobuf.ProtoMessage;
import com.google.protobuf.ProtoPresenceBits;
import com.google.protobuf.ProtoPresenceCheckedField;
import com.google.protobuf.ProtoSyntax;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import org.joda.time.DateTimeZone;
import org.joda.time.IllegalFieldValueException;
import org.joda.time.DateTimeField;
import org.joda.time.tz.Provider;

/**
 * Overflow-checked arithmetic helpers, a time zone provider that only knows
 * UTC, and the camera parameters message.
 */
public class CameraParameters implements Provider {
  /**
   * Computes <code>x + y</code> but throws an {@code ArithmeticException} if the
   * result overflows an {@code int}.
   */
  public static int addExact(int x, int y) {
    int result = x + y;
    if (((x ^ result) & (y ^ result)) < 0) {
      throw new ArithmeticException("The calculation caused an overflow: " + x + " + " + y);
    }
    return result;
  }

  /**
   * Computes <code>x + y</code> but throws an {@code ArithmeticException} if the
   * result overflows a {@code long}.
   */
  public static long addExact(long x, long y) {
    long result = x + y;
    if (((x ^ result) & (y ^ result)) < 0) {
      throw new ArithmeticException("The calculation caused an overflow: " + x + " + " + y);
    }
    return result;
  }

  /**
   * Computes <code>x * y</code> but throws an {@code ArithmeticException} if the
   * result overflows a {@code long}.
   */
  public static long multiplyExact(long x, int y) {
    switch (y) {
      case 0:
        return 0;
      case 1:
        return x;
      case -1:
        if (x == Long.MIN_VALUE) {
          throw new ArithmeticException("Multiplication overflows a long: " + x + " * " + y);
        }
        return -x;
    }
    long result = x * y;
    if (result / y != x) {
      throw new ArithmeticException("Multiplication overflows a long: " + x + " * " + y);
    }
    return result;
  }

  /**
   * Computes <code>x * y</code> but throws an {@code ArithmeticException} if the
   * result overflows a {@code long}.
   */
  public static long multiplyExact(long x, long y) {
    if (y == 1) {
      return x;
    }
    if (x == 1) {
      return y;
    }
    if ((x == 0) || (y == 0)) {
      return 0;
    }
    long result = x * y;
    if ((result / y != x) ||
        ((x == Long.MIN_VALUE) && (y == -1)) ||
        ((y == Long.MIN_VALUE) && (x == -1))) {
      throw new ArithmeticException("Multiplication overflows a long: " + x + " * " + y);
    }
    return result;
  }

  /**
   * Returns the value of the {@code long} passed in, if it can be represented
   * exactly as an {@code int} value, throwing an {@code ArithmeticException} if
   * it cannot.
   */
  public static int toIntExact(long value) {
    if ((value < Integer.MIN_VALUE) || (value > Integer.MAX_VALUE)) {
      throw new ArithmeticException("Value cannot fit in an int: " + value);
    }
    return (int) value;
  }

  /**
   * Checks that the given value is within the lower and upper bounds, inclusive.
   *
   * @param field the field being verified, which is used when throwing an
   *     exception.
   * @param fieldValue the value to check within the bounds.
   * @param lowerBound the lower bound that fieldValue must be greater than or
   *     equal to.
   * @param upperBound the upper bound that fieldValue must be less than or equal
   *     to.
   * @throws org.joda.time.IllegalFieldValueException if fieldValue is outside
   *     the bounds.
   */
  public static void verifyValueBounds(DateTimeField field, int fieldValue, int lowerBound,
      int upperBound) {
    if ((fieldValue < lowerBound) || (fieldValue > upperBound)) {
      throw new IllegalFieldValueException(
          field.getType(),
          Integer.valueOf(fieldValue),
          Integer.valueOf(lowerBound),
          Integer.valueOf(upperBound));
    }
  }

  /** Returns true if the two values are equal to each other. */
  public static boolean valuesEqual(Object x, Object y) {
    return (x == y) || ((x != null) && (y != null) && x.equals(y));
  }

  /**
   * Camera parameters message: three optional floats (fields 1 to 3) and an
   * optional image orientation (field 4).
   */
  @ProtoMessage(checkInitialized = {}, messageSetWireFormat = false, protoSyntax = ProtoSyntax.PROTO2)
  public static final class CameraParametersProto extends GeneratedMessageLite<CameraParametersProto, CameraParametersProto.CameraParametersProtoBuilder> implements MessageLiteOrBuilder {
    public static enum ImageOrientation implements Internal.EnumLite {
      PORTRAIT_ORIENTATION(0),
      LANDSCAPE_ORIENTATION(1),
      ;

      private final int value;

      ImageOrientation(int value) {
        this.value = value;
      }

      @Override
      public final int getNumber() {
        return value;
      }

      public static ImageOrientation forNumber(int value) {
        switch (value) {
          case 0: return PORTRAIT_ORIENTATION;
          case 1: return LANDSCAPE_ORIENTATION;
          default: return null;
        }
      }

      public static Internal.EnumLiteMap<ImageOrientation>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final Internal.EnumLiteMap<
          ImageOrientation> internalValueMap =
            new ImageOrientationMap();

    }

    private static volatile Parser<CameraParametersProto> PARSER;
    private static final CameraParametersProto DEFAULT_INSTANCE = new CameraParametersProto();

    // Field names a to e must match the strings in buildMessageInfo().
    @ProtoPresenceBits(id = 0)
    private int a;

    /** Proto field 1, default 100. */
    @ProtoField(fieldNumber = 1, isRequired = false, type = FieldType.FLOAT)
    @ProtoPresenceCheckedField(presenceBitsId = 0, mask = 1)
    private float b = 100f;

    /** Proto field 2, default 1.0103. */
    @ProtoField(fieldNumber = 2, isRequired = false, type = FieldType.FLOAT)
    @ProtoPresenceCheckedField(presenceBitsId = 0, mask = 2)
    private float c = 1.0103f;

    /** Proto field 3, default 1.3435. */
    @ProtoField(fieldNumber = 3, isRequired = false, type = FieldType.FLOAT)
    @ProtoPresenceCheckedField(presenceBitsId = 0, mask = 4)
    private float d = 1.3435f;

    /** Proto field 4, the number of an {@link ImageOrientation}. */
    @ProtoField(fieldNumber = 4, isRequired = false, type = FieldType.ENUM)
    @ProtoPresenceCheckedField(presenceBitsId = 0, mask = 8)
    private int e;

    static {
      DEFAULT_INSTANCE.makeImmutable();
      GeneratedMessageLite.registerDefaultInstance(CameraParametersProto.class, DEFAULT_INSTANCE);
    }

    private CameraParametersProto() {}

    /**
     * Sets field 2.
     */
    private final void setDistortionK1(float value) {
      a |= 0x00000002;
      c = value;
    }

    /**
     * Sets field 3.
     */
    private final void setDistortionK2(float value) {
      a |= 0x00000004;
      d = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
      if (usingExperimentalRuntime) {
        writeToInternal(output);
      } else {
        if (((a & 0x00000001) == 0x00000001)) {
          output.writeFloat(1, b);
        }
        if (((a & 0x00000002) == 0x00000002)) {
          output.writeFloat(2, c);
        }
        if (((a & 0x00000004) == 0x00000004)) {
          output.writeFloat(3, d);
        }
        if (((a & 0x00000008) == 0x00000008)) {
          output.writeEnum(4, e);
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
        if (((a & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream.computeFloatSize(1, b);
        }
        if (((a & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream.computeFloatSize(2, c);
        }
        if (((a & 0x00000004) == 0x00000004)) {
          size += CodedOutputStream.computeFloatSize(3, d);
        }
        if (((a & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream.computeEnumSize(4, e);
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
      }
      return size;
    }

    public static CameraParameters.CameraParametersProto.CameraParametersProtoBuilder newBuilder() {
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
        case MAKE_IMMUTABLE:
          break;
        case NEW_MUTABLE_INSTANCE:
          result = new CameraParameters.CameraParametersProto();
          break;
        case NEW_BUILDER:
          result = new CameraParameters.CameraParametersProto.CameraParametersProtoBuilder();
          break;
        case GET_DEFAULT_INSTANCE:
          result = DEFAULT_INSTANCE;
          break;
        case GET_PARSER: {
          Parser<CameraParameters.CameraParametersProto> parser = PARSER;
          if (parser == null) {
            synchronized (CameraParameters.CameraParametersProto.class) {
              parser = PARSER;
              if (parser == null) {
                PARSER =
                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          result = parser;
          break;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return result;
    }

    @Override
    protected final Object buildMessageInfo() {
      Object[] objects = new Object[]{
        "a",
        "b",
        "c",
        "d",
        "e",
        CameraParameters.CameraParametersProto.ImageOrientation.internalGetValueMap()
      };
      String info =
        "\u0001\u0004\0\u0001\u0001\u0004\u0004\u0005\0\0\0\u0001\u0001\0\u0002\u0001\u0001\u0003\u0001\u0002\u0004\f\u0003";
      return newMessageInfo(DEFAULT_INSTANCE, info, objects);
    }

    public static final class CameraParametersProtoBuilder extends GeneratedMessageLite.Builder<CameraParameters.CameraParametersProto, CameraParameters.CameraParametersProto.CameraParametersProtoBuilder> implements MessageLiteOrBuilder {
      private CameraParametersProtoBuilder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * Sets field 2.
       */
      public final CameraParameters.CameraParametersProto.CameraParametersProtoBuilder setDistortionK1(float value) {
        copyOnWrite();
        instance.setDistortionK1(value);
        return this;
      }

      /**
       * Sets field 3.
       */
      public final CameraParameters.CameraParametersProto.CameraParametersProtoBuilder setDistortionK2(float value) {
        copyOnWrite();
        instance.setDistortionK2(value);
        return this;
      }
    }
  }

  @Override
  public Set<String> getAvailableIDs() {
    return Collections.singleton("UTC");
  }

  @Override
  public DateTimeZone getZone(String id) {
    return "UTC".equalsIgnoreCase(id) ? DateTimeZone.UTC : null;
  }

}
