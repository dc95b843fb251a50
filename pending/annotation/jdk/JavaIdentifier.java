package annotation.jdk;

/**
 * Marks values that must be valid Java identifiers.
 */
@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
