/*
 * Stand-in for Cronet's version record (Cronet is not served), for the API and implementation
 * versions in TransferOptions.
 */
package app.transfer;

public final class TransferVersion {
}
