package functions;

import core.FunctionMarker;

/**
 * Arity-zero callable; invoke takes no arguments and returns an untyped result.
 */
public abstract interface Function0
  extends FunctionMarker
{
  public abstract Object invoke();
}
