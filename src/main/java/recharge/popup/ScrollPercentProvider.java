/*
 * Lets an owner hand out its ScrollPercentPolicy through one getter.
 */
package recharge.popup;

public interface ScrollPercentProvider {

    ScrollPercentPolicy getScrollPercentPolicy();

}
