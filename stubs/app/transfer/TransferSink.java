/*
 * Stand-in for Cronet's engine logger base class (as the code was written against it; the served
 * Cronet differs), under the name the app's code calls: size() is the next engine id, configure()
 * logs the builder's start-up info, write() an engine's creation, read() one request's traffic.
 */
package app.transfer;

public abstract class TransferSink {
    public abstract long size();

    public abstract void configure(TransferOptions options);

    public abstract void write(long offset, TransferBuffer buffer, TransferVersion version);

    public abstract void read(long offset, ChunkDownloader chunk);
}
