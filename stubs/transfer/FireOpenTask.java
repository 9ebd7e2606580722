/*
 * Stand-in (see TransferSession): posted under "fireOpenConnection"; runs its open step.
 */
package transfer;

public class FireOpenTask implements Runnable {
    public final TransferSession session;
    public final Runnable step;
    public final int kind;

    public FireOpenTask(TransferSession session, Runnable step, int kind) {
        this.session = session;
        this.step = step;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.step.run();
    }
}
