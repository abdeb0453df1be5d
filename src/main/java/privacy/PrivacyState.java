/*
 * Decides whether consent rules apply by checking the default locale's country code against a
 * fixed list of EU/EEA countries, the UK and Switzerland.
 */
package privacy;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Whether privacy consent rules (EU/EEA and UK) apply to the device's country. */
public class PrivacyState {
    private static final List<String> COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO",
            "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");
    private static final PrivacyState instance = new PrivacyState();

    public static PrivacyState getInstance() {
        return instance;
    }

    public boolean isApplicable() {
        // This uses the locale, not the device's location. A locale with no country gives an empty
        // code, which is not in the list, so the result is false.
        return COUNTRIES.contains(Locale.getDefault().getCountry());
    }
}
