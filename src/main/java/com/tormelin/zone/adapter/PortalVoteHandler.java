/*
 * Reacts to vote and cancel-vote actions on comments by finding the comment by ID inside the
 * adapter's form groups and changing its vote data in place. updateCommentForms searches comment
 * forms that sit directly in a group and those nested as sub forms under reward buttons, and
 * applyVoteToComment picks the matching item. Special comment styles go through applyVoteChange,
 * which switches the action ID in the item's href, adjusts the count and, for up-vote styles,
 * dispatches an input event. Other comments go through applyVoteState, which rebuilds the
 * supporter name list and flips the vote control. The adapter is refreshed only when some item
 * changed.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ResourceExtractor;
import com.tormelin.R;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.client.Turnable;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.style.StyleHelper;
import statistics.StatisticsHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PortalVoteHandler implements StatisticsHelper.VoteListener {

    public CommentStyleHelper adapter;
    /**
     * The separator string comes from a string resource and serves both to split and to join
     * supporter names.
     */
    public static final String LIST_SEPARATOR = ResourceExtractor.getString(R.string.zan_divider);


    public PortalVoteHandler(CommentStyleHelper adapter) {
        this.adapter = adapter;
    }

    /**
     * Action 2 is a vote and 3 a cancel; any other action changes nothing and causes no refresh.
     */
    @Override
    public void onCommentAction(int action, ProtocolData.PortalForm form, String messageId) {
        boolean isChanged = false;

        if (action == 2) {
            // 点赞
            isChanged = updateCommentForms(adapter, messageId, true, form);
        } else if (action == 3) {
            // 取消点赞
            isChanged = updateCommentForms(adapter, messageId, false, form);
        }

        if (isChanged) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans every form of every group and does not stop at the first hit, so each comment form
     * holding the ID is updated; returns true if any one was.
     */
    public final boolean updateCommentForms(CommentStyleHelper adapter, String commentId, boolean isUp, ProtocolData.PortalForm form) {
        Context context = adapter.getContext();
        boolean isChanged = false;
        Iterator<StyleHelper.FormGroup> it = adapter.getStyleList().iterator();

        // 遍历评论布局列表
        while (it.hasNext()) {
            StyleHelper.FormGroup state = it.next();
            List<ProtocolData.PortalForm> formList = state.getForms();
            Iterator<ProtocolData.PortalForm> it2 = formList.iterator();

            while (it2.hasNext()) {
                ProtocolData.PortalForm portalForm = it2.next();

                if (portalForm.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON.value) {
                    Iterator<ProtocolData.PortalItem_BaseStyle> baseStyle = portalForm.dataItemList.iterator();

                    while(baseStyle.hasNext()) {
                        ProtocolData.PortalItem_BaseStyle styleForm = baseStyle.next();
                        // Every item of an OPT_WIDGET_BUTTON form is cast to Style7, so such forms
                        // must hold only Style7 items.
                        ProtocolData.PortalItem_Style7 mockForm = (ProtocolData.PortalItem_Style7) styleForm;

                        // Only reward-type buttons can carry a comment sub form that is searched.
                        if (mockForm.mockType == NdDataConst.MockType.DETAIL_COMMENT_REWARD.value) {
                            ProtocolData.PortalForm formReplay = mockForm.subForm;

                            if (formReplay != null && formReplay.style == NdDataConst.FormStyle.COMMENT.value) {
                                if (applyVoteToComment(formReplay, commentId, context, isUp)) {
                                    isChanged = true;
                                }
                            }
                        }
                    }

                } else if (portalForm.style == NdDataConst.FormStyle.COMMENT.value) {
                    if (applyVoteToComment(portalForm, commentId, context, isUp)) {
                        isChanged = true;
                    }
                }
            }
        }

        return isChanged;
    }

    public void applyVoteState(Context context, ProtocolData.PortalItem_Style9 style9, boolean isUp) {
        // 处理支持用户名单
        List<String> list = Arrays.asList(style9.supportList.split(LIST_SEPARATOR));
        // String.split treats the separator as a regular expression; names are trimmed, and a
        // leading empty entry, such as the one an empty list yields, is removed.
        List<String> users = new ArrayList<>();
        // This resource flag adds a space after each separator when the list is joined again.
        boolean self = ResourceExtractor.getBoolean2(R.bool.is_ereader_spain_product);

        for (String name : list) {
            users.add(name.trim());
        }

        if (TextUtils.isEmpty(users.get(0))) {
            users.remove(0);
        }

        // Without a session the nickname is empty, so the empty string is added or removed as the
        // user.
        UserSessionInfo session = SessionManager.current;
        String uname = session != null ? session.nickName : "";

        // Cancelling removes the current user; voting adds them only if absent, so a repeat vote
        // does not duplicate the name.
        if (!isUp) {
            // 取消点赞,则移除当前用户名单
            users.remove(uname);
        } else if (!users.contains(uname)) {
            users.add(uname);
        }

        // 重组用户名单
        if (users.size() == 0) {
            style9.supportList = "";
        } else if (users.size() > 0) {
            // Names are joined in list order, e.g. [A, B] after C votes becomes A, separator, B,
            // separator, C.
            StringBuffer buffer = new StringBuffer();
            int userSize = users.size();

            if (userSize > 0) {
                buffer.append(users.get(0));
            }

            for (int i = 1; i < userSize; i++) {
                String userName = users.get(i);
                buffer.append(LIST_SEPARATOR);

                if (self) {
                    buffer.append(" ");
                }

                buffer.append(userName);
            }

            style9.supportList = buffer.toString();
        }

        // Each control is toggled by its current caption, not by isUp: a vote-up caption becomes
        // cancel with actionid 30002 changed to 30003 and the count raised by one, and a cancel
        // caption does the reverse.
        for (ProtocolData.PortalItem_Style7 style7 : style9.controlList) {
            if (style7.caption.equalsIgnoreCase(context.getString(R.string.vote_up))) {
                // 点赞数加1
                style7.href = style7.href.replace("actionid=30002", "actionid=30003");
                style9.hasUpVote = 1;
                style9.upCount = String.valueOf(ProtocolDataUtils.parseInt(style9.upCount) + 1);

                style7.caption = context.getResources().getString(R.string.cancel);
            } else if (style7.caption.equalsIgnoreCase(context.getString(R.string.cancel))) {
                // 点赞数减1
                style7.href = style7.href.replace("actionid=30003", "actionid=30002");
                style9.hasUpVote = 0;
                style9.upCount = String.valueOf(ProtocolDataUtils.parseInt(style9.upCount) - 1);
                style7.caption = context.getResources().getString(R.string.vote_up);
            }
        }

        // Items that implement Turnable are turned after their data is updated.
        if (style9 instanceof Turnable) {
            ((Turnable) style9).turn();
        }
    }

    /**
     * Up-vote styles switch between actionids 30002 and 30003 and keep the count at or above 0, so
     * cancelling from "0" leaves "0"; like styles use 30015 and 30016 with no such limit.
     */
    public final void applyVoteChange(ProtocolData.PortalItem_Style9 comment9, boolean isUp) {
        if (CommentStyleHelper.isUpVoteStyle(comment9)) {
            // 攒数
            if (isUp) {
                // 点赞只能逐一+1
                comment9.href = comment9.href.replace("actionid=30002", "actionid=30003");
                comment9.hasUpVote = 1;
                comment9.upCount = String
                        .valueOf(Math.max(ProtocolDataUtils.parseInt(comment9.upCount) + 1, 0));
            } else {
                // 取消点赞
                comment9.href = comment9.href.replace("actionid=30003", "actionid=30002");
                comment9.hasUpVote = 0;
                comment9.upCount = String.valueOf(Math.max(0, ProtocolDataUtils.parseInt(comment9.upCount) - 1));
            }

            // Only the up-vote branch tells listeners, through an input_event callback with
            // operation 3, the new href and the vote state.
            Bundle bundle = new Bundle();
            bundle.putInt("input_operation", 3);
            bundle.putString("input_vote", comment9.href);
            bundle.putBoolean("input_vote_state", isUp);
            CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);
        } else if (CommentStyleHelper.isLikeStyle(comment9)) {  // 点赞
            if (isUp) {
                // 点赞只能逐一+1
                comment9.href = comment9.href.replace("actionid=30015", "actionid=30016");
                comment9.hasUpVote = 1;
                comment9.upCount = String
                        .valueOf(ProtocolDataUtils.parseInt(comment9.upCount) + 1);
            } else {
                // 取消点赞
                comment9.href = comment9.href.replace("actionid=30016", "actionid=30015");
                comment9.hasUpVote = 0;
                comment9.upCount = String.valueOf(ProtocolDataUtils.parseInt(comment9.upCount) - 1);
            }
        }
    }

    /**
     * When several items share the ID the last one in the list is used; detail comments match only
     * if they have a special style.
     */
    public boolean applyVoteToComment(ProtocolData.PortalForm form, String commentId, Context context, boolean isUp) {
        ProtocolData.PortalItem_Style9 temp = null;

        // 更新指定评论的数据
        for (ProtocolData.PortalItem_BaseStyle baseStyle : form.dataItemList) {
            if (baseStyle instanceof ProtocolData.PortalItem_Style9) {
                ProtocolData.PortalItem_Style9 temp9 = (ProtocolData.PortalItem_Style9) baseStyle;

                if (temp9.commentID.equals(commentId) && (temp9.isCommentDetail != 1 || CommentStyleHelper.isSpecialCommentStyle(temp9))) {
                    temp = temp9;
                }
            }
        }

        if (temp != null) {
            if (CommentStyleHelper.isSpecialCommentStyle(temp)) {
                applyVoteChange(temp, isUp);
            } else {
                applyVoteState(context, temp, isUp);
            }

            return true;
        }

        return false;
    }
}
