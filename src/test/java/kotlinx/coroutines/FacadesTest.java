package kotlinx.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.CharsKt;

import org.junit.Test;

public class FacadesTest {
    @Test
    public void facadesReturnWhatTheLibraryReturns() throws Exception {
        assertEquals(7, CharsKt.digitToInt('7'));

        CompletableJob job = JobKt.getChildren(null);
        assertTrue(JobKt.isActiveContext(job));
        assertSame(job, JobKt.jobFromContext(job));
        JobKt.cancelWithCause(job, "stopped", null);
        assertTrue(job.isCancelled());
        assertFalse(JobKt.isActiveContext(job));

        boolean[] ran = new boolean[1];
        Object launched = BuildersKt.runBlockingWith$default(null, (scope, continuation) ->
                BuildersKt.launchWith$default((CoroutineScope) scope, null, null, (inner, next) -> {
                    ran[0] = true;
                    return Unit.INSTANCE;
                }, 3, null), 1, null);
        assertTrue(ran[0]);
        assertTrue(((Job) launched).isCompleted());
        assertEquals("done", BuildersKt.runBlockingWith(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> "done"));
    }
}
