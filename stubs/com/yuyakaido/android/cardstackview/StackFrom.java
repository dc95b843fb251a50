/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, served by no registry):
 * the side the cards under the top one show from; None stacks them exactly beneath it.
 */
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
