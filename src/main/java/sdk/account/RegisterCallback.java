package sdk.account;

/**
 * 注册回调
 */
public interface RegisterCallback {
    /**
     * 操作失败
     *
     * @param code  错误码
     * @param error 错误信息
     */
    void onError(String code, String error);

    /**
     * 操作成功
     *
     * @param token token
     */
    void onSuccess(String token);
}
