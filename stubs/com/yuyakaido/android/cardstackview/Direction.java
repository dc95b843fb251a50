/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, served by no registry):
 * the direction a card is dragged or swiped in.
 */
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Direction {
    Left, Right, Top, Bottom;

    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
