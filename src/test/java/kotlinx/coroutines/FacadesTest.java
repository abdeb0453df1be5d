/*
 * Checks that the static Java facades of Kotlin's standard library and kotlinx.coroutines give the
 * library's results: a char digit's value, a root job's active and cancelled states, and
 * runBlocking returning its block's value only after a coroutine launched inside it has finished.
 */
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

        // A null parent makes a root job, which starts active.
        CompletableJob job = JobKt.Job(null);
        assertTrue(JobKt.isActive(job));
        assertSame(job, JobKt.getJob(job));
        JobKt.cancel(job, "stopped", null);
        assertTrue(job.isCancelled());
        assertFalse(JobKt.isActive(job));

        boolean[] ran = new boolean[1];
        Object launched = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                BuildersKt.launch((CoroutineScope) scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (inner, next) -> {
                    ran[0] = true;
                    return Unit.INSTANCE;
                }));
        // runBlocking returns only after every coroutine launched in its scope completes, so the
        // flag is already set here.
        assertTrue(ran[0]);
        assertTrue(((Job) launched).isCompleted());
        assertEquals("done", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> "done"));
    }
}
