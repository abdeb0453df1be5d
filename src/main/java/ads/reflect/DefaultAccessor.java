package ads.reflect;

import java.lang.reflect.AccessibleObject;

/**
 * Accessor used before Java 9 that simply calls setAccessible.
 *
 */
final class DefaultAccessor extends ReflectionAccessor {
  @Override
  public void makeAccessible(AccessibleObject ao) {
    ao.setAccessible(true);
  }
}
