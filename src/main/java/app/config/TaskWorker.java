/*
 * The out buffer must hold at least 8 bytes. For example, pos 19 uses byte 19 % 8 = 3 of its
 * block's key.
 */
package app.config;

/**
 * Key source of the block cipher stream: fills out with the 8 key bytes of the given block
 * (DownloadNotifier type 1 XORs each byte at pos with key byte pos % 8 of block pos's block).
 */
public interface TaskWorker {

    void encryptBlock(int block, byte[] out);
}
