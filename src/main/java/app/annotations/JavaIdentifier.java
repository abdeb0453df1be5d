package app.annotations;

import org.intellij.lang.annotations.Pattern;

/**
 * Marks a value that has to be a valid Java identifier.
 */
@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {

}
