package app.transfer;

/** The request a transfer listener is bound to; it is itself a transfer. */
public interface TransferRequest extends Transfer {
}
