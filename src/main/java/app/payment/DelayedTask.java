package app.payment;

/**
 * Abstract Runnable with an empty prepare hook; subclasses supply run.
 */
public abstract class DelayedTask implements Runnable {
    public DelayedTask() {
    }

    public void prepare() {
    }

    public DelayedTask(int i) {
    }
}
