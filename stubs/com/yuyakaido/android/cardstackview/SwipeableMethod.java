/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, served by no registry):
 * how cards may be swiped: by code and by the user's drag, or not at all.
 */
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual, None
}
