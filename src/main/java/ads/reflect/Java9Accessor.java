/*
 * Makes reflective members accessible by writing their access flag through a reflectively obtained
 * helper, falling back to setAccessible. The constructor looks up the helper and the flag field
 * once; any failure there or during the write leads to the standard call, whose SecurityException
 * is rethrown as JsonIOException.
 */
package ads.reflect;

import com.google.gson.JsonIOException;
import util.xor.XorCodec;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;

/**
 * Accessor for Java 9 and later: first tries to set the accessible flag through a
 * reflectively loaded helper, then falls back to setAccessible.
 *
 */
final class Java9Accessor extends ReflectionAccessor {
  private static Object loadHelperInstance() {
    try {
      // Stores the loaded class in helperClass; a non-null result implies it is set, which
      // trySetAccessibleDirectly relies on.
      Field instanceField = (helperClass = Class.forName(XorCodec.decode(new byte[]{}, "")))
          .getDeclaredField(XorCodec.decode(new byte[]{}, ""));
      instanceField.setAccessible(true);
      return instanceField.get(null);
    } catch (Exception ignored) {
      // ignored
    }

    // Any lookup failure yields null, which disables the direct path.
    return null;
  }

  private static Field findFlagField() {
    try {
      return AccessibleObject.class.getDeclaredField(XorCodec.decode(new byte[]{}, ""));
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  private final Object helperInstance;
  private final Field flagField;

  Java9Accessor() {
    helperInstance = loadHelperInstance();
    flagField = findFlagField();
  }

  @Override
  public void makeAccessible(AccessibleObject ao) {
    if (!trySetAccessibleDirectly(ao)) {
      try {
        ao.setAccessible(true);
      } catch (SecurityException e) {
        throw new JsonIOException(XorCodec.decode(new byte[]{}, "")
            + ao + XorCodec.decode(new byte[]{}, ""), e);
      }
    }
  }

  private static Class<?> helperClass;

  boolean trySetAccessibleDirectly(AccessibleObject ao) {
    if (helperInstance == null) {
      return false;
    }

    if (flagField != null) {
      try {
        // Asks the helper for the flag field's offset, then writes true at that offset in the
        // target object.
        long offset = (Long) helperClass.getMethod(XorCodec.decode(new byte[]{}, ""), Field.class)
            .invoke(helperInstance, flagField);
        helperClass.getMethod(XorCodec.decode(new byte[]{}, ""), Object.class, long.class, boolean.class)
            .invoke(helperInstance, ao, offset, true);
        return true;
      } catch (Exception ignored) {
        // perform fallback
      }
    }

    return false;
  }
}
