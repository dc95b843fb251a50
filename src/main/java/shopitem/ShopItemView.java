package shopitem;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

/**
 * Description: 商品详细信息View
 */
public interface ShopItemView extends PresenterView
{
    /**
     * 显示商品信息
     * @param data 商品对象
     */
    void showItem(ProtocolData.Response_3523 data, int num);

    /**
     * 购买成功
     */
    void onPurchaseSuccess();

    /**
     * 结束Activity
     */
    void finish();
}
