/*
 * Marker type extending kotlin.Function that declares no methods of its own.
 */
package functions;

import kotlin.Function;

public abstract interface FunctionG
  extends Function
{}
