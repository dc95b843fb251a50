/*
 * Holds the string resource ids for the settings screen rows, flags that choose which optional
 * rows appear, and the user and app text shown beside them. Every field is public and non-final,
 * so a caller may replace any id or text; each id starts at its default resource.
 */
package com.tormelin.setting;

import androidx.annotation.StringRes;

import com.tormelin.R;

public class SettingResources {

    @StringRes
    public int readSettingsTitleResId = R.string.read_settings_title;
    @StringRes
    public int readSetupDescriptionResId = R.string.read_setup_description;//设置
    @StringRes
    public int bindTitleResId = R.string.bind_title;//绑定管理
    @StringRes
    public int unbindPhoneResId = R.string.unbind_phone;//解绑手机
    @StringRes
    public int bindEmailResId = R.string.usergrade_edit_bingding_email;
    @StringRes
    public int noEmailResId = R.string.usergrade_edit_none_email;//未绑定邮箱
    @StringRes
    public int resetPasswordTitleResId = R.string.usergrade_edit_reset_passward_title;//修改密码
    @StringRes
    public int deleteAccountTitleResId = R.string.delete_account_title;
    @StringRes
    public int clearCacheResId = R.string.tv_clear_cache;//清理缓存
    @StringRes
    public int pushPermissionResId = R.string.push_permission4;//推送通知权限
    @StringRes
    public int feedBackResId = R.string.user_help_feed_back;//帮组与反馈
    @StringRes
    public int netCheckResId = R.string.user_net_check;//网络检查
    @StringRes
    public int termsResId = R.string.terms_conditions;// 服务条款
    @StringRes
    public int aboutResId = R.string.head_id_about; // 关于
    @StringRes
    public int editPhoneResId = R.string.edit_phone_text6; // 绑定手机
    @StringRes
    public int subscriptionsResId = R.string.setting_subscriptions; // 续订管理

    /**
     * Flags start false, so each optional row stays hidden until a caller turns it on.
     */
    public boolean showClearCache;
    public boolean showSubscriptions;
    public boolean showDeleteAccount;
    public boolean showResetPassword;
    public boolean showBindPhone;
    public boolean showBindEmail;

    /**
     * These text values start null until a caller fills them in.
     */
    public String nickname;
    public String version;
    public String emailAddress;
    public String phoneNumber;
    public String bindEmailHint;
    public String bindPhoneHint;
}
