package ads.reflect;

import com.google.gson.internal.JavaVersion;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflective members accessible, picking an implementation by Java version.
 *
 */
public abstract class ReflectionAccessor {
  private static final ReflectionAccessor ACCESSOR = JavaVersion.getMajorJavaVersion() < 9
      ? new DefaultAccessor() : new Java9Accessor();

  public static ReflectionAccessor getInstance() {
    return ACCESSOR;
  }

  public abstract void makeAccessible(AccessibleObject ao);
}
