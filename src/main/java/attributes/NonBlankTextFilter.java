/*
 * Node filter for jsoup traversal that sets the shared flag and stops the walk at the first text
 * node that is not blank. Every other node lets the walk continue.
 */
package attributes;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeFilter;

public final class NonBlankTextFilter implements NodeFilter {
	public final AtomicBoolean found;

	public NonBlankTextFilter(AtomicBoolean atomicBoolean) {
		this.found = atomicBoolean;
	}

	public FilterResult head(Node node, int i) {
		if (!(node instanceof TextNode) || ((TextNode) node).isBlank()) {
			return FilterResult.CONTINUE;
		}
		this.found.set(true);
		return FilterResult.STOP;
	}
}
