/*
 * Abstract base for item creators that turn clicks on style-7 action links into server requests
 * and update the row when the reply arrives. dispatchClick classifies the link's href through
 * ActionHandler.getUserDoType and routes it to one of the do*Action methods. Each of those
 * resolves the hosting Activity from a view and calls NdActionHelper.readUserDo with the href and
 * a type-specific extra argument. The success callbacks set the supplied TextView, toggle
 * selection and animation through updateSelectedState or bindUpVote, refresh the StyleLayout, or
 * send a Bundle through CallbackRegistry keyed by a comment or chapter id. They read and write
 * style state through the shared adapter field; every failure callback is empty.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.common.CallbackRegistry;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.StyleLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.filescan.AppPaths;
import storage.PathUtils;
import com.tormelin.ActivityUtils;
import app.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public abstract class StyleActionCreator extends BaseCreator<FormChild> {
    public static final String TAG = "com.tormelin.zone.adapter.creator.a0";
    /**
     * Form child that supplies the style flags, the StyleLayout and the style view; the callbacks
     * read it when the server replies, not when the click happens, so its state at reply time is
     * what they act on.
     */
    public FormChild adapter;

    public StyleActionCreator() {
    }

    /**
     * Takes an int that the body never uses, so it behaves the same as the no-argument
     * constructor.
     */
    public StyleActionCreator(int ignored) {
    }

    /**
     * Sends the link with its caption as the extra argument and, on success, writes the server's
     * new count into tv only when it parses to a positive number.
     */
    public final void doBatchAction(final TextView tv, ProtocolData.PortalItem_Style7 po) {
        Activity activity=ActivityUtils.getActivity(tv);
        if (activity == null)
            return;
        if (po == null)
            return;
        NdActionHelper.readUserDo(activity,
                po.href, po.caption,
                null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(
                            final ProtocolData.Response_7001 response) {
                        if (response == null)
                            return;
                        if (tv == null)
                            return;
                        if (TextUtils.isEmpty(response.actionNewCountString))
                            return;
                        final int intLike = Integer.parseInt(response.actionNewCountString);
                        // A zero or negative count leaves the old text in place, e.g. "5" shows 5
                        // while "0" changes nothing.
                        if (intLike <= 0)
                            return;
                        tv.setText(response.actionNewCountString);
                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }

    /**
     * Handles SNOOTY and COMMEND links; selected is the current up-vote flag and reaches
     * bindUpVote as hasDone, which flips the icon, the stored flag and the href for the next
     * click.
     */
    public final void doSnootyAction(final View line, final View doView, final boolean hasAnimation, final TextView tv, final ProtocolData.PortalItem_Style7 po, final boolean selected) {
        Activity act=ActivityUtils.getActivity(line);
        if(act == null)
            return;
        if (po == null)
            return;
        final Activity activity = act;
        NdActionHelper.readUserDo(activity,
                po.href, "",
                null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(
                            final ProtocolData.Response_7001 response) {
                        // resultState 10003 sends the user to switch accounts instead of updating
                        // the row; a null response is ignored.
                        if (response == null)
                            return;
                        if (response.resultState == 10003) {
                            Intent intent = new Intent(activity, SwitchAccountActivity.class);
                            activity.startActivity(intent);
                            return;
                        }
                        // Only actionNewStatus 1 updates the row; any other status leaves it
                        // untouched.
                        if (response.actionNewStatus == 1) {
                            if (tv != null) {
                                bindUpVote(line, doView, tv, hasAnimation, selected, po, response.actionNewCountString);

                                @SuppressWarnings("unchecked")
                                Map<String, String> m = NetWriter.splitParameters(po.href);
                                String actionid = m.get("actionid");
                                Bundle bundle = new Bundle();
                                String commentid = m.get("commentid");
                                // commentid is expected to look like "123,..." and only the part
                                // before the first comma is kept, e.g. "123,7" gives "123"; with
                                // no comma the whole id is kept.
                                int position = commentid.indexOf(",");
                                if (position >= 0)
                                    commentid = commentid.substring(0, position);
                                bundle.putString("command_id", commentid);
                                bundle.putString("key_action_id", actionid);
                                // Delivers the command id and action id to whatever callbacks
                                // CallbackRegistry holds under this comment id.
                                CallbackRegistry.getInstance().dispatchCallback(commentid, bundle);
                            }
                        }
                    }

                    @Override
                    public void onReadUserDoFail(
                            ProtocolData.Response_7001 response) {
                    }
                });
    }

    // 鲜花鸡蛋动作处理
    public final void doFlowerAction(final View line, final View doView, final boolean hasAnimation, final TextView tv, final ProtocolData.PortalItem_Style7 po, boolean selected) {
        // Handles both flower and egg links; the flag passed in says whether the user already gave
        // one.
        Activity activity=ActivityUtils.getActivity(line);
        if (activity == null)
            return;
        if(po == null)
            return;
        // The current flag is sent as "1" when set and "0" otherwise, e.g. selected true sends
        // "1".
        final int num = selected ? 1 : 0;
        final Activity act = activity;
        NdActionHelper.readUserDo(activity, po.href, String.valueOf(num), null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(
                            ProtocolData.Response_7001 response) {
                        if(response == null)
                            return;
                        if(tv == null)
                            return;
                      
                        if (response.actionNewStatus == 1) {
                            if (po!=null) {
                                if(!TextUtils.isEmpty(response.actionNewCountString)){
                                    String strCount;
                                    // Fills the flower_or_egg resource with the caption and the
                                    // new count, then highlights the digits in the result.
                                    strCount = FormatUtils.formatResource(R.string.flower_or_egg, po.caption, response.actionNewCountString);
                                    tv.setText(TextViewHelper.highlightNumbers(act, strCount));
                                }

                                // This branch is only reached with status 1, so the argument is
                                // always true: the button ends selected and the row disabled.
                                updateSelectedState(line, doView, hasAnimation,response.actionNewStatus == 1);
                            }
                        }
                        // Regardless of status, a message equal to the pay_month_sucess string
                        // replaces the text in tv, overriding any count set above.
                        if(!TextUtils.isEmpty(response.message)){
                          if(response.message.equals(act.getResources().getString(R.string.pay_month_sucess)))
                          {
                              tv.setText(response.message);
                          }
                        }

                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }

    // 外部点赞
    public final void doOuterUpAction(final View line, final View doView, final TextView tv, final ProtocolData.PortalItem_Style7 po, final boolean refresh) {
        // Handles OUTER_UP links; dispatchClick passes the up-vote flag as refresh, so the page is
        // refreshed only when that flag was set. The reply body is never read, even when it is
        // null.
        Activity activity=ActivityUtils.getActivity(line);
        if(activity == null)
            return;
        if(po == null)
            return;
        NdActionHelper.readUserDo(activity, po.href, "", null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {

                            if (refresh) {
                                // Refreshes the adapter's StyleLayout rather than editing this
                                // row.
                                StyleLayout extraList = adapter.styleLayout;
                                extraList.refreshPage(true, true);
                            }
                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }

    // 吐槽|回复
    public final void doCommentAction(final TextView tv, final ProtocolData.PortalItem_Style7 po, final boolean refresh) {
        // OUTER_COMMENT calls this with refresh false and REVERT_COMMENT with true; the reply body
        // is not read either way.
        Activity activity=ActivityUtils.getActivity(tv);
        if(activity == null)
            return;
        if(po == null)
            return;
        NdActionHelper.readUserDo(activity, po.href, "", null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                        if (refresh) {
                            StyleLayout extraList = adapter.styleLayout;
                            extraList.refreshPage(true, true);
                        }
                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }

    // 打赏
    public final void doRewardAction(final TextView tv, final ProtocolData.PortalItem_Style7 po) {
        // Sends a reward request and, on success, updates the shown coin count and passes it on to
        // the matching item.
        Activity activity=ActivityUtils.getActivity(tv);
        if(activity == null)
            return;
        if(po == null)
            return;
        // The resource type from style key data_old_panda_restype, default 0, is sent as a decimal
        // string, e.g. 3 sends "3".
        final int resType = adapter.getStyleInt("data_old_panda_restype", 0);
        NdActionHelper.readUserDo(activity, po.href, resType + "", null, new ReaduserdoNdAction.ReadUserDoCallback() {
                    @Override
                    public void onReadUserDoSuccess(ProtocolData.Response_7001 response) {
                        StyleLayout sl = adapter.styleLayout;
                        // With no StyleLayout nothing happens; a null response refreshes the page,
                        // and a response with an empty count does nothing.
                        if (sl != null) {
                            if (response != null) {
                                if (!TextUtils.isEmpty(response.actionNewCountString)) {
                                    tv.setText(response.actionNewCountString);
                                    int coin = Integer.parseInt(response.actionNewCountString);
                                    // The parsed count is handed to postRewardCommand under the
                                    // key reward_coin.
                                    postRewardCommand(sl, "reward_coin", coin);
                                }
                            } else// 直接刷新页面
                                sl.refreshPage(true, true);
                        }
                    }

                    @Override
                    public void onReadUserDoFail(ProtocolData.Response_7001 response) {
                    }
                });
    }

    // 按链接的动作类型分发点击
    public void dispatchClick(final View line, final View doView, final boolean hasAnimation, final TextView tv, final ProtocolData.PortalItem_Style7 po) {
        // context is used only in the NONE branch, to open an already present local file.
        final Context context = line.getContext();

        // FLOWER and EGG share doFlowerAction with different style flags; BATCH, CHAPTER and
        // GET_CM_CONTENT all go to doBatchAction; SNOOTY and COMMEND share doSnootyAction.
        switch (ActionHandler.getUserDoType(po.href)) {
            case FLOWER:
                doFlowerAction(line, doView, hasAnimation, tv, po, adapter.getStyleBoolean("data_has_flower", false));
            break;
            case EGG:
                doFlowerAction(line, doView, hasAnimation, tv, po, adapter.getStyleBoolean("data_has_egg", false));
            break;
            case OUTER_COMMENT:
                // Both comment popups are closed before the comment request is sent.
                CommentItemCreator.dismissPopup();
                CommentItemCreator2.dismissPopup();
                doCommentAction(tv, po, false);
                break;
            case REVERT_COMMENT:
                doCommentAction(tv, po, true);// 回复，刷新页面
                break;
            case REWARD_COMMENT:
                doRewardAction(tv, po);// 打赏
                break;
            case BATCH:
            case CHAPTER:
                doBatchAction(tv, po);
            break;
            case SNOOTY:
            case COMMEND:
                doSnootyAction(line, doView, hasAnimation, tv, po, adapter.getStyleBoolean("data_comment_has_up_vote", false));
                break;
            case OUTER_UP:
                doOuterUpAction(line, doView, tv, po, adapter.getStyleBoolean("data_comment_has_up_vote", false));
                break;
            case GET_CM_CONTENT:
                doBatchAction(tv, po);
            break;
            case NONE:
                // NONE links go to the style view's button handler, except reader links whose
                // named file already exists locally; without a styleView nothing happens.
                if (adapter.styleView != null) {
                    if (!TextUtils.isEmpty(po.href)) {
                        // Only captions equal to the comment_to_reader or url_listen_reader
                        // strings take the local file path.
                        if (po.caption.equals(ApplicationInit.appContext.getString(R.string.comment_to_reader)) || po.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))) {
                            String sFileName = "";
                            String fileOldName;
                            // The file name is the value after the last "name=" up to the next
                            // "&", e.g. "...?name=abc&x=1" gives "abc"; when "name=" is not found
                            // past index 0, sFileName stays empty.
                            int posi = po.href.lastIndexOf("name=");
                            if (posi > 0) {
                                int posi2 = po.href.indexOf("&", posi + "name=".length());
                                if (posi2 > 0) {
                                    sFileName = po.href.substring(posi + "name=".length(), posi2);
                                } else
                                    sFileName = po.href.substring(posi + "name=".length() + 1);
                            }
                            // The full path is PathUtils.rootDir, a separator, UrlConfig.rootPath,
                            // the name and ".umd", e.g. name abc ends in "abc.umd".
                            fileOldName = UrlConfig.rootPath + sFileName + ".umd";
                            String sDir = PathUtils.rootDir + File.separator;
                            File file = new File(sDir + fileOldName);
                            if (file.exists()){
                                // For a listen link an existing file only shows a toast and
                                // returns; for a comment_to_reader link the file is opened.
                                if(po.caption.equals(ApplicationInit.appContext.getString(R.string.url_listen_reader))){
                                    ToastUtil.show(R.string.all_book_down_listen);
                                    return;
                                }
                                // Casts the row's context to Activity, so this path needs the row
                                // to sit in an Activity context.
                                AppPaths.getInstance((Activity) context).openFile(file);
                            }
                            else {
                                // A missing local file falls back to the normal button click
                                // handling.
                                adapter.styleView.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, po.href, line, null);
                            }
                        } else {
                            adapter.styleView.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, po.href, line, null);
                        }
                    } else {
                        adapter.styleView.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON, po.href, line, null);
                    }
                }
            break;

            default:
            break;
        }

    }

    /**
     * Returns a new animation on each call, so each view gets its own instance and no state is
     * shared between rows.
     */
    public Animation createScaleAnimation() {
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);// 以控件自身中心为缩放中心
        scaleAnimation.setStartOffset(0);// 执行前的等待时间
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());// 插值器的使用，定义动画播放的快慢
        scaleAnimation.setDuration(300);// 动画持续时间，毫秒单位
        scaleAnimation.setFillAfter(false);// 如果设置成false,动画结束后view会自动回到没有执行动画前的状态
        scaleAnimation.setRepeatCount(0);

        return scaleAnimation;
    }

    // 刷新栈中指定位置的 StyleActivity
    public final void refreshStyleActivity(int index) {
        // postRewardCommand passes index 1; only a StyleActivity at that stack position is
        // refreshed, and any other activity or an empty slot is skipped.
        BaseActivity activity = ActivityStackHelper.getInstance().getActivityAt(index);
        if(activity != null && (activity instanceof StyleActivity))
            ((StyleActivity) activity).getStyleLayout().refreshPage(false, true);
    }

    /**
     * Marks doView selected and disables the row while selected, so a finished action cannot be
     * clicked again; e.g. selected true gives doView selected and view disabled, false re-enables
     * the row.
     */
    public final void updateSelectedState(View view, View doView, boolean hasAnimation, boolean selected) {
        // Either view missing skips the state change and the animation.
        if (view == null || doView == null)
            return;
        doView.setSelected(selected);
        view.setEnabled(!selected);

        if (hasAnimation) {
            final Animation anim = createScaleAnimation();
            if (anim != null) {
                // Clearing first restarts the pulse even when a previous one is still running.
                doView.clearAnimation();
                doView.startAnimation(anim);
            }
        }
    }

    // 打赏后把对应的值通知给首个匹配的条目
    public final void postRewardCommand(StyleLayout sl, String rewardKey, final int coin) {
        // Does nothing unless the item_position style value is above 0; the default -1 and a value
        // of 0 both skip.
        if (sl == null || adapter.getStyleInt("item_position", -1) <= 0)
            return;
        ProtocolData.Response_8001 response8001 = sl.getResponse();
        if (response8001 == null)
            return;
        ArrayList<StyleHelper.FormGroup> groups = StyleHelper.getFormGroups(response8001);
        if (groups == null || groups.isEmpty())
            return;

        int groupsSize = groups.size();
        // Walks the groups in order and stops at the first whose first form's first item is style
        // 9 or style 17, so at most one callback is sent per call.
        for (int i = 0; i < groupsSize; i++) { // 循环组
           StyleHelper.FormGroup group =  groups.get(i);
            if (group == null)
                continue;

            ProtocolData.PortalForm po = group.getFormAt(0);
            if (po == null)
                continue;
            // 取出数据
            ProtocolData.PortalItem_BaseStyle item = ProtocolDataUtils.getItem(po, 0);
            if (item == null) {
                continue;
            }
            // Style 9 items key the callback by commentID and then refresh the StyleActivity at
            // stack index 1; style 17 items use chapterID and skip that refresh.
            if (item instanceof ProtocolData.PortalItem_Style9) { // 风格9
                final ProtocolData.PortalItem_Style9 style9 = (ProtocolData.PortalItem_Style9) item;
                String id = style9.commentID;
                Bundle bundle = new Bundle();
                bundle.putString("command_id", id);
                try {
                    bundle.putInt(rewardKey, coin);
                } catch (Exception e) {
                    e.getMessage();
                }
                CallbackRegistry.getInstance().dispatchCallback(id, bundle);
                refreshStyleActivity(1);
                break;
            } else if (item instanceof ProtocolData.PortalItem_Style17) { // 风格17
                ProtocolData.PortalItem_Style17 style17 = (ProtocolData.PortalItem_Style17) item;
                String id = style17.chapterID;
                Bundle bundle = new Bundle();
                bundle.putString("command_id", id);
                try {
                    bundle.putInt(rewardKey, coin);
                } catch (Exception e) {
                    e.getMessage();
                }
                CallbackRegistry.getInstance().dispatchCallback(id, bundle);
                break;
            }
        }


    }

    /**
     * Animates doView, shows the count parsed by ProtocolDataUtils.parseInt, then flips the
     * up-vote state: hasDone true shows the unselected icon, swaps actionid 30003 to 30002 in the
     * href and stores false in the style map, otherwise the reverse.
     */
    public final void bindUpVote(final View view, final View doView, final TextView tv, final boolean hasAnimation, final boolean hasDone, final ProtocolData.PortalItem_Style7 po, String countString) {
        if (view == null || doView == null || tv == null)
            return;
        final Animation anim = createScaleAnimation();
        if (anim != null) {
            doView.clearAnimation();
            doView.startAnimation(anim);
        }

        tv.setText(String.valueOf(ProtocolDataUtils.parseInt(countString)));
        if (hasDone) {
            doView.setBackgroundResource(R.drawable.icon_good_unsel);
            // Rewriting po.href in place means the next click through dispatchClick sends the
            // other action id, and doSnootyAction reads this rewritten href when it builds its
            // bundle.
            po.href = po.href.replace("actionid=30003", "actionid=30002");
            adapter.updateStyle("data_comment_has_up_vote", false);
        } else {
            doView.setBackgroundResource(R.drawable.icon_good_sel);
            po.href = po.href.replace("actionid=30002", "actionid=30003");
            adapter.updateStyle("data_comment_has_up_vote", true);
        }
        // Replaces the row's click listener so each later click re-enters dispatchClick with the
        // updated po and style flag.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view) {
                // Only clicks for which checkDeviceFlag returns true for this view's hash and 1500
                // are dispatched; the analytics tracking call runs for every click.
                if (AppUtils.checkDeviceFlag(view.hashCode(), 1500)) {
                    dispatchClick(view, doView, hasAnimation, tv, po);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

}
