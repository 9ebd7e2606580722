/*
 * ArrayList that exposes its protected modCount so callers can detect structural changes.
 */
package attributes;

import java.util.ArrayList;

public final class ModCountList extends ArrayList {
	public boolean tracked = true;

	public ModCountList(int i) {
		super(i);
	}

	public final int getModCount() {
		return this.modCount;
	}
}
