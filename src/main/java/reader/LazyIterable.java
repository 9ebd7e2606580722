package reader;

import kotlin.jvm.functions.Function2;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * One class covers four kinds of source. The kind code picks how iterator() treats source, so the
 * two must match.
 */
public final class LazyIterable implements Sequence {
	
	public final Object source;
	
	// 0: lines of a BufferedReader, 1: generator block, 2: an iterator, else an Iterable
	public final int kind;
    
    public LazyIterable(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    public Iterator iterator() {
        switch (kind) {
            case 0: return new LineIterator(this);
            case 1: {
                Function2 block = (Function2) source;
                // The sequence builder serves as both the scope and the completion of the block.
                return SequencesKt.iterator(block);
            }
            // Returns the same iterator on every call, so this kind can be walked only once.
            case 2: return (Iterator) source;
            default:
                Iterator iterator = ((Iterable) source).iterator();
                return iterator;
        }
    }

	public LazyIterable(Function2 function) {
		this(1, function);
	}
}
