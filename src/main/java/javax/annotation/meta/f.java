package javax.annotation.meta;

import java.lang.annotation.Annotation;

import androidx.annotation.NonNull;

public interface f<A extends Annotation> {
    @NonNull
    When a(@NonNull A annotation, Object value);
}
