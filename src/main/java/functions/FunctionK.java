package functions;

import core.FunctionMarker;

/**
 * Marker subtype with no methods; only its type distinguishes it.
 */
public abstract interface FunctionK
  extends FunctionMarker
{}
