/*
 * An OverScroller whose computeScrollOffset returns the superclass result unchanged, reading
 * current and final Y before and after the step.
 */
package briderix;

import android.content.Context;
import android.widget.OverScroller;

public final class DebugOverScroller extends OverScroller
{
	public DebugOverScroller(Context context)
	{
		super(context);
	}
	
	@Override
	public final  boolean computeScrollOffset()
	{
		int currY = getCurrY(), finalY = getFinalY();
		boolean b = super.computeScrollOffset();
		int currY1 = getCurrY(), finalY1 = getFinalY();
		
		return b;
	}
}
