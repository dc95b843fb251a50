package shopitem;

import app.mvp.PresenterLifecycle;

/**
 * Description: 商品详细信息Presenter
 */
public interface ShopItemPresenter extends PresenterLifecycle
{
    /**
     * 减少购买数量
     */
    void decrementNum();

    /**
     * 增加购买数量
     */
    void incrementNum();

    /**
     * 确认购买
     */
    void submitOrder();

    /**
     * 加载商品信息
     * @param id 商品ID
     */
    void loadItem(int id);
}
