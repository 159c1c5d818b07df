/*
 * Starts Kotlin coroutines from Java by building or taking a continuation, wrapping it with the
 * interceptor from its context and resuming it with Unit through the cancellable dispatch path.
 * Each start method catches any throwable raised while starting. It passes that throwable as a
 * failure result to the completion continuation, then rethrows it unchanged through sneakyThrow,
 * so both the continuation and the caller see the error. The masked overload of
 * startCoroutineWithReceiver only decides whether to drop the cancellation callback, then
 * delegates to the four-argument form.
 */
package app.coroutine;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.InternalCoroutinesApi;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ContinuationStart {
    /**
     * The coroutine is already created, so only interception and the first resume happen here; a
     * failure is reported to the separate continuation argument, not to the coroutine itself.
     */
    public static final void startCoroutineSafely(
            @NonNull Continuation<? super Unit> coroutine, @NonNull Continuation<?> continuation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(coroutine);
            // A null cancellation callback means nothing extra runs if this first resume is
            // cancelled before dispatch.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(continuation, e);
        }
    }

    @InternalCoroutinesApi
    public static final <T> void startCoroutine(
            @NonNull Function1<? super Continuation<? super T>, ?> block,
            @NonNull Continuation<? super T> completion) {
        try {
            // The coroutine is created with completion as its final continuation, and interception
            // makes its first step run through the context's dispatcher instead of on the calling
            // thread.
            Continuation intercepted = IntrinsicsKt.intercepted(
                    IntrinsicsKt.createCoroutineUnintercepted(block, completion));

            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    /**
     * Bit 4 of mask swaps onCancellation for null before delegating; unusedMarker is never read.
     */
    public static void startCoroutineWithReceiver(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unusedMarker) {
        // For example, mask 5 or 6 has bit 4 set and clears the callback, while mask 3 leaves it
        // as passed.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutineWithReceiver(block, receiver, completion, onCancellation);
    }

    public static final <R, T> void startCoroutineWithReceiver(@NonNull Function2<? super R, ? super Continuation<? super T>, ?> block, R receiver, @NonNull Continuation<? super T> completion, @Nullable Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(
                    IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));

            // Unlike the other start methods, the callback is passed on, so it can run if this
            // resumption is cancelled.
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    private static final void resumeWithException(Continuation<?> continuation, Throwable e) {
        continuation.resumeWith(ResultKt.createFailure(e));

        // The completion has already received the failure, and the same throwable is still thrown
        // to the caller; sneakyThrow never returns normally.
        throw sneakyThrow(e);
    }

    /**
     * Runs the block and sends any throwable through the same resume-then-rethrow path.
     */
    private static final void runBlockOrResume(Continuation<?> continuation, Function0<Unit> block) {
        try {
            block.invoke();
        } catch (Throwable e) {
            resumeWithException(continuation, e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
