package kotlinx.coroutines;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(d1 = {"kotlinx/coroutines/BuildersKt__BuildersKt", "kotlinx/coroutines/BuildersKt__Builders_commonKt"}, k = 4, mv = {1, 6, 0}, xi = 48)
public final class BuildersKt {
    @NotNull
    public static final <T> Deferred<T> asyncWith(@NotNull CoroutineScope scope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.async(scope, coroutineContext, coroutineStart, block);
    }

    public static Deferred asyncWith$default(CoroutineScope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int mask, Object obj) {
        return BuildersKt__Builders_commonKt.async(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (mask & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, block);
    }

    @Nullable
    public static final <T> Object runWithDispatcher(@NotNull CoroutineDispatcher coroutineDispatcher, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return BuildersKt__Builders_commonKt.invoke(coroutineDispatcher, block, continuation);
    }

    @NotNull
    public static final Job launchWith(@NotNull CoroutineScope scope, @NotNull CoroutineContext coroutineContext, @NotNull CoroutineStart coroutineStart, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt__Builders_commonKt.launch(scope, coroutineContext, coroutineStart, block);
    }

    public static Job launchWith$default(CoroutineScope scope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 block, int mask, Object obj) {
        return BuildersKt__Builders_commonKt.launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (mask & 2) != 0 ? CoroutineStart.DEFAULT : coroutineStart, block);
    }

    public static final <T> T runBlockingWith(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BuildersKt__BuildersKt.runBlocking(coroutineContext, block);
    }

    public static Object runBlockingWith$default(CoroutineContext coroutineContext, Function2 block, int mask, Object obj) throws InterruptedException {
        return BuildersKt__BuildersKt.runBlocking((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, block);
    }

    @Nullable
    public static final <T> Object withContextSuspend(@NotNull CoroutineContext coroutineContext, @NotNull Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, @NotNull Continuation<? super T> continuation) {
        return BuildersKt__Builders_commonKt.withContext(coroutineContext, block, continuation);
    }
}
