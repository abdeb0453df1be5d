package app.referrer;

/**
 * Reconnects the listener's tracker using its application context when the main handler runs it.
 */
class RetryTask implements Runnable {

    final ReferrerStateListener stateListener;

    RetryTask(ReferrerStateListener listener) {
        this.stateListener = listener;
    }

    public void run() {
        stateListener.tracker.connect(stateListener.context.getApplicationContext());
    }
}
