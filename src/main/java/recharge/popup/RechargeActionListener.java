/*
 * Declares two no-argument callbacks, onConfirm and onClose, for recharge actions.
 */
package recharge.popup;

public interface RechargeActionListener {
    void onConfirm();

    void onClose();
}
