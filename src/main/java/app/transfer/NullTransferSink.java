/*
 * A TransferSink that keeps nothing: size is always zero, and configure, write and read return
 * without acting or calling back.
 */
package app.transfer;

public final class NullTransferSink extends TransferSink {
    @Override
    public final long size() {
        return 0L;
    }
    @Override
    public final void configure(TransferOptions options) {
    }
    @Override
    public final void write(long offset, TransferBuffer buffer, TransferVersion listener) {
    }
    @Override
    public final void read(long offset, ChunkDownloader chunk) {
    }
}
