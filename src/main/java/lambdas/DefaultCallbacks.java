/*
 * Holds one shared Function1 that ignores its argument and returns Unit.
 */
package lambdas;

import functions.Function1;

/**
 * The default callback of AdHelper's subscribe helpers: a callback that does nothing. A caller
 * that passes it gets the shared no-op consumer instead of a wrapper.
 */
public final class DefaultCallbacks
{
	public static final Function1 EMPTY = new Function1()
	{
		@Override
		public Object invoke(Object value)
		{
			return kotlin.Unit.INSTANCE;
		}
	};
	
	/**
	 * Private: the class exists only to hold the constant.
	 */
	private DefaultCallbacks()
	{
	}
}
