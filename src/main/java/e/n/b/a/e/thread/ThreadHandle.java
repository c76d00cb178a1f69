/*
 * Worker-thread view used by the pools: the id serves as the map key, and the thread can be
 * renamed.
 */
package e.n.b.a.e.thread;

public interface ThreadHandle {
    int getThreadId();

    void setThreadName(String name);
}
