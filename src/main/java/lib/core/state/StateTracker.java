/*
 * A one-way flag: release sets it and nothing here clears it, so isReleased stays true from the
 * first release on, which lets callers skip repeat releases.
 */
package lib.core.state;

/**
 * Remembers whether the owner's state was released, so that it is released once.
 */
public class StateTracker {

    private boolean released;

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
    }
}
