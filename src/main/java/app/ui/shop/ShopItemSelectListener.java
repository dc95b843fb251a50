/*
 * Callback that receives the chosen shop item together with its list position.
 */
package app.ui.shop;

import com.tormelin.netprotocol.ProtocolData;

public interface ShopItemSelectListener {
    void onItemSelected(int position, ProtocolData.JiFenShopItem item);
}
