/*
 * Callback contract whose invoke takes no arguments and returns an Object.
 */
package functions;

import kotlin.Function;

public abstract interface Function0
  extends Function
{
  public abstract Object invoke();
}
