/*
 * Checks that ReflectionAccessor.makeAccessible opens a private field: afterwards the Field
 * reports access and reads the holder's value directly.
 */
package ads.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;

public class ReflectionAccessorTest {
    @Test
    public void makesPrivateFieldAccessible() throws Exception {
        Field field = SecretHolder.class.getDeclaredField("secret");
        ReflectionAccessor.getInstance().makeAccessible(field);
        assertTrue(field.canAccess(new SecretHolder()));
        assertEquals("kept", field.get(new SecretHolder()));
    }
}

/**
 * Holder whose only field is private final, so reading it through reflection fails unless access
 * has been granted.
 */
class SecretHolder {
    private final String secret = "kept";
}
