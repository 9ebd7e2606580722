/*
 * Stand-in (see TransferSession): the step that opens the session's pending connection.
 */
package transfer;

public class OpenStep implements Runnable {
    public final TransferSession session;
    public final int kind;

    public OpenStep(TransferSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.session.connection = this.session.openingConnection;
        this.session.openingConnection = null;
    }
}
