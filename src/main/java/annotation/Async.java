package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

// Marks a callback that is called later, from another task than the one that registered it
@Documented
@Target(ElementType.METHOD)
public @interface Async {
}
