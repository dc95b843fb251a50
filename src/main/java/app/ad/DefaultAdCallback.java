/*
 * Model for the ad presenter; both constructors do nothing.
 */
package app.ad;

public class DefaultAdCallback implements AdContract.AdCallback {

    public DefaultAdCallback() {}

    public DefaultAdCallback(int i) {}
}
