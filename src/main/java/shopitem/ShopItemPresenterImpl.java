/*
 * Drives a shop item detail screen. loadItem fetches the item with request 3523 and keeps it in
 * item. The quantity methods adjust num. submitOrder sends the item id and num with request 3508.
 * Each request shows a waiting indicator first and hides it in both its success and its error
 * callback. Every display goes through updateView, which hands the current item and num to the
 * view.
 */
package shopitem;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

/**
 * Description: 商品详细信息Presenter
 */
public class ShopItemPresenterImpl extends BasePresenter<ShopItemView, BaseModel> implements ShopItemPresenter
{
    public ShopItemPresenterImpl(ShopItemView view)
    {
        super(view);
    }

    @Override
    public BaseModel createModel()
    {
        return null;
    }

    /**
     * Null until a 3523 response with resultState 10000 arrives, and replaced only then, so a
     * failed load leaves the previous item in place.
     */
    public ProtocolData.Response_3523 item;

    /**
     * Purchase quantity, which both quantity methods keep at 1 or more.
     */
    public int num = 1;

    private void updateView()
    {
        getView().showItem(item, num);
    }

    @Override
    public void decrementNum()
    {
        // The pre-decrement lowers num first, and Math.max then restores the floor. From 1, --num
        // gives 0 and the result is 1; from 3, the result is 2.
        num = Math.max(--num, 1);
        updateView();
    }

    @Override
    public void incrementNum()
    {
        num = Math.max(++num, 1);
        updateView();
    }

    @Override
    public void submitOrder()
    {
        // Without a loaded item there is no id to send, so the call returns without showing a
        // waiting indicator or making a request.
        if (item == null) return;
        showWaiting();
        NetWriter writer = new NetWriter();
        writer.append("ShopItemId", item.id);
        writer.append("Num", num);
        String url = writer.url(3508);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.url = url;
        builder.tag = 3508;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                @Override
                public void onError(int i, @Nullable Throwable e) {
                    getView().hideWaiting();
                    getView().showErrorMessage(i);
                }

                @Override
                public void onPulled(@Nullable ProtocolData.BaseResponse baseResponse) {
                    getView().hideWaiting();
                    switch (baseResponse.resultState)
                    {
                        // Only resultState 10000 counts as success; any other code shows the
                        // server's errMsg instead.
                        case 10000:
                            ActivityMonitor.refresh();
                            getView().onPurchaseSuccess();
                            break;
                        default:
                            getView().showMessage(baseResponse.errMsg);
                            break;
                    }
                }
            };
        builder.get();
    }

    @Override
    public void loadItem(int id)
    {
        // Waiting is shown here and hidden once the server answers or the request fails.
        showWaiting();
        NetWriter writer = new NetWriter();
        writer.append("ShopItemId", id);
        String url = writer.url(3523);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_3523.class;
        builder.url = url;
        builder.tag = 3523;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_3523>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3523 response3523) {
                        getView().hideWaiting();
                        switch (response3523.resultState) {
                            case 10000:
                                // The item is stored before updateView runs, because updateView
                                // reads the field; the screen then shows the new item with the
                                // current num.
                                item = response3523;
                                updateView();
                                break;
                            default:
                                getView().showMessage(response3523.errMsg);
                                break;
                        }
                    }

                    @Override
                    public void onError(int i, @Nullable Throwable e) {
                        getView().hideWaiting();
                        getView().showErrorMessage(i);
                    }
                };
        builder.get();
    }
}
