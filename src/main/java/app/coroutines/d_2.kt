package app.coroutines

import u1.e_2

/**
 * The owner of the measurement suspend lambdas (InputEventSuspendLambda, UriSuspendLambda,
 * ResolveSuspendLambda): it holds the measurement manager they call.
 */
class d_2(@JvmField val a: e_2)
