package sdk.account;

/**
 * Token 信息
 */
public class TokenInfo {
    /**
     * Public mutable fields; none is set by either constructor, so each starts null.
     */
    public String token;
    public String sign;

    public String userId;

    /** The pushed message itself (JSON), which PushNotificationHandler parses. */
    public String content;

    public TokenInfo() {
    }

    /**
     * 参数未使用
     */
    public TokenInfo(int i) {
    }
}
