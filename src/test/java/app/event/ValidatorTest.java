package app.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterix.fyber.common.log.EventLogRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    @After
    public void stop() {
        EventLogRecorder.uninstall();
    }

    // The three field names are hidden strings that read as "", and the copy skips empty keys, so no
    // JSON holds all three fields and nothing is reported.
    @Test
    public void trackJsonReportsNothingWithoutItsThreeFields() {
        EventLogRecorder log = EventLogRecorder.install();
        assertFalse(Validator.trackJson("{\"\":\"track\",\"a\":1.5,\"b\":\"c\"}"));
        assertFalse(Validator.trackJson("not json"));
        assertTrue(log.keys.isEmpty());
    }
}
