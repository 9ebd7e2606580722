/*
 * Callback contract whose invoke takes one Object and returns an Object.
 */
package functions;

import kotlin.Function;

public abstract interface Function1
  extends Function
{
  public abstract Object invoke(Object paramObject);
}
