/*
 * Callback with two entry points, onResult and onUpdate, both receiving a D.
 */
package app.listener;

public interface Listener<D> {
    void onResult(D result);
    void onUpdate(D result);
}
