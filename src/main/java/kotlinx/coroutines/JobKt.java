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
        return JobKt__JobKt.Job0(job);
    }

    public static CompletableJob getChildren$default(Job job, int mask, Object obj) {
        return JobKt__JobKt.Job$default(job, mask, obj);
    }

    public static Job jobOf$default(Job job, int mask, Object obj) {
        return JobKt__JobKt.Job0$default(job, mask, obj);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJobs(CoroutineContext coroutineContext) {
        JobKt__JobKt.cancel(coroutineContext);
    }

    public static final void cancelCoroutine(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancel(coroutineContext, cancellationException);
    }

    public static final void cancelWithCause(@NotNull Job job, @NotNull String str, @Nullable Throwable th) {
        JobKt__JobKt.cancel(job, str, th);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final boolean handleFailure(CoroutineContext coroutineContext, Throwable th) {
        return JobKt__JobKt.cancel(coroutineContext, th);
    }

    public static void cancelCoroutine$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancel$default(coroutineContext, cancellationException, mask, obj);
    }

    public static void cancelWithCause$default(Job job, String str, Throwable th, int mask, Object obj) {
        JobKt__JobKt.cancel$default(job, str, th, mask, obj);
    }

    public static boolean handleFailure$default(CoroutineContext coroutineContext, Throwable th, int mask, Object obj) {
        return JobKt__JobKt.cancel$default(coroutineContext, th, mask, obj);
    }

    @Nullable
    public static final Object joinChildren(@NotNull Job job, @NotNull Continuation<? super Unit> continuation) {
        return JobKt__JobKt.cancelAndJoin(job, continuation);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelContext(CoroutineContext coroutineContext) {
        JobKt__JobKt.cancelChildren(coroutineContext);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelWith(CoroutineContext coroutineContext, Throwable th) {
        JobKt__JobKt.cancelChildren(coroutineContext, th);
    }

    public static final void cancelWithReason(@NotNull CoroutineContext coroutineContext, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancelChildren(coroutineContext, cancellationException);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJob(Job job) {
        JobKt__JobKt.cancelChildren(job);
    }

    @kotlin.Deprecated(level = DeprecationLevel.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void cancelJobWith(Job job, Throwable th) {
        JobKt__JobKt.cancelChildren(job, th);
    }

    public static final void cancelSelf(@NotNull Job job, @Nullable CancellationException cancellationException) {
        JobKt__JobKt.cancelChildren(job, cancellationException);
    }

    public static void cancelWith$default(CoroutineContext coroutineContext, Throwable th, int mask, Object obj) {
        JobKt__JobKt.cancelChildren$default(coroutineContext, th, mask, obj);
    }

    public static void cancelWithReason$default(CoroutineContext coroutineContext, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancelChildren$default(coroutineContext, cancellationException, mask, obj);
    }

    public static void cancelJobWith$default(Job job, Throwable th, int mask, Object obj) {
        JobKt__JobKt.cancelChildren$default(job, th, mask, obj);
    }

    public static void cancelSelf$default(Job job, CancellationException cancellationException, int mask, Object obj) {
        JobKt__JobKt.cancelChildren$default(job, cancellationException, mask, obj);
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
