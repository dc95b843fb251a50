package com.tormelin.setting;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.databinding.NetCheckActivityBinding;

/**
 * Network check, opened from a page that failed to load: shows whether the phone has a network,
 * which transport it uses and whether it reaches the internet.
 */
public class NetCheckActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetCheckActivityBinding binding = NetCheckActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.navigationBar.setTitle(getString(R.string.user_net_check));
        binding.navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.tvInfo.setText(describeNetwork(this));
    }

    public static String describeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : manager.getNetworkCapabilities(network);
        if (caps == null) {
            return context.getString(R.string.net_check_none);
        }
        String transport = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "Wi-Fi"
                : caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "Mobile"
                : caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "Ethernet" : "Other";
        return context.getString(R.string.net_check_state, transport,
                context.getString(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                        ? R.string.net_check_online : R.string.net_check_offline));
    }
}
