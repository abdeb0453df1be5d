package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

import kotlin.DeprecationLevel;
import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"kotlinx/coroutines/JobKt__FutureKt", "kotlinx/coroutines/JobKt__JobKt"}, k = 4, mv = {1, 6, 0}, xi = 48)
public final class JobKt {
    public static final void cancelChildren(@NotNull Job job) {
        JobKt__JobKt.ensureActive(job);
    }

    @NotNull
    public static final Job jobFromContext(@NotNull CoroutineContext coroutineContext) {
        return JobKt__JobKt.getJob(coroutineContext);
    }

    public static final boolean isActiveContext(@NotNull CoroutineContext coroutineContext) {
        return JobKt__JobKt.isActive(coroutineContext);
    }

    @NotNull
    public static final CompletableJob getChildren(@Nullable Job job) {
        return JobKt__JobKt.Job(job);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    @kotlin.jvm.JvmName(name = "Job")
    public static final Job jobOf(Job job) {
        return JobKt__JobKt.Job(job);
    }

    public static CompletableJob getChildren$default(Job job, int mask, Object obj) {
        return JobKt__JobKt.Job((mask & 1) != 0 ? null : job);
    }

    public static Job jobOf$default(Job job, int mask, Object obj) {
        return JobKt__JobKt.Job((mask & 1) != 0 ? null : job);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJobs(CoroutineContext coroutineContext) {
        JobKt__JobKt.cancel(coroutineContext, (CancellationException) null);
    }

    public static final void cancelCoroutine(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancel(coroutineContext, cancellationException);
    }

    public static final void cancelWithCause(@NotNull Job job, @NotNull String str, @Nullable Throwable th) {
        JobKt__JobKt.cancel(job, str, th);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final boolean handleFailure(CoroutineContext coroutineContext, Throwable th) {
        Job job = coroutineContext.get(Job.Key);
        if (!(job instanceof JobSupport)) {
            return false;
        }
        ((JobSupport) job).cancelInternal(th != null ? th : new JobCancellationException("Job was cancelled", null, job));
        return true;
    }

    public static void cancelCoroutine$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancel(coroutineContext, (mask & 1) != 0 ? null : cancellationException);
    }

    public static void cancelWithCause$default(Job job, String str, Throwable th, int mask, Object obj) {
        JobKt__JobKt.cancel(job, str, (mask & 2) != 0 ? null : th);
    }

    public static boolean handleFailure$default(CoroutineContext coroutineContext, Throwable th, int mask, Object obj) {
        return handleFailure(coroutineContext, (mask & 1) != 0 ? null : th);
    }

    @Nullable
    public static final Object joinChildren(@NotNull Job job, @NotNull Continuation<? super Unit> continuation) {
        return JobKt__JobKt.cancelAndJoin(job, continuation);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelContext(CoroutineContext coroutineContext) {
        JobKt__JobKt.cancelChildren(coroutineContext, (CancellationException) null);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelWith(CoroutineContext coroutineContext, Throwable th) {
        JobKt__JobKt.cancelChildren(coroutineContext, th == null ? null : ExceptionsKt.CancellationException(th.getMessage(), th));
    }

    public static final void cancelWithReason(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancelChildren(coroutineContext, cancellationException);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJob(Job job) {
        JobKt__JobKt.cancelChildren(job, (CancellationException) null);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJobWith(Job job, Throwable th) {
        JobKt__JobKt.cancelChildren(job, th == null ? null : ExceptionsKt.CancellationException(th.getMessage(), th));
    }

    public static final void cancelSelf(@NotNull Job job, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancelChildren(job, cancellationException);
    }

    public static void cancelWith$default(CoroutineContext coroutineContext, Throwable th, int mask, Object obj) {
        cancelWith(coroutineContext, (mask & 1) != 0 ? null : th);
    }

    public static void cancelWithReason$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancelChildren(coroutineContext, (mask & 1) != 0 ? null : cancellationException);
    }

    public static void cancelJobWith$default(Job job, Throwable th, int mask, Object obj) {
        cancelJobWith(job, (mask & 1) != 0 ? null : th);
    }

    public static void cancelSelf$default(Job job, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancelChildren(job, (mask & 1) != 0 ? null : cancellationException);
    }

    public static final void cancelOnFuture(@NotNull CancellableContinuation<?> continuation, @NotNull Future<?> future) {
        JobKt__FutureKt.cancelFutureOnCancellation(continuation, future);
    }

    @NotNull
    @InternalCoroutinesApi
    public static final DisposableHandle futureOnCancel(@NotNull Job job, @NotNull Future<?> future) {
        return JobKt__FutureKt.cancelFutureOnCompletion(job, future);
    }

    @NotNull
    public static final DisposableHandle invokeOnCompletion(@NotNull Job job, @NotNull DisposableHandle handle) {
        return JobKt__JobKt.disposeOnCompletion(job, handle);
    }

    public static final void ensureActiveContext(@NotNull CoroutineContext coroutineContext) {
        JobKt__JobKt.ensureActive(coroutineContext);
    }
}
