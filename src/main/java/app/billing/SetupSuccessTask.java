/*
 * Posted after billing setup finishes, this task tells every registered listener the connection is
 * ready by calling onReady(true).
 */
package app.billing;

public final class SetupSuccessTask implements Runnable {
    public final BillingStateListener stateListener;

    public SetupSuccessTask(BillingStateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public final void run() {
        for (BillingManager.BillingListener callback : stateListener.manager.listeners) {
            callback.onReady(true);
        }
    }
}
