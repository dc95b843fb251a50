package sdk.account;

/**
 * Token 状态监听器<br>
 */
public interface TokenListener {
    /**
     * Receives the full token bundle, unlike onNewToken, which gets only the token string.
     */
    void onTokenInfo(TokenInfo tokenInfo);

    /**
     * 新的 Token
     *
     * @param token Token
     */
    void onNewToken(String token);
}
