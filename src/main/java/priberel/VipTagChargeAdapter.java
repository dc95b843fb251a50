/*
 * Extends the tag adapter with a VIP item that is stored in and read from the wrapped
 * TagChargeInfoDto's vipItem field, so the item is shared with anyone else holding that DTO.
 */
package priberel;

import androidx.annotation.NonNull;

import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.TagChargeInfoDto;

/**
 * 适配标签信息里VIP充值业务数据到抽象接口
 */
public class VipTagChargeAdapter extends TagChargeInfoAdapter implements VipChargeInfo {

    public VipTagChargeAdapter(@NonNull TagChargeInfoDto data) {
        super(data);
    }

    @Override
    public void setItem(StoreSvipDto item) {
        tagInfo.vipItem = item;
    }

    @Override
    public StoreSvipDto getItem() {
        return tagInfo.vipItem;
    }
}
