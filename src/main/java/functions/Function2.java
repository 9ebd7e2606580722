/*
 * Callback contract whose invoke takes two Objects and returns an Object.
 */
package functions;

import kotlin.Function;

public abstract interface Function2
  extends Function
{
  public abstract Object invoke(Object paramObject1, Object paramObject2);
}
