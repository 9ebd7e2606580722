package functions;

import core.FunctionMarker;

/**
 * Arity-one callable; invoke takes one untyped argument and returns untyped.
 */
public abstract interface Function1
  extends FunctionMarker
{
  public abstract Object invoke(Object paramObject);
}
