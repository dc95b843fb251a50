package app.session.model;

/**
 * The signed-in user's account and session: a row of T_UserSessionInfo (see UserSessionDaoImpl),
 * plus the profile details the account screens show.
 */
public class UserSessionInfo {

    // ---- stored columns
    public String password;
    public int autoLogin;
    public int remember;
    public int login;
    public String lastLoginTime;
    public String nickName;
    public int flag;
    public int sex;
    /** Coin balance. */
    public int money;
    /** Gift-coin balance. */
    public int giftMoney;
    public String payUrl;
    /** The account name (column "userId"). */
    public String userId;
    public long uid;
    public String userHeadImg;
    public int vipLv;
    public int acc;
    public String eMail;
    public int expLv;
    public String phone;
    public int moneyMethod;
    public boolean isVip;
    public String headFrameUrl;
    public String facebook;
    public String introduction;
    public boolean hasSignCard;
    public int loginNum;
    public boolean isNewBatchBuy;

    // ---- profile and binding details
    public String google;
    public String line;
    public String twitter;
    /** Whether today's sign-in is done. */
    public boolean signIn;
    public String vipDeviceGuid;
    public String birthday;
    public String city;
    public String country;
    public String province;
    public String expImg;
    public String infoUrl;
    public String levelUrl;
    public boolean autoAccount;
    public boolean emailBoundStatus;
    /** Unread replies to the user's comments (the home menu's red point). */
    public int newCommentCount;

    /** Set by {@link #refresh()} until the account screen takes it with consumePendingRefresh. */
    private boolean pendingRefresh;

    public String getAccount() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountName() {
        return userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getFlag() {
        return flag;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getGiftMoney() {
        return giftMoney;
    }

    public void setGiftMoney(int giftMoney) {
        this.giftMoney = giftMoney;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public int getVipLv() {
        return vipLv;
    }

    public int getAcc() {
        return acc;
    }

    public String getEmail() {
        return eMail;
    }

    public int getExpLv() {
        return expLv;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getExpImg() {
        return expImg;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    /** The level page's address (the sign-in page's level badge opens it). */
    public String getLevelUrl() {
        return levelUrl;
    }

    /** An account the app created by itself (no user sign-up yet). */
    public boolean isAutoAccount() {
        return autoAccount;
    }

    public boolean isEmailBoundStatus() {
        return emailBoundStatus;
    }

    /** Marks the user details as changed, so the account screen reloads them once. */
    public void refresh() {
        pendingRefresh = true;
    }

    /** Whether a refresh was asked for since the last call; clears the request. */
    public boolean consumePendingRefresh() {
        boolean pending = pendingRefresh;
        pendingRefresh = false;
        return pending;
    }
}
