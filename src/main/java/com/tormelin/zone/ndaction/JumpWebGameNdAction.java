/*
 * Handles the comma-separated form ndaction:jumpwebgame(a,b,...) for a logged-in user. Slot 0 is
 * parsed as an int. Slots 1 to 5 give the game code, game id, URI-decoded icon, name and title;
 * slot 6 holds a flag and slot 7 a package name. The handler acts only when a package name is
 * present and AppUtils.getLocalCount for the game id is not 2. An installed package with count 1
 * ends there; anything else starts requestGameInfo, whose callback launches the app or calls
 * fallback and records 1 or 2 under the game id.
 */
package com.tormelin.zone.ndaction;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.session.model.SessionManager;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

/**
 * ndaction:jumpwebgame(param1, param2, ...)
 */
public class JumpWebGameNdAction extends ActionHandler {
    /**
     * Stripped from the raw URL before splitting, and put back by joinParams when the URL is
     * rebuilt.
     */
    public final String prefix = "ndaction:jumpwebgame(";

    @Override
    public int handleWebAction(WebView view, ActionRequest request, NdActionHandler handler) {
        // A null request, no current session or an empty URL returns -1. Every other path returns
        // 0, including one with too few parameters.
        if (request == null) {
            return -1;
        }

        boolean isLogin = SessionManager.current != null;
        if (!isLogin) {
            return -1;
        }

        String ndUrl = request.getUrl();
        if (TextUtils.isEmpty(ndUrl)) {
            return -1;
        }

        ndUrl = ndUrl.trim();

        String param = ndUrl.replace(prefix, "");

        // Drops the closing parenthesis, so "ndaction:jumpwebgame(3,G1,7,ic,Name,Title,1,pkg)"
        // becomes "3,G1,7,ic,Name,Title,1,pkg" and splits into 8 slots.
        param = param.substring(0, param.length() - 1);
        String[] params = param.split(",");
        if (params != null && params.length > 1) {
            int url = Integer.parseInt(params[0].trim());
            boolean isDown1 = false;
            boolean isDown2 = false;
            // When slot 6 equals 1, it is set to 0 and ndUrl is rebuilt, so the example above is
            // passed on as ndaction:jumpwebgame(3,G1,7,ic,Name,Title,0,pkg). isDown2 is read from
            // the slot after that rewrite and is true only for 2.
            if (params.length > 6) {
                isDown1 = params[6].trim().equals("1");
                if (isDown1) {
                    params[6] = "0";
                    ndUrl = joinParams(params);
                }
                isDown2 = params[6].trim().equals("2");
            }

            String gameCode = "";
            String gameId = "";
            String ico = "";
            String gameName = "";
            String gameTitle = "";
            // Fewer than six slots leave all five game fields as empty strings.
            if (params.length > 5) {
                gameCode = params[1].trim();
                gameId = params[2].trim();
                ico = Uri.decode(params[3].trim());
                gameName = params[4].trim();
                gameTitle = params[5].trim();
            }
            // Slot 7 is used untrimmed as the package name.
            if (params.length > 7 && !TextUtils.isEmpty(params[7])) {
                int canUrlWeb = AppUtils.getLocalCount(gameId);
                if (canUrlWeb != 2) {
                    String packageName = params[7];
                    // 已安装且本地状态为 1 时直接返回
                    if (DeviceUtils2.isPackageInstalled(getActivity(), packageName)) {
                        // An installed package with count 1 returns without any request. An
                        // installed package with another count, or a package that is not
                        // installed, still asks the server.
                        if (canUrlWeb == 1) {
                            return 0;
                        }
                    }
                    requestGameInfo(getActivity(), ndUrl, gameCode, url, ico, gameTitle, gameId, gameName, isDown1, isDown2);
                    return 0;
                }
            }
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "jumpwebgame";
    }

    @Override
    public int handleAction(ActionRequest request, NdActionHandler handler) {
        // Non-web calls reuse the web path with a null view, which this handler never reads.
        return handleWebAction(null, request, handler);
    }

    /**
     * Rebuilds the action URL by joining the slots with commas between the prefix and a closing
     * parenthesis. A null or empty array gives an empty string.
     */
    public String joinParams(String[] params) {
        StringBuilder url = null;
        if (params != null && params.length > 0) {
            url = new StringBuilder(prefix);
            for (int i = 0; i < params.length; i++) {
                url.append(params[i]);
                if (i != params.length - 1)
                    url.append(",");
            }
            url.append(")");
        }
        if (url == null)
            return "";
        return url.toString();
    }

    /**
     * Asks the server for the game with tag 11023, sending the game id as the only parameter, and
     * handles the answer in the callback. The booleans z and z1 carry isDown1 and isDown2 through
     * to fallback unchanged.
     */
    public final void requestGameInfo(final Activity act,
                   final String ndUrl,
                   final String gameCode,
                   final int url,
                   final String ico,
                   final String gameTitle,
                   final String gameId,
                   final String gameName,
                   final boolean z,
                   final boolean z1
                   ) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("gameid", gameId);
        String adUrl = netWriter.url(11023);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_11023.class;
        builder.tag = 11023;
        builder.url = adUrl;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.Response_11023>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_11023 responseData) {
                        if (responseData != null && responseData.resultState == 10000) {
                            int IsPlay = 0;
                            // A playable flag or an empty download URL records 2 and falls back;
                            // otherwise the trimmed package name from the response is launched and
                            // 1 is recorded. A failed result state or a transport error falls back
                            // without recording anything.
                            if (responseData.IsPlay || TextUtils.isEmpty(responseData.DownloadUrl)) {
                                IsPlay = 2;
                                fallback(JumpWebGameNdAction.this, ndUrl, gameCode, url, ico,
                                        gameTitle, gameId, gameName, z,z1);
                            } else {
                                AppUtils.launchApp(JumpWebGameNdAction.this.getActivity(), responseData.PackageName.trim());
                                IsPlay = 1;
                            }

                            AppUtils.setIntByKey(gameId, IsPlay);
                        } else {
                            fallback(JumpWebGameNdAction.this, ndUrl, gameCode, url, ico,
                                    gameTitle, gameId, gameName, z,z1);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable throwable) {
                        fallback(JumpWebGameNdAction.this, ndUrl, gameCode, url, ico,
                                gameTitle, gameId, gameName, z,z1);
                    }
                };
        builder.get();
    }

    public final void reserved(final String ndUrl,
                                 final String gameCode,
                                 final int url,
                                 final String ico,
                                 final String gameTitle,
                                 final String gameId,
                                 final String gameName,
                                 final boolean z, final boolean z1) {
    }

    public static void fallback(final JumpWebGameNdAction action, final String ndUrl,
                                 final String gameCode,
                                 final int url,
                                 final String ico,
                                 final String gameTitle,
                                 final String gameId,
                                 final String gameName,
                                 final boolean z,
                                 final boolean z1) {
        // 不做处理
    }
}
