/*
 * Stand-in for play services' safe-parcel reader and writer, which the gms files call under this
 * name. A field is a header int (its id in the low 16 bits, its size in the high 16 bits, or 0xFFFF
 * there and the size in the next int) and then its value; an object is a field with id 0x4F45
 * holding the object's fields. Also the not-null and stopped-package checks called by this name.
 */
package com.google.android.libraries.social.licenses;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza$zza;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/** Safe-parcel reading (headers, then one reader per value type) and writing. */
public final class g {
  private static final int OBJECT_ID = 0x4F45;
  private static final int SIZE_FOLLOWS = 0xFFFF0000;

  private g() {}

  /** Returns value, or throws NullPointerException when it is null. */
  public static <T> T a(T value) {
    if (value == null) {
      throw new NullPointerException("null reference");
    }
    return value;
  }

  /** True when the package is installed and in the stopped state. */
  public static boolean a(Context context, String packageName) {
    try {
      return (context.getPackageManager().getApplicationInfo(packageName, 0).flags
          & ApplicationInfo.FLAG_STOPPED) != 0;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** Reads a field header. */
  public static int a(Parcel p) {
    return p.readInt();
  }

  /** The field id of a header. */
  public static int b(int header) {
    return header & 0xFFFF;
  }

  private static int size(Parcel p, int header) {
    return (header & SIZE_FOLLOWS) == SIZE_FOLLOWS ? p.readInt() : header >>> 16;
  }

  /** Reads an object header; returns the position where the object's fields end. */
  public static int b(Parcel p) {
    int header = a(p);
    int size = size(p, header);
    int start = p.dataPosition();
    if (b(header) != OBJECT_ID) {
      throw new zza$zza("Expected object header. Got 0x" + Integer.toHexString(header), p);
    }
    int end = start + size;
    if (end < start || end > p.dataSize()) {
      throw new zza$zza("Size read is invalid start=" + start + " end=" + end, p);
    }
    return end;
  }

  /** Skips a field of an id the reader does not know. */
  public static void b(Parcel p, int header) {
    int size = size(p, header);
    p.setDataPosition(p.dataPosition() + size);
  }

  private static void expect(Parcel p, int size, int expected) {
    if (size != expected) {
      throw new zza$zza("Expected size " + expected + " got " + size, p);
    }
  }

  public static boolean c(Parcel p, int header) {
    return d(p, header) != 0;
  }

  public static int d(Parcel p, int header) {
    expect(p, size(p, header), 4);
    return p.readInt();
  }

  /** An int that may be absent: size 0 reads as null. */
  public static Integer e(Parcel p, int header) {
    int size = size(p, header);
    if (size == 0) {
      return null;
    }
    expect(p, size, 4);
    return p.readInt();
  }

  public static long f(Parcel p, int header) {
    expect(p, size(p, header), 8);
    return p.readLong();
  }

  public static float h(Parcel p, int header) {
    expect(p, size(p, header), 4);
    return p.readFloat();
  }

  /** Reads a variable-size value (size 0 is null) and moves to the end of its field. */
  private static <T> T read(Parcel p, int header, Function<Parcel, T> reader) {
    int size = size(p, header);
    int start = p.dataPosition();
    if (size == 0) {
      return null;
    }
    T value = reader.apply(p);
    p.setDataPosition(start + size);
    return value;
  }

  public static String k(Parcel p, int header) {
    return read(p, header, Parcel::readString);
  }

  public static IBinder l(Parcel p, int header) {
    return read(p, header, Parcel::readStrongBinder);
  }

  public static Bundle m(Parcel p, int header) {
    return read(p, header, Parcel::readBundle);
  }

  public static ArrayList<String> w(Parcel p, int header) {
    return read(p, header, Parcel::createStringArrayList);
  }

  public static <T extends Parcelable> T a(Parcel p, int header, Parcelable.Creator<T> creator) {
    return read(p, header, creator::createFromParcel);
  }

  public static <T> T[] b(Parcel p, int header, Parcelable.Creator<T> creator) {
    return read(p, header, q -> q.createTypedArray(creator));
  }

  public static <T> ArrayList<T> c(Parcel p, int header, Parcelable.Creator<T> creator) {
    return read(p, header, q -> q.createTypedArrayList(creator));
  }

  private static int begin(Parcel p, int id) {
    p.writeInt(SIZE_FOLLOWS | id);
    p.writeInt(0);
    return p.dataPosition();
  }

  /** Begins an object; returns the start that z takes to end it. */
  public static int c(Parcel p) {
    return begin(p, OBJECT_ID);
  }

  /** Ends an object or field begun at start: writes its size in front of it. */
  public static void z(Parcel p, int start) {
    int end = p.dataPosition();
    p.setDataPosition(start - 4);
    p.writeInt(end - start);
    p.setDataPosition(end);
  }

  private static void header(Parcel p, int id, int size) {
    p.writeInt(size << 16 | id);
  }

  public static void a(Parcel p, int id, int value) {
    header(p, id, 4);
    p.writeInt(value);
  }

  public static void a(Parcel p, int id, long value) {
    header(p, id, 8);
    p.writeLong(value);
  }

  public static void a(Parcel p, int id, boolean value) {
    a(p, id, value ? 1 : 0);
  }

  public static void a(Parcel p, int id, float value) {
    header(p, id, 4);
    p.writeFloat(value);
  }

  /** Writes a variable-size value; a null one as an empty field if writeNull, else not at all. */
  private static <T> void write(Parcel p, int id, T value, boolean writeNull, BiConsumer<Parcel, T> writer) {
    if (value == null) {
      if (writeNull) {
        header(p, id, 0);
      }
      return;
    }
    int start = begin(p, id);
    writer.accept(p, value);
    z(p, start);
  }

  public static void a(Parcel p, int id, Integer value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeInt);
  }

  public static void a(Parcel p, int id, String value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeString);
  }

  public static void a(Parcel p, int id, IBinder value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeStrongBinder);
  }

  public static void a(Parcel p, int id, Bundle value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeBundle);
  }

  public static void a(Parcel p, int id, List<String> value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeStringList);
  }

  public static void a(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
    write(p, id, value, writeNull, (q, v) -> v.writeToParcel(q, flags));
  }

  public static <T extends Parcelable> void a(Parcel p, int id, T[] value, int flags, boolean writeNull) {
    write(p, id, value, writeNull, (q, v) -> q.writeTypedArray(v, flags));
  }

  public static <T extends Parcelable> void b(Parcel p, int id, List<T> value, boolean writeNull) {
    write(p, id, value, writeNull, Parcel::writeTypedList);
  }
}
