package account;

/**
 * The pay account's balances as the payment platform last gave them (its user answer 120007).
 */
public final class AccountInfo {
    private static final AccountInfo INSTANCE = new AccountInfo();

    public double balance;
    public int giftBalance;

    private AccountInfo() {
    }

    public static AccountInfo getInstance() {
        return INSTANCE;
    }
}
