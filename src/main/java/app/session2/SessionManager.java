/*
 * Holds a two-value state: init sets IDLE, start sets STARTED, and isIdleOrPaused is true for
 * anything but STARTED; reportStatus logs the state's name under the key "session".
 */
package app.session2;

import com.miterix.fyber.common.log.EventLog;

/** The game-server session: idle after init, started when the app comes back. */
public class SessionManager {
    private enum State { IDLE, STARTED }

    private static final SessionManager instance = new SessionManager();
    private State state = State.IDLE;

    public static SessionManager getInstance() {
        return instance;
    }

    public void init() {
        state = State.IDLE;
    }

    public boolean isIdleOrPaused() {
        return state != State.STARTED;
    }

    public void start() {
        state = State.STARTED;
    }

    public void reportStatus() {
        EventLog.logTextPair("session", state.name());
    }
}
