/*
 * Wraps a Semaphore; with zero initial permits, an acquirer waits for a release.
 */
package e.n.b.a.semaphore;

import java.util.concurrent.Semaphore;

public class SemaphoreHolder {
    public Semaphore semaphore;

    public SemaphoreHolder(int permits) {
        this.semaphore = new Semaphore(permits);
    }
}
