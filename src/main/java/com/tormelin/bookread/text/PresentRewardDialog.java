package com.tormelin.bookread.text;

import android.content.Context;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;

/**
 * The reward sheet opened from a book (the audiobook page, the "send present" action): the reward
 * dialog for a book of the given type (1 full, 2 trial) that tells its caller when a reward went through.
 */
public class PresentRewardDialog extends RewardDialog {

    public interface SuccessCallback {
        void onSuccess();
    }

    public int bookType;

    public PresentRewardDialog(Context context, String bookId, int bookType, final SuccessCallback callback) {
        super(context, bookId, new ReaduserdoNdAction.ReadUserDoCallback() {
            @Override
            public void onReadUserDoSuccess(ProtocolData.Response_7001 response_7001) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onReadUserDoFail(ProtocolData.Response_7001 response_7001) {
            }
        });
        this.bookType = bookType;
    }
}
