package app.auth;

public final class TokenUtils {
  private TokenUtils() {
    // Utility classes should not have a public or default constructor.
  }
}
