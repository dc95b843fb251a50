package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.databinding.GiftMoneyDetailsBinding;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The signed-in user's gift money: the amount while there is some, the empty panel otherwise
 * (also with nobody signed in).
 */
public class GiftMoneyDetailsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GiftMoneyDetailsBinding binding = GiftMoneyDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.navigationBar.setUpLeftListener(v -> finish());
        UserSessionInfo session = SessionManager.current;
        int giftMoney = session == null ? 0 : session.giftMoney;
        binding.giftMoneyNum.setText(String.valueOf(giftMoney));
        binding.hasGiftMoneyPanel.setVisibility(giftMoney > 0 ? View.VISIBLE : View.GONE);
        binding.noGiftMoneyPanel.setVisibility(giftMoney > 0 ? View.GONE : View.VISIBLE);
    }
}
