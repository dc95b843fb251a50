package sdk.account;

import android.app.Activity;
import android.content.Context;

import com.tormelin.MarkerInterface;
import com.tormelin.message.MessageSdk;

/**
 * 客户端 SDK
 */
public interface SdkClient extends MarkerInterface {
    /**
     * 进行初始化
     *
     * @param context  上下文
     * @param userId   登录用户ID
     * @param listener token 状态监听器
     */
    void init(Context context, String userId, TokenListener listener);

    /**
     * App启动时调用
     *
     * @param activity 当前Activity
     */
    void onAppStart(Activity activity);

    /**
     * 注册与 token 相关的回调
     *
     * @param callback 回调
     */
    void register(RegisterCallback callback);

    /**
     * 获取 token
     *
     * @return token
     */
    @Deprecated
    String getToken();

    /**
     * 获取消息 SDK
     *
     * @return sdk
     */
    MessageSdk getSdk();
}
