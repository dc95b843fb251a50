/*
 * Runs the device screen's network requests and turns their replies into view updates. Each action
 * builds a URL for command 6011, 6012 or 6013 and sends a GET through an HttpHelper.Builder whose
 * callback holds the presenter only weakly. A reply that arrives after the presenter is collected
 * is dropped. Successful replies, marked by resultState 10000, are routed to the handle methods.
 * These update the session's login count, flip a device's block flag or remove a row, then tell
 * the view. Errors only hide the waiting state.
 */
package com.tormelin.mvp.devices;

import androidx.annotation.Nullable;

import app.mvp.BasePresenter;
import app.mvp.PresenterView;
import app.session.model.SessionDao;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import device.list.DeviceItem;

import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

public class DevicePresenterImpl extends BasePresenter<DeviceContract.DeviceView, DeviceContract.DeviceModel> implements DeviceContract.DevicePresenter {
    public DevicePresenterImpl(DeviceContract.DeviceView view) {
        super(view);
    }

    @Override
    public void logoutDevice(DeviceItem item) {
        // Logout and setAcctProtect call showWaiting before the request, while setBlock and
        // loadDevices call dismissDialog instead.
        showWaiting();

        // Command number that selects the logout endpoint. It is also used as the request tag.
        int Cmd = 6013;
        NetWriter attribute = new NetWriter();
        attribute.append("LogoutDevice", item.item.deviceGuid);
        String url = attribute.url(Cmd);

        // A weak reference keeps a pending request from holding the presenter alive after the
        // screen is gone.
        WeakReference<DevicePresenterImpl> ref = new WeakReference<>(this);
        Class<ProtocolData.BaseResponse> dataClass = ProtocolData.BaseResponse.class;
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = dataClass;
        builder.url = url;
        builder.tag = Cmd;
        // forcePull is set on every request here, so a fresh server reply is expected each time.
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).handleLogoutResult(item, response);
            }

            @Override
            public void onError(int i, @Nullable Throwable th) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).hideWaiting();
            }
        };
        builder.get();
    }

    @Override
    public void setBlock(DeviceItem item, boolean acctProtect) {
        DeviceContract.DeviceView view = getView();
        if (view != null) {
            view.dismissDialog();
        }

        int Cmd = 6012;
        NetWriter attribute = new NetWriter();
        // Type encodes the requested action from the current flag. For example, isBlock false
        // sends Type 2, and isBlock true sends Type 1.
        attribute.append("Type", !item.item.isBlock ? 2 : 1);
        attribute.append("DeviceGuid", item.item.deviceGuid);
        attribute.append("AcctProtect", acctProtect ? 1 : 0);
        String url = attribute.url(Cmd);

        WeakReference<DevicePresenterImpl> ref = new WeakReference<>(this);
        Class<ProtocolData.BaseResponse> dataClass = ProtocolData.BaseResponse.class;
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = dataClass;
        builder.url = url;
        builder.tag = Cmd;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).handleBlockResult(item, response);
            }

            @Override
            public void onError(int i, @Nullable Throwable th) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).hideWaiting();
            }
        };
        builder.get();
    }

    @Override
    public void loadDevices() {
        DeviceContract.DeviceView view = getView();
        if (view != null) {
            view.dismissDialog();
        }

        int Cmd = 6011;
        // Loading the list sends no parameters beyond the command, unlike the 6012 and 6013
        // requests built with NetWriter.
        String url = UrlFactory.buildUrl(Cmd);

        WeakReference<DevicePresenterImpl> ref = new WeakReference<>(this);
        Class<ProtocolData.Response_6011> dataClass = ProtocolData.Response_6011.class;
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = dataClass;
        builder.url = url;
        builder.tag = Cmd;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_6011>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_6011 response) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).handleDeviceList(response);
            }

            @Override
            public void onError(int i, @Nullable Throwable th) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).hideWaiting();
            }
        };
        builder.get();
    }

    @Override
    public DeviceContract.DeviceModel createModel() {
        return new DeviceModelImpl(0);
    }

    /**
     * Handles the device list reply. On success it records the unblocked device count in the
     * session and hands the response to the view. Any non-null reply shows its message, and the
     * waiting state is always hidden while a view exists.
     */
    public final void handleDeviceList(ProtocolData.Response_6011 resp) {
        DeviceContract.DeviceView view = getView();
        if (view == null) {
            return;
        }

        if (resp != null) {
            if (resp.resultState == 10000) {
                // Count the devices that are not blocked
                int count = 0;
                for (ProtocolData.Response_6011_Item item : resp.items) {
                    if (!item.isBlock)
                        count++;
                }

                // The count is written into the current session object and persisted through
                // SessionDao, so other screens reading the session see the updated number.
                UserSessionInfo info = SessionManager.current;
                info.loginNum = count;

                new SessionDao(0).insert(info);

                view.onDevicesLoaded(resp);
            }
            // Runs for every non-null reply, so the server message is shown on failure as well as
            // on success.
            ToastUtil.show(resp.errMsg);
        }

        view.hideWaiting();
    }

    public final void handleBlockResult(DeviceItem item, ProtocolData.BaseResponse response) {
        // A null reply only hides the waiting state; otherwise the toast comes first, before the
        // view is checked.
        if (response == null) {
            hideWaiting();
            return;
        }
        ToastUtil.show(response.errMsg);

        DeviceContract.DeviceView view = getView();
        if (view == null) {
            return;
        }

        view.hideWaiting();

        if (response.resultState == 10000) {
            // The local flag is inverted only after the server confirms success, so the view
            // receives the item already in its new state.
            item.item.isBlock = !item.item.isBlock;
            view.onBlockToggled(item);
        }
    }

    /**
     * The row is removed only when resultState reports success, and a null response only hides
     * the waiting state.
     */
    public final void handleLogoutResult(DeviceItem item, ProtocolData.BaseResponse response) {
        DeviceContract.DeviceView view = getView();
        // Removing the row needs a live view, a reply and a success result all at once. A failure
        // keeps the row and only shows the message.
        if (view != null && response != null && response.resultState == 10000) {
            view.onDeviceRemoved(item);
        }
        if (response != null) {
            ToastUtil.show(response.errMsg);
        }
        if (view != null) {
            view.hideWaiting();
        }
    }

    @Override
    public void setAcctProtect(boolean acctProtect) {
        showWaiting();

        // Sends the same 6012 command as setBlock but with only AcctProtect, with no Type or
        // DeviceGuid.
        int Cmd = 6012;
        NetWriter attribute = new NetWriter();
        attribute.append("AcctProtect", acctProtect ? 1 : 0);
        String url = attribute.url(Cmd);

        WeakReference<DevicePresenterImpl> ref = new WeakReference<>(this);
        Class<ProtocolData.BaseResponse> dataClass = ProtocolData.BaseResponse.class;
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = dataClass;
        builder.url = url;
        builder.tag = Cmd;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).hideWaiting();
                if (response == null) {
                    return;
                }
                // The view is read from the outer instance. This is the same object the weak
                // reference just returned.
                DeviceContract.DeviceView view = DevicePresenterImpl.this.getView();
                if (view == null) {
                    return;
                }
                if (response.resultState == 10000) {
                    // The switch is set to the requested value only on success. Otherwise it keeps
                    // its previous state and only the message is shown.
                    view.setSwitchSelected(acctProtect);
                }

                ToastUtil.show(response.errMsg);
            }

            @Override
            public void onError(int i, @Nullable Throwable th) {
                BasePresenter realObject = ref.get();
                if (realObject == null) {
                    return;
                }
                ((DevicePresenterImpl) realObject).hideWaiting();
            }
        };
        builder.get();
    }

    /**
     * Accepts a plain PresenterView and casts it to DeviceView. DeviceActivity's createPresenter
     * calls this constructor, and a view not implementing DeviceView would throw
     * ClassCastException.
     */
    public DevicePresenterImpl(PresenterView view) {
        super((DeviceContract.DeviceView) view);
    }
}
