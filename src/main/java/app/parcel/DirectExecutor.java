/*
 * Executor that runs each command at once on the calling thread. Both shared instances, kind 0 and
 * kind 1, reach the same branch.
 */
package app.parcel;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int i) {
        this.kind = i;
    }

    public static final DirectExecutor inlineInstance = new DirectExecutor(1);

    public static final DirectExecutor directInstance = new DirectExecutor(0);

    @Override
    public void execute(Runnable command) {
        switch (kind) {
            case 0:
            default:
                command.run();
        }
    }
}
