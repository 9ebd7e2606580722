/*
 * Stand-in for Cronet's version record (as the code was written against it; the served Cronet
 * differs), for the API and implementation versions in TransferOptions.
 */
package app.transfer;

public final class TransferVersion {
}
