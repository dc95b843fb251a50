package app.util2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.databinding.PopupPersonMenuBinding;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.MessageMetaDBHelper;

import app.db.support.BackgroundExecutor;

/**
 * The person page's menu for another user: add the user to the blacklist (request 41001, as the
 * chat screen does) or report the user (request 41010).
 */
public class PersonMenuPopup extends PopupWindow {

    public final String userId;
    public final HttpHelper httpHelper = new HttpHelper();

    public PersonMenuPopup(Context context, String userId) {
        super(context);
        this.userId = userId;
        PopupPersonMenuBinding binding = PopupPersonMenuBinding.inflate(LayoutInflater.from(context));
        binding.blackBtn.setText(R.string.add_to_blank);
        binding.reportBtn.setText(R.string.person_menu_report);
        binding.blackBtn.setOnClickListener(v -> {
            dismiss();
            send(41001, "BanUserId", true);
        });
        binding.reportBtn.setOnClickListener(v -> {
            dismiss();
            send(41010, "reportUserId", false);
        });
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void send(int code, String key, boolean block) {
        NetWriter netWriter = new NetWriter();
        netWriter.append(key, userId);
        HttpHelper.Builder<ProtocolData.BaseResponse> builder = httpHelper.builder();
        builder.setDataClass(ProtocolData.BaseResponse.class);
        builder.setTag(code);
        builder.setUrl(netWriter.url(code));
        builder.setCallback(new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                if (response == null) {
                    return;
                }
                if (block && response.resultState == 10000) {
                    ToastUtil.showRes(R.string.add_to_blank_success);
                    BackgroundExecutor.execute(() -> MessageMetaDBHelper.addToBlank(userId, null, null));
                } else {
                    ToastUtil.showText(response.errMsg);
                }
            }

            @Override
            public void onError(int errorCode, @Nullable Throwable error) {
                ToastUtil.showRes(R.string.network_request_error);
            }
        });
        builder.get();
    }
}
