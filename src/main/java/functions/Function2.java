package functions;

import core.FunctionMarker;

/**
 * Arity-two callable; invoke takes two untyped arguments, returns untyped.
 */
public abstract interface Function2
  extends FunctionMarker
{
  public abstract Object invoke(Object paramObject1, Object paramObject2);
}
