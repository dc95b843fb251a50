package sdk.account;

/**
 * Token 相关工具类
 */
public final class TokenUtils {

    /**
     * 当前为空实现
     *
     * @param listener  Token 变化监听器
     * @param tokenInfo Token Info
     */
    public static void dispatchToken(final TokenListener listener, final String tokenInfo) {
    }
}
