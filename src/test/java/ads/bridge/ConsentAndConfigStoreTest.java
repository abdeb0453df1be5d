/*
 * Tests consent handling and the ad config store's delegate. Consent granted by a server action is
 * kept by ConsentManager and, with the consent id, forwarded to a SetupCallback set as the store's
 * delegate. The store keeps a user id in its own state when its delegate refuses it. Its config
 * replay is expected to throw once the SDK manager is marked ready.
 */
package ads.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import api.model.DataList;
import app.config.ConsentManager;
import app.config2.AppState;
import setup.SetupCallback;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndConfigStoreTest {
    /**
     * Reads the store's private state object by reflection, then a named private field inside it.
     */
    private static Object state(String name) throws Exception {
        Field stateField = AdConfigStore.class.getDeclaredField("state");
        stateField.setAccessible(true);
        Field field = AdConfigStore.AdConfigState.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(stateField.get(AdConfigStore.getInstance()));
    }

    @Test
    public void consentGivenByTheServerIsKeptAndHandedToTheConfigStore() {
        AppState.init(RuntimeEnvironment.getApplication());
        SetupCallback engine = new SetupCallback();
        AdConfigStore.getInstance().setDelegate(engine);
        ConsentManager consent = ConsentManager.getInstance();
        // Action is an inner class, so it is built from a DataList instance.
        DataList.Action action = new DataList().new Action();
        action.active = true;

        // An active action grants consent; the second argument is null here.
        consent.applyConsent(action, null);
        assertTrue(consent.isConsentGiven());
        assertEquals("true", engine.values.get(""));

        // Every key the engine is handed is a hidden string, so the consent id takes the same entry.
        consent.setConsentId("cid-9");
        assertEquals("cid-9", consent.getConsentId());
        assertEquals("cid-9", engine.values.get(""));
    }

    @Test
    public void configStoreKeepsWhatItsDelegateRefusesAndItsReplayStopsAtAHiddenString() throws Exception {
        AdConfigStore store = AdConfigStore.getInstance();
        // LoggingConfigFallback refuses the save, so saveUserId returns false and the store keeps
        // the id in its own state.
        store.setDelegate(new LoggingConfigFallback());
        assertFalse(store.saveUserId("user-1"));
        assertEquals("user-1", state("userId"));

        SetupCallback engine = new SetupCallback();
        store.setDelegate(engine);
        // A SetupCallback accepts the save, so this returns true and the engine receives the id.
        assertTrue(store.saveUserId("user-2"));
        assertEquals("user-2", engine.values.get(""));

        // ready is a public flag on the shared SDK manager; it is reset in the finally block so
        // later tests never see it set.
        SdkManager.getInstance().ready = true;
        try {
            // The replay logs a value decoded from non-empty bytes with an empty key, which throws.
            assertThrows(ArithmeticException.class, store::loadConfig);
        } finally {
            SdkManager.getInstance().ready = false;
        }
    }
}
