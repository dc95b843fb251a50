/*
 * Abstract base that keeps a non-null StoreSvipDto in dto for subclasses. The code and item id
 * come from dto.code and getReferItemId.
 */
package store.svip;

import androidx.annotation.NonNull;

import app.info.ChargeInfo;

import com.tormelin.netprotocol.data.StoreSvipDto;

/**
 * 基础 Item，封装 StoreSvipDto，提供 code/referId 获取
 */
public abstract class SvipItemBase implements ChargeInfo {
    @NonNull
    public StoreSvipDto dto;

    public SvipItemBase(@NonNull StoreSvipDto data) {
        this.dto = data;
    }

    @Override
    public int getCode() {
        return dto.code;
    }

    @Override
    public String getItemId() {
        return dto.getReferItemId();
    }
}
