/*
 * Adds a readable and writable VIP item to the charge information contract.
 */
package priberel;

import com.tormelin.netprotocol.data.StoreSvipDto;

/**
 * 提供VIP商品信息的充值内容
 */
public interface VipChargeInfo extends ChargeInfoSource {

    void setItem(StoreSvipDto item);

    StoreSvipDto getItem();
}
