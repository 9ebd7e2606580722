/*
 * Cases 0, 1 and 3 each pass the secondary object, with an int tag of 0, 2 or 1, into a new eg1
 * given to the primary's a method, and return Unit. Case 2 reads the WebView default user agent
 * inside a trace and always runs the primary's i.W() afterwards. It then launches a g42 follow-up
 * in the given scope and returns the string. invoke uses create to bind a fresh copy to the
 * continuation and runs it.
 */
package nativeads;

import ads_mobile_sdk.dt2;
import ads_mobile_sdk.eg1;
import ads_mobile_sdk.eq2;
import ads_mobile_sdk.fq2;
import ads_mobile_sdk.fw0;
import ads_mobile_sdk.g42;
import ads_mobile_sdk.hh3;
import ads_mobile_sdk.ih1;
import ads_mobile_sdk.im3;
import ads_mobile_sdk.jp2;
import ads_mobile_sdk.kh3;
import ads_mobile_sdk.mv0;
import ads_mobile_sdk.on2;
import ads_mobile_sdk.ou0;
import ads_mobile_sdk.rg3;
import ads_mobile_sdk.s8_2;
import ads_mobile_sdk.tu0;
import ads_mobile_sdk.uw0;
import ads_mobile_sdk.ux2;
import ads_mobile_sdk.zj;

import app.browser.tasks.TaggedWrapper;
import app.crypto.PassthroughException;
import app.misc.DelegatingHandler;
import app.callbacks.TaggedCallback;

import android.webkit.WebSettings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.TimeoutCancellationException;

import kotlin.collections.EmptyList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.io.CloseableKt;

// Suspend lambda shared by several call sites; caseIndex selects which body runs.
public final class UserAgentCoroutine extends SuspendLambda implements Function1<Object, Object> {
    /**
     * caseIndex fixes the types of primary and secondary: 0 is on2 with DelegatingHandler, 1 is
     * fq2 with TaggedCallback, 2 is im3 with CoroutineScope, and 3 is jp2 with TaggedWrapper.
     */
    public final int caseIndex;
    /**
     * Its runtime type must match caseIndex, or create and invokeSuspend fail with
     * ClassCastException.
     */
    public final Object primary;
    public final Object secondary;

    public UserAgentCoroutine(Object primary, Object secondary, Continuation completion, int caseIndex) {
        super(1, completion);
        this.caseIndex = caseIndex;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Copies primary, secondary and caseIndex into a new instance bound to completion, so each
        // run starts fresh; any caseIndex other than 0 to 2 is rebuilt as 3.
        switch (caseIndex) {
            case 0:
                return new UserAgentCoroutine((on2) primary, (DelegatingHandler) this.secondary, completion, 0);
            case 1:
                return new UserAgentCoroutine((fq2) primary, (TaggedCallback) this.secondary, completion, 1);
            case 2:
                return new UserAgentCoroutine((im3) primary, (CoroutineScope) this.secondary, completion, 2);
            default:
                return new UserAgentCoroutine((jp2) primary, (TaggedWrapper) this.secondary, completion, 3);
        }
    }

    @Override
    public final Object invoke(Object p1) {
        // All branches do the same thing: they start a fresh instance with Unit, since the lambda
        // takes no input beyond its continuation.
        switch (caseIndex) {
            case 0:
                return ((UserAgentCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((UserAgentCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((UserAgentCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((UserAgentCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((UserAgentCoroutine) create((Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            switch (caseIndex) {
                case 0:
                    // Rethrows a failure handed in as the resume value before any work starts.
                    kotlin.ResultKt.throwOnFailure(obj);
                    ((on2) this.primary).a(new eg1(0, (DelegatingHandler) this.secondary));
                    return Unit.INSTANCE;
                case 1:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ((fq2) this.primary).a(new eg1(2, (TaggedCallback) this.secondary));
                    return Unit.INSTANCE;
                case 2:
                    kotlin.ResultKt.throwOnFailure(obj);
                    String defaultUserAgent;
                    try {
                        im3 source = (im3) this.primary;
                        ux2 traceCreator = source.f;
                        // An unset rootTraceCreator throws UninitializedPropertyAccessException,
                        // and the throw null after it is never reached. The finally block still
                        // calls i.W().
                        if (traceCreator == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rootTraceCreator");
                            throw null;
                        }
                        fw0 traceName = fw0.CUI_NAME_WEBVIEW_USER_AGENT;
                        EmptyList emptyList = EmptyList.INSTANCE;
                        kh3 traceOptions = new kh3(new eq2(), new ih1(), new dt2(), new s8_2());
                        rg3 trace;
                        // The trace comes from ux2.a with the creator and options when hh3.b().a
                        // is null, and from hh3.a with the name, an empty list and true otherwise.
                        if (hh3.b().a == null) {
                            trace = ux2.a(traceCreator, traceName, emptyList, traceOptions);
                        } else {
                            trace = hh3.a(traceName, emptyList, true);
                        }
                        // The user agent lookup runs inside the trace; failures are recorded, then wrapped
                        try {
                            defaultUserAgent = WebSettings.getDefaultUserAgent(source.a);
                        } catch (Throwable error) {
                            try {
                                // trace.b sees every failure first; a PassthroughException then
                                // leaves unchanged, while every other failure also reaches trace.a
                                // before being mapped.
                                trace.b(error);
                                if (error instanceof PassthroughException) {
                                    throw error;
                                }
                                trace.a(error);
                                // Test order matters: TimeoutCancellationException is a
                                // CancellationException subtype, so checking it first makes it uw0
                                // rather than ou0. An mv0 passes through as is, and anything else
                                // becomes tu0.
                                if (error instanceof TimeoutCancellationException) {
                                    throw new uw0((TimeoutCancellationException) error);
                                }
                                if (error instanceof CancellationException) {
                                    throw new ou0((CancellationException) error);
                                }
                                if (error instanceof mv0) {
                                    throw error;
                                }
                                throw new tu0(error);
                            } catch (Throwable failure) {
                                // Every error thrown here, the mapped ones included, closes the
                                // trace through closeFinally before propagating. closeFinally adds
                                // any failure from close as a suppressed exception.
                                CloseableKt.closeFinally(trace, failure);
                                throw failure;
                            }
                        }
                        trace.close();
                    } finally {
                        ((im3) this.primary).i.W();
                    }
                    // Reached only when the lookup succeeded, so a failed lookup never starts the
                    // follow-up.
                    CoroutineScope scope = (CoroutineScope) this.secondary;
                    g42 block = new g42((im3) this.primary, defaultUserAgent, null, 1);
                    // launch returns a Job without waiting for the g42 block, which is passed
                    // through a new zj and runs in scope. Its failures do not reach this method's
                    // try.
                    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new zj(block, null));
                    return defaultUserAgent;
                default:
                    kotlin.ResultKt.throwOnFailure(obj);
                    ((jp2) this.primary).a(new eg1(1, (TaggedWrapper) this.secondary));
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, propagates unchanged; sneakyThrow never returns,
            // and the throw keyword here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast is unchecked and the original throwable leaves
        // without any wrapping.
        throw (T) thrown;
    }
}
