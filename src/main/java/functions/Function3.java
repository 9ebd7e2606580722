/*
 * Callback contract whose invoke takes three Objects and returns an Object.
 */
package functions;

import kotlin.Function;

public abstract interface Function3
  extends Function
{
  public abstract Object invoke(Object paramObject1, Object paramObject2, Object paramObject3);
}
