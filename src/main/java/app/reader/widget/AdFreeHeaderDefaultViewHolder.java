/*
 * Default ad-free header holder: it keeps the parent's behaviour except isDataValid, which accepts
 * any non-null header data, however empty its fields are.
 */
package app.reader.widget;

import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.data.AdFreeListHeaderVo;

/**
 * 默认的免广告头部
 */
public class AdFreeHeaderDefaultViewHolder extends AdFreeHeaderViewHolder {
    public AdFreeHeaderDefaultViewHolder(AsyncViewStub bindView) {
        super(bindView);

    }

    @Override
    public boolean isDataValid(AdFreeListHeaderVo data) {
        return data != null;
    }

    public AdFreeHeaderDefaultViewHolder(AsyncViewStub bindView, int mode) {
        super(bindView);
    }
}
