// Stand-in for Fabric API's Transaction: changes made inside it are undone, newest first, when it closes
// without a commit.
package net.fabricmc.fabric.api.transfer.v1.transaction;

import java.util.ArrayDeque;
import java.util.Deque;

public final class Transaction implements AutoCloseable {
    private final Deque<Runnable> undo = new ArrayDeque<>();

    private Transaction() {
    }

    public static Transaction openOuter() {
        return new Transaction();
    }

    /** Registers how to undo a change made in this transaction. */
    public void onAbort(Runnable action) {
        undo.push(action);
    }

    public void commit() {
        undo.clear();
    }

    @Override
    public void close() {
        while (!undo.isEmpty()) {
            undo.pop().run();
        }
    }
}
