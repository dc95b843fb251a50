package com.tormelin.zone.sessionmanage;

/**
 * The account login screen the app opens when a job needs a signed-in user: the phone login form
 * with its account, password and register links.
 */
public class UserLoginActivity extends PhoneLoginActivity {
}
