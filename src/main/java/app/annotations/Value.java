/*
 * Annotation with one required String element, written as @Value("...").
 */
package app.annotations;

public @interface Value {
	String value();
}
