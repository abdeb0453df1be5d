package auth;

import app.config2.AppState;

/** The identity that the app signs in under: its own package. */
public class AuthConfig {
    private static final AuthConfig instance = new AuthConfig();

    public static AuthConfig getInstance() {
        return instance;
    }

    public String getPackageName() {
        return AppState.getApplication().getPackageName();
    }
}
