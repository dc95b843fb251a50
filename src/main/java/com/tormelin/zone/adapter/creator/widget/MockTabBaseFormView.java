/*
 * An abstract FormView base for tab-style widgets that act on a style-7 portal item: flower or
 * egg, up-vote, report, comment, reward and count queries. handleAction is the entry point. It
 * reads the action type from the item's href through ActionHandler.getUserDoType and routes to a
 * do* method. Most of those methods send the href through NdActionHelper.doReadUserAction and, in
 * the async callback, update the passed views, write flags into the attached StyleLayout's extras,
 * or dispatch a Bundle through CallbackRegistry keyed by a comment or chapter id. updateVoteView
 * installs a click listener that calls handleAction again, so each toggled href drives the next
 * request.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.tormelin.zone.adapter.creator.CommentItemCreator;
import com.tormelin.zone.adapter.creator.CommentItemCreator2;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.ndaction.NdActionHelper;
import com.tormelin.zone.ndaction.ReaduserdoNdAction;
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.StyleHelper;
import com.tormelin.zone.style.view.FormView;
import com.tormelin.zone.style.view.StyleLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import statistics.StatisticsHelper;
import app.filescan.AppPaths;
import app.util.FormatUtils;
import storage.PathUtils;
import app.text2.StringUtils;
import com.tormelin.ActivityUtils;
import app.data.AppUtils;

/**
 * webMock TabBase
 */
public abstract class MockTabBaseFormView extends FormView {
    public MockTabBaseFormView(Context context) {
        super(context);
    }

    public MockTabBaseFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * Writes a boolean into the attached StyleLayout's extras through putBooleanExtraIfAbsent,
	 * passing true as its third argument. handleAction later reads these flags back through
	 * getLayoutBoolean (for example data_comment_has_up_vote). Does nothing when no layout is
	 * attached.
	 */
	public void setLayoutFlag(String key, boolean value) {
		StyleLayout StyleLayout = getStyleLayout();
		if (StyleLayout != null) {
			StyleLayout.putBooleanExtraIfAbsent(key, value, true);
		}
	}

	/**
	 * Returns defaultValue when no StyleLayout is attached. doReward uses this to read
	 * data_old_panda_restype, falling back to 0.
	 */
	public int getLayoutInt(String key, int defaultValue) {
		StyleLayout StyleLayout = getStyleLayout();
		if (null == StyleLayout)
			return defaultValue;

		return StyleLayout.getIntExtra(key, defaultValue);
	}

	/**
	 * Returns null, rather than throwing, when no StyleLayout is attached.
	 */
	public Serializable getLayoutSerializable(String key) {
		StyleLayout StyleLayout = getStyleLayout();
		if (null == StyleLayout) {
			return null;
		}
		return StyleLayout.getSerializableExtra(key);
	}

	/**
	 * Backs the state flags that handleAction passes to doFlowerOrEgg, doCommendAction and
	 * doOuterUpVote. When no layout is attached, the flag reads as defaultValue, which is false at
	 * those call sites.
	 */
	public boolean getLayoutBoolean(String key, boolean defaultValue) {
		StyleLayout StyleLayout = getStyleLayout();
		if (null == StyleLayout)
			return defaultValue;

		return StyleLayout.getBooleanExtra(key, defaultValue);
	}

	/**
	 * A pulse that scales from 1.0 to 1.2 on both axes around the view's centre (pivots 0.5
	 * relative to itself) over 300 ms. Because fillAfter is false, the view returns to normal size
	 * at the end. Callers null-check the result, so an override that returns null simply turns the
	 * pulse off.
	 */
	public Animation createClickAnimation() {
		Animation a = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		a.setStartOffset(0);
		a.setInterpolator(new AccelerateDecelerateInterpolator());
		a.setDuration(300);
		a.setFillAfter(false);
		a.setRepeatCount(0);
		return a;
	}

	/**
	 * Does nothing if either view is null. While state is true, iconView is marked selected and
	 * commandView is disabled, so a selected item cannot be tapped again until the state clears.
	 */
	public final void updateSelectState(final View commandView, final View iconView, boolean needAnim, boolean state) {
		if (commandView == null || iconView == null)
			return;

		iconView.setSelected(state);
		commandView.setEnabled(!state);

		if (needAnim) {
			Animation a = createClickAnimation();

			if (a != null) {
				iconView.clearAnimation();
				iconView.startAnimation(a);
			}
		}
	}

	/**
	 * 使用StyleLayout定义属性值记录操作状态,当同一个页面的其他位置有该条目时一同刷新重现其状态
	 */
	public final void syncItemState(StyleLayout StyleLayout, String itemField, int itemSource) {
		// Skips the sync when there is no layout, or when the item_position extra is missing (-1)
		// or 0; only positions of 1 and above are synced.
		if (StyleLayout == null || getIntExtra("item_position", -1) <= 0)
			return;

                     ProtocolData.Response_8001 response = StyleLayout.getResponse();

		if (response == null) {
			return;
		}

                     // Looks only at the first item of the first form in each group. It stops at
                     // the first group whose first item is a style 9 or style 17 item; groups with
                     // null entries are skipped.
                     ArrayList<StyleHelper.FormGroup> groups = StyleHelper.getFormGroups(response);

		if (null == groups || groups.isEmpty())
			return;

		int size = groups.size();
		for (int i = 0; i < size; i++) {
                            StyleHelper.FormGroup group = groups.get(i);

			if (null == group)
				continue;

                              ProtocolData.PortalForm portalForm = group.getFormAt(0);

			if (null == portalForm)
				continue;

			ProtocolData.PortalItem_BaseStyle firstStyle = ProtocolDataUtils.getItem(portalForm, 0);

			if (firstStyle != null && firstStyle instanceof ProtocolData.PortalItem_Style9) {
				String commentID = ((ProtocolData.PortalItem_Style9) firstStyle).commentID;
				// Listeners registered under the comment id receive command_id plus itemField
				// mapped to itemSource. For example, doReward sends reward_coin = 12.
				Bundle bundle = new Bundle(); bundle.putString("command_id", commentID);

				try {
					bundle.putInt(itemField, itemSource);
				} catch (Exception e) {
					e.getMessage();
				}

				CallbackRegistry.getInstance().dispatchCallback(commentID, bundle);
                                    // Only the style 9 (comment) branch refreshes the
                                    // StyleActivity at stack index 1; the chapter branch below
                                    // does not.
                                    refreshStyleActivity(1);
				return;
			} else if (firstStyle != null && firstStyle instanceof ProtocolData.PortalItem_Style17) {
				String chapterId = ((ProtocolData.PortalItem_Style17) firstStyle).chapterID;
				Bundle bundle = new Bundle(); bundle.putString("command_id", chapterId);

				try {
					bundle.putInt(itemField, itemSource);
				} catch (Exception e) {
					e.getMessage();
				}

				// Same Bundle shape as the comment branch, keyed and dispatched by the chapter id.
				CallbackRegistry.getInstance().dispatchCallback(chapterId, bundle);
				return;
			}
		}
	}

	/**
	 * Looks up the activity at this stack index and calls onRefreshState(false, true) only if it
	 * is a StyleActivity; any other activity, or none, is ignored.
	 */
	public final void refreshStyleActivity(int index) {
        BaseActivity activity = ActivityStackHelper.getInstance().getActivityAt(index);

		if (null != activity && activity instanceof StyleActivity) {
			((StyleActivity) activity).onRefreshState(false, true);
		}
	}

	/**
	 * 鲜花等操作后更新UI,同时更新头部的某些状态
	 */
	public final void updateVoteView(View clickArea, final View iVContainer,
			final TextView tVCenterButton, final boolean isContentEgg,
			final boolean isAlreadyDone,
			final ProtocolData.PortalItem_Style7 portalItem_style,
			final String praiseCount) {
		// Only the three views are null-checked. portalItem_style must be non-null because its
		// href is rewritten below.
		if (clickArea == null || iVContainer == null
				|| tVCenterButton == null)
			return;

		Animation a = createClickAnimation();

		if (a != null) {
			iVContainer.clearAnimation();
			iVContainer.startAnimation(a);
		}

		// The count goes through ProtocolDataUtils.parseInt and back to text, so the button shows
		// its integer form.
		tVCenterButton.setText(String
				.valueOf(ProtocolDataUtils.parseInt(praiseCount)));

		// When the action was already done, the icon goes back to unselected, actionid=30003 in
		// href becomes 30002, and the flag is cleared. The else branch does the reverse, so the
		// next tap sends the opposite action.
		if (isAlreadyDone) {
			iVContainer.setBackgroundResource(R.drawable.icon_good_unsel);

			portalItem_style.href = portalItem_style.href.replace("actionid=30003", "actionid=30002");

			setLayoutFlag("data_comment_has_up_vote", false);
		} else {
			iVContainer.setBackgroundResource(R.drawable.icon_good_sel);

			portalItem_style.href = portalItem_style.href.replace("actionid=30002", "actionid=30003");

			setLayoutFlag("data_comment_has_up_vote", true);
		}

		// The listener re-enters handleAction with the same item, so the just-rewritten href and
		// flag decide what the next tap does.
		clickArea.setOnClickListener(new OnClickListener() {

			@Override
                            @SensorsDataInstrumented
			public void onClick(View v) {
                                  // handleAction runs only when AppUtils.checkClickInterval passes
                                  // for this view's hash with a 1500 ms interval, which throttles
                                  // repeated taps. The tracking call after it runs either way.
                                  if(AppUtils.checkClickInterval(v.hashCode(), 1500)) {
                                      handleAction(v, iVContainer, isContentEgg, tVCenterButton, portalItem_style);
                                  }
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	public final void doCountAction(TextView countView,
			ProtocolData.PortalItem_Style7 portalItem_style) {
        Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style) {
			return;
		}

		// Sends the item's caption as the second argument of the user action.
		NdActionHelper.doReadUserAction(activity, portalItem_style.href,
				portalItem_style.caption, null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
						if (null != dataResponse) {
							if (countView != null) {
								// The count text changes only for a non-empty value that parses
								// above 0. A zero or negative count leaves the old text.
								if (null != dataResponse.actionNewCountString
										&& !TextUtils.isEmpty(dataResponse.actionNewCountString)) {
									if (Integer
											.parseInt(dataResponse.actionNewCountString) > 0) {
										countView
												.setText(dataResponse.actionNewCountString);
									}
								}
							}
						}
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	public final void doCommendAction(final View v,
			final View clickArea, final boolean hasCommand,
			final TextView countTextView,
			final ProtocolData.PortalItem_Style7 portalItem_style, final boolean hasFavorite) {
        Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style) {
			return;
		}

		// The request passes hasFavorite, which is the data_comment_has_up_vote flag read at click
		// time, on to updateVoteView as isAlreadyDone. For example, a flag of true makes
		// updateVoteView show the unselected icon and clear the flag.
		NdActionHelper.doReadUserAction(activity, portalItem_style.href,
				"", null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
						// A resultState of 10003 opens the account switch screen instead of
						// updating the count. A null dataResponse is ignored.
						if (dataResponse == null)
							return;
						if (dataResponse.resultState == 10003) {
							Intent intent = new Intent(activity, SwitchAccountActivity.class);
							activity.startActivity(intent);
						} else if (dataResponse.actionNewStatus == 1) {
							if (countTextView != null) {
								// Argument trace: handleAction passed clickArea as v and
								// iVContainer as this method's clickArea. updateVoteView therefore
								// receives clickArea as its click target and iVContainer as the
								// animated icon.
								MockTabBaseFormView.this.updateVoteView(v,
										clickArea, countTextView,
										hasCommand,  hasFavorite,
										portalItem_style,
										dataResponse.actionNewCountString);

								// actionid and commentid are both read from the href's query
								// parameters, after the toggle above has rewritten it.
								Map parameters = NetWriter
										.splitParameters(portalItem_style.href);

								// 获取动作ID
								String actionID = (String) parameters
										.get("actionid");
								Bundle bundle = new Bundle();
								String commentID = (String) parameters
										.get("commentid");
								// Only the part of commentid before the first comma is used. If
								// the value has no comma, the whole id is used.
								if (commentID.indexOf(",") >= 0)
									commentID = commentID.substring(0,
											commentID.indexOf(","));

								bundle.putString("command_id", commentID);
								bundle.putString("key_action_id", actionID);

								// Other views listening on this comment id receive the id and the
								// action id, so copies of the same comment elsewhere on the page
								// can follow.
								CallbackRegistry.getInstance().dispatchCallback(commentID, bundle);
							}
						}
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	public final void doFlowerOrEgg(final View iVContainer,
			final View clickArea, final boolean isContentEgg,
			final TextView tVCenterButton,
			final ProtocolData.PortalItem_Style7 portalItem_style,
			final boolean isAlreadyDone) {
        Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style) {
			return;
		}

		// The second argument is "1" when the data_has_flower or data_has_egg flag was set at
		// click time, and "0" otherwise.
		NdActionHelper.doReadUserAction(activity, portalItem_style.href,
				String.valueOf(isAlreadyDone ? 1 : 0), null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {

						if (null != dataResponse) {
							if (tVCenterButton != null) {
								// Only an actionNewStatus of 1 updates the button. When a count is
								// present, the text is built by formatting R.string.flower_or_egg
								// with the caption and the new count, then converted into link
								// text.
								if (dataResponse.actionNewStatus == 1 && null != portalItem_style) {
									if (!TextUtils
											.isEmpty(dataResponse.actionNewCountString)) {
										String sp = FormatUtils.formatResource(
														R.string.flower_or_egg,
														portalItem_style.caption,
														dataResponse.actionNewCountString);
										tVCenterButton
												.setText(TextViewHelper.createLinkText(
																getContext(),
																sp));
									}

									// Argument trace: handleAction passed clickArea as this
									// method's iVContainer and iVContainer as its clickArea.
									// updateSelectState therefore disables clickArea and marks
									// iVContainer selected. isContentEgg decides whether the pulse
									// plays.
									MockTabBaseFormView.this.updateSelectState(iVContainer, clickArea,
											isContentEgg,
											dataResponse.actionNewStatus == 1);
								}
								// When the response message equals the R.string.pay_month_sucess
								// text, that message replaces whatever text the button was given
								// above.
								if (!TextUtils.isEmpty(dataResponse.message)
										&& dataResponse.message.equals(getContext()
										.getResources().getString(
												R.string.pay_month_sucess)))

									if (tVCenterButton != null) {
										tVCenterButton
												.setText(dataResponse.message);
									}
							}
						}
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	public final void doOuterUpVote(final View clickArea, final View iVContainer,
			final TextView tVCenterButton,
			final ProtocolData.PortalItem_Style7 portalItem_style, final boolean hasFavorite) {
		// The icon, animation and text change before the request is sent, and even when no
		// activity is found. iVContainer and tVCenterButton must therefore be non-null.
		Animation a = createClickAnimation();

		if (a != null) {
			iVContainer.clearAnimation();
			iVContainer.startAnimation(a);
		}

		// When already up-voted, the button shows quick_unlike with R.string.cancel; otherwise it
		// shows the selected icon with R.string.vote_up.
		if (hasFavorite) {
			iVContainer.setBackgroundResource(R.drawable.quick_unlike);
			tVCenterButton.setText(R.string.cancel);
		} else {
			iVContainer.setBackgroundResource(R.drawable.icon_good_sel);
			tVCenterButton.setText(R.string.vote_up);
		}

		Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style) {
			return;
		}

		NdActionHelper.doReadUserAction(activity, portalItem_style.href,
				String.valueOf(hasFavorite ? 1 : 0), null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {

					// On failure, the popups of both comment item creators are closed.
					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
						CommentItemCreator.dismissPopup();
						CommentItemCreator2.dismissPopup();
					}

					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
						if (dataResponse == null)
							return;
						// A resultState of 10003 opens the account switch screen and leaves the
						// popups open; any other result reports the action and then closes them.
						if (dataResponse.resultState == 10003) {
							Intent intent = new Intent(activity, SwitchAccountActivity.class);
							activity.startActivity(intent);
						} else {
							String comment_id = portalItem_style.href;
							// This takes the text between "commentid=" (10 characters, hence +10)
							// and the last comma in href, or its end without a comma. The parsed
							// request parameter below replaces it whenever it is non-empty.
							int comma = portalItem_style.href.lastIndexOf(",");
							comment_id = comment_id
									.substring(
											comment_id
													.indexOf("commentid=") + 10,
											comma < 0 ? comment_id.length() : comma);
							ActionHandler.ActionRequest req = ActionHandler.ActionRequest.parse(portalItem_style.href, null);
							if (req != null) {
								String tmp = req
										.getParameter("commentid");
								if (!TextUtils.isEmpty(tmp))
									comment_id = tmp;
							}

							// ops is 2 when href contains actionid=30002 after index 0, and 3
							// otherwise. This view's tag is cast to PortalForm, so it must be a
							// PortalForm or null.
							int ops = portalItem_style.href
									.indexOf("actionid=30002") > 0 ? 2 : 3;
							StatisticsHelper.reportCommentAction(ops,
									(ProtocolData.PortalForm) getTag(),
									comment_id);

							CommentItemCreator.dismissPopup();
							CommentItemCreator2.dismissPopup();
						}
					}
				});
	}

	/**
	 * 举报
	 */
	public final void doReport(final View tab, final View v, final boolean separator,
			final TextView countTextView,
			final ProtocolData.PortalItem_Style7 portalItem_style7, final boolean hasFlower) {
        Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style7) {
			return;
		}

		// Sends an empty second argument.
		NdActionHelper.doReadUserAction(activity, portalItem_style7.href, "", null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
						// dataResponse is used without a null check, so this callback expects a
						// response on success.
						ToastUtil.showText(dataResponse.message);

						String commentID = "";
						// Any failure while parsing the href or its URL is caught and leaves
						// commentID empty, which ends the callback at the check below.
						try {
							ActionHandler.ActionRequest data = ActionHandler.ActionRequest.parse(portalItem_style7.href, null);

							Uri uri = Uri.parse(data.getUrl());
							commentID = uri.getQueryParameter("commentid");
						} catch (Throwable e) {
							e.getMessage();
						}

						if (StringUtils.isEmpty(commentID))
							return;

						Bundle bundle = new Bundle();

						// Input listeners registered under input_event receive operation 5
						// together with the comment id.
						bundle.putInt("input_operation", 5);
						bundle.putString("input_vote_comment_id",
								commentID);

						CallbackRegistry.getInstance().dispatchCallback("input_event", bundle);
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	/**
	 * 提交评论操作，fresh为true时刷新列表
	 */
	public final void doComment(final TextView countTextView,
			final ProtocolData.PortalItem_Style7 portalItem_style7, final boolean fresh) {
        Activity activity = ActivityUtils.fromView(this);

		if (null == activity || null == portalItem_style7) {
			return;
		}

		// Sends an empty second argument. handleAction passes fresh as true for REVERT_COMMENT and
		// false for OUTER_COMMENT.
		NdActionHelper.doReadUserAction(activity, portalItem_style7.href, "", null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
                            if (fresh) {
                            	// Reloads the attached StyleLayout's page only when fresh is true.
                            	getStyleLayout().refreshPage(true, true);
                            }
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	// 打赏
	public final void doReward(final TextView countTextView,
			final ProtocolData.PortalItem_Style7 portalItem_style7) {
        // Unlike the other actions, the activity is resolved from getContext() rather than from
        // this view.
        Activity activity = ActivityUtils.fromContext(getContext());

		if (null == activity || null == portalItem_style7) {
			return;
		}

		NdActionHelper.doReadUserAction(activity, portalItem_style7.href, "" +
				getLayoutInt("data_old_panda_restype", 0),
				null,
				new com.tormelin.zone.ndaction.ReaduserdoNdAction.ReadUserDoCallback() {
					@Override
					public void onReadUserDoSuccess(ProtocolData.Response_7001 dataResponse) {
                        // Returns early if the layout has been detached by the time the callback
                        // runs.
                        StyleLayout styleLayout = getStyleLayout();

                        if (null == styleLayout) {
							return;
						}

						// With a non-empty count, the text is updated and the parsed count is
						// synced to matching items under reward_coin. A null response reloads the
						// whole page instead. A response with an empty count does nothing.
						if (null != dataResponse) {
							if (!TextUtils
									.isEmpty(dataResponse.actionNewCountString)) {
								countTextView
										.setText(dataResponse.actionNewCountString);

								MockTabBaseFormView.this.syncItemState(styleLayout,
										"reward_coin",
										Integer.parseInt(dataResponse.actionNewCountString));
							}
						}
                            else {
							styleLayout.refreshPage(true, true);
						}
					}

					@Override
					public void onReadUserDoFail(ProtocolData.Response_7001 dataResponse) {
					}
				});
	}

	/**
	 * 根据href的动作类型分发处理（鲜花/鸡蛋、点赞、举报、打赏等）
	 */
	public void handleAction(final View clickArea, final View iVContainer,
			final boolean isContentEgg, final TextView tVCenterButton,
			ProtocolData.PortalItem_Style7 portalItem_style7) {
		// A disabled widget ignores every action.
		if (!isEnabled())
			return;

		// The action type comes from the item's href. Several cases also pass in a state flag read
		// from the layout extras.
		switch (ActionHandler.getUserDoType(portalItem_style7.href)) {
			case GET_CM_CONTENT:
				doCountAction(tVCenterButton, portalItem_style7);
				break;
			case USER_DO_REPORT:
				doReport(clickArea, iVContainer, isContentEgg,
						tVCenterButton, portalItem_style7, false);
				break;
			case REVERT_COMMENT:
				doComment(tVCenterButton, portalItem_style7, true);
				break;
			case OUTER_COMMENT:
				doComment(tVCenterButton, portalItem_style7, false);
				break;
			case FLOWER:
				doFlowerOrEgg(clickArea, iVContainer, isContentEgg,
						tVCenterButton, portalItem_style7,
						getLayoutBoolean("data_has_flower", false));
				break;
			case EGG:
				doFlowerOrEgg(clickArea, iVContainer, isContentEgg,
						tVCenterButton, portalItem_style7,
						getLayoutBoolean("data_has_egg", false));
				break;
			case COMMEND:
			// COMMEND and SNOOTY share one path through doCommendAction.
			case SNOOTY:
				doCommendAction(clickArea, iVContainer, isContentEgg,
						tVCenterButton, portalItem_style7,
						getLayoutBoolean("data_comment_has_up_vote", false));
				break;
			// BATCH has no body of its own and falls through to CHAPTER, so both run
			// doCountAction.
			case BATCH:

			case CHAPTER:
				doCountAction(tVCenterButton, portalItem_style7);
				break;
			// Sends the up-vote state flag that doCommendAction's updateVoteView keeps in step.
			case OUTER_UP:
				doOuterUpVote(clickArea, iVContainer, tVCenterButton,
						portalItem_style7,
						getLayoutBoolean("data_comment_has_up_vote", false));
				break;
			case REWARD_COMMENT:
				doReward(tVCenterButton, portalItem_style7);
				break;
			// Without a styleClickListener, NONE does nothing. Otherwise the tap is forwarded to
			// it as OPT_WIDGET_BUTTON with the href, unless the caption matches one of the two
			// reader strings. The caption must be non-null whenever the href is non-empty.
			case NONE:
				if (styleClickListener != null) {
					if (!TextUtils.isEmpty(portalItem_style7.href)) {

						if (portalItem_style7.caption
								.equals(ApplicationInit.appContext.getString(R.string.comment_to_reader))
								|| portalItem_style7
										.caption
										.equals(ApplicationInit.appContext
												.getString(R.string.url_listen_reader))) {
							// 从href里面以"name="作为开始点截取名称
							String chapterName = "";
							int start = portalItem_style7.href.lastIndexOf("name=");
							// For example, href "...?name=Ch1&x=2" gives chapterName "Ch1". If
							// there is no "&" after it, the rest of the href but its last
							// character, the action's closing ")", is taken. A "name=" at index 0
							// is ignored.
							if (start > 0) {
								// 名称的开始位置 = name=的位置+5
								start = start + 5;
								int end = portalItem_style7.href
										.indexOf("&", start);
								if (end > 0) {
									chapterName = portalItem_style7.href
											.substring(start, end);
								} else {
									chapterName = portalItem_style7.href.substring(start, portalItem_style7.href.length() - 1);
								}
							}

							// The local file is PathUtils.baseDir, a separator,
							// UrlConfig.rootPathWithSeparators, the chapter name and ".umd". For
							// example, chapter "Ch1" maps to baseDir/<root>Ch1.umd.
							String bookName = UrlConfig.rootPathWithSeparators + chapterName
									+ ".umd";
							String filePath = PathUtils.baseDir + File.separator;
							File f = new File(filePath + bookName);
							// A missing file sends the tap to the listener like any other button.
							if (!f.exists()) {
								styleClickListener.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON,
										portalItem_style7.href, this, data);
							} else {
								// An existing file under the listen caption only shows the
								// all_book_down_listen toast; under the other caption it is opened
								// through AppPaths.
								if (portalItem_style7.caption.equals(ApplicationInit.appContext
                                                                        .getString(R.string.url_listen_reader))) {
									ToastUtil
											.showResource(R.string.all_book_down_listen);
								} else {
									AppPaths.getInstance(ActivityUtils.getActivity(getContext()))
											.openFile(f);
								}
							}
						} else {

							styleClickListener.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON,
									portalItem_style7.href, this, data);
						}
					} else {
						styleClickListener.onStyleClick(NdDataConst.FormStyle.OPT_WIDGET_BUTTON,
								portalItem_style7.href, this, data);
					}
				}

				break;
			// Any other action type is ignored.
			default:
				break;
		}
	}
}
