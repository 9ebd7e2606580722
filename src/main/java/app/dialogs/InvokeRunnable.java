/*
 * Adapts a no-argument function to an Rx Action: run calls invoke on the stored task for every
 * kind and drops the value it returns.
 */
package app.dialogs;

import functions.Function0;
import io.reactivex.functions.Action;

public final class InvokeRunnable implements Action {

    public final int kind;
    public final Function0 task;

    public InvokeRunnable(int kind, Function0 task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.kind) {


            case 0:
                Function0 firstTask = this.task;
                firstTask.invoke();
                return;


        }
        Function0 task = this.task;
        task.invoke();
    }
}
