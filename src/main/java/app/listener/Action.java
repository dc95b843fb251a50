/*
 * Single-method callback: implementers put the work to run in execute2.
 */
package app.listener;

public interface Action {
    void execute2();
}
