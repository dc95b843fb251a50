/*
 * Static, process-wide slots for the token listener and the current token, both null until
 * assigned.
 */
package sdk.account;

/**
 * SDK 状态管理类
 */
public class SdkState {
    public static TokenListener listener;
    public static String token;
}
