/*
 * Holds the charge info fetched for one book and decides when to fetch it again. loadChargeInfo
 * checks the book id, the chapter and whether cached info is still valid, then calls
 * requestChargeInfo, whose response (protocol 400265) is stored in chargeResponse. Every read goes
 * through getTagChargeInfo, which hides the info unless the response's isShow flag is set.
 * Changing the book id with setBookId drops the cached response, so the next load fetches again.
 */
package app.reward;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.ChargeTimeChecker;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookread.text.readfile.BookChapterInfo;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.HalfSendChapterInfoVo;
import com.tormelin.netprotocol.data.TagChargeInfoDto;
import com.tormelin.netprotocol.netreader.NetWriter;

import java.lang.ref.WeakReference;

public class ReaderController {
    public ProtocolData.Response_400265 chargeResponse;
    public ProtocolData.Response_200186 response;
    public String bookId;

    public ReaderController() {}

    /**
     * Valid only when visible charge info exists and ChargeTimeChecker accepts its
     * utcDateTimeStamp.
     */
    public boolean isChargeValid() {
        if (getTagChargeInfo() == null) {
            return false;
        }
        if (ChargeTimeChecker.isValid(getTagChargeInfo().utcDateTimeStamp)) {
            return true;
        }
        return false;
    }

    public void loadChargeInfo(BookChapterInfo chapter) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }

        if (chapter == null) {
            return;
        }
        // Chapters without pay or hint info never trigger a request.
        if (!chapter.hasPayOrHintInfo()) {
            return;
        }

        // 已请求，复用
        if (getTagChargeInfo() != null && isChargeValid()) {
            return;
        }
        requestChargeInfo(chapter);
    }

    public void clearChargeResponse() {
        chargeResponse = null;
    }

    public void clearSendChapterInfo() {
        if (getTagChargeInfo() == null) {
            return;
        }
        getTagChargeInfo().sendChapterInfo = null;
    }


    public final void requestChargeInfo(BookChapterInfo chapter) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("BookId", bookId);
        if(chapter!=null) {
            netWriter.append("ChapterId", chapter.getChapterId());
        }

        // The callback holds the controller weakly, so a pending request does not keep it alive;
        // if it has been collected, the response is dropped.
        WeakReference<ReaderController> ref = new WeakReference<>(this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_400265.class;
        HttpHelper.Builder urlBuilder = builder.setUrlBuilder(netWriter);
        urlBuilder.tag = 400265;
        urlBuilder.forcePull = true;
        urlBuilder.callback = new HttpCallback<ProtocolData.Response_400265>(0) {
                    @Override
                    public void onError(int errorCode, @Nullable Throwable error) {

                    }

                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_400265 response) {
                        if (response == null || response.resultState != 10000) {
                            return;
                        }

                        ReaderController controller = ref.get();
                        if (controller == null) {
                            return;
                        }

                        // Stamps the requested chapter's id onto the returned send-chapter info;
                        // with a null chapter the info keeps the id as it arrived in the response.
                        if (chapter != null) {
                            if (response.tagChargeInfo != null && response.tagChargeInfo.sendChapterInfo != null) {
                                response.tagChargeInfo.sendChapterInfo.sendChapterId = chapter.getChapterId();
                            }
                        }
                        controller.chargeResponse = response;
                    }
                };
        urlBuilder.get();
    }

    public TagChargeInfoDto getTagChargeInfo() {
        // Returns null both when nothing has been fetched and when the response says not to show,
        // so callers treat hidden info the same as absent info.
        if (chargeResponse != null && chargeResponse.isShow) {
            return chargeResponse.tagChargeInfo;
        }
        return null;
    }

    @Nullable
    public HalfSendChapterInfoVo getSendChapterInfo() {
        return getTagChargeInfo() == null ? null : getTagChargeInfo().sendChapterInfo;
    }

    public void setBookId(String bookId) {
        // Compares references, not content: an equal string held in a different object still
        // clears the cached response.
        if (bookId != this.bookId) {
            chargeResponse = null;
        }
        this.bookId = bookId;
    }

    public ReaderController(int i) {}

}
