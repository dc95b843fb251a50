package com.tormelin.bookread.text.rewards;

import com.tormelin.analytics.SaConst;
import com.tormelin.netprotocol.data.LimitFreeCardAdReductionVo;

/**
 * A limit-free card's ad reduction as the reward badge shows it: its expiry (hashCodeTag), the
 * element it is reported under and the card.
 */
public class AdReductionData extends RewardDeadline {
    public long hashCodeTag;
    public SaConst.Element element;
    public LimitFreeCardAdReductionVo reductionVo;
}
