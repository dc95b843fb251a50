/*
 * Subclass that passes zero to its parent's constructor and adds nothing else.
 */
package com.tormelin.bookread.text.rewards;

public class DefaultRewardPresenter extends RewardDeadline {

    public DefaultRewardPresenter() {
        super(0);
    }
}
