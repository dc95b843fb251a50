/*
 * Shows the first comment of a book's comment summary inside an asynchronously inflated stub,
 * under a title that counts all comments, with colours taken from ReadSettings. setupView binds
 * the layout and registers this holder as the click listener for the more link and the avatar
 * header. bindData fills the text and avatar and needs that binding, while execute2 reapplies the
 * colours and does nothing until a binding exists. onClick reads the current data through getData.
 */
package reader.comment;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.chat.smiley.Smileyhelper;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.databinding.LayoutParagraphBookInfoCommentBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.data.DetailCommentDto;
import com.tormelin.netprotocol.data.DetailCommentInfoDto;
import com.tormelin.setting.ReadSettings;

import app.device.DeviceUtils2;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.comment.CommentListActivity;
import app.recycle.ColorUtils;
import app.recycle.DrawableUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

public class BookInfoCommentHolder extends AsyncViewStubHolder<DetailCommentDto> implements View.OnClickListener {
    public static final String TAG4 = "BookBriefInfoCommentViewHolder";

    /**
     * When true, isDataValid returns false for any data, a non-empty comment list included.
     */
    public boolean headerHidden = false;

    public LayoutParagraphBookInfoCommentBinding binding;

    public BookInfoCommentHolder(AsyncViewStub asyncViewStub) {
        super(asyncViewStub);
    }

    public BookInfoCommentHolder(AsyncViewStub asyncViewStub, int i) {
        super(asyncViewStub);
    }

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }

    @Override
    public boolean isDataValid(DetailCommentDto bean) {
        if (headerHidden) {
            return false;
        }

        // Valid data needs at least one comment, because only comments.get(0) is shown.
        return null != bean && null != bean.comments && !bean.comments.isEmpty();
    }

    @Override
    public void bindData(View view, DetailCommentDto bean) {
        int skinID = ReadSettings.getInstance().getSkinFlag();
        // Checked again here, so an empty list leaves the view untouched instead of failing on
        // get(0).
        if (null == bean.comments || bean.comments.isEmpty()) {
            return;
        }
        DetailCommentInfoDto itemInfo = bean.comments.get(0);
        // 整理内容
        SpannableStringBuilder chapterNameSb = new SpannableStringBuilder(Html.fromHtml(itemInfo.content));

        // The content is parsed from HTML into styled text, which Smileyhelper.parseSpannableEdit
        // then processes before display.
        binding.commentContent.setText(Smileyhelper.getInstance().parseSpannableEdit(chapterNameSb));

        binding.header.setHeadUrl(itemInfo.headUrl);
        binding.header. setHeadFrameUrl(itemInfo.headFrameUrl);

        String commonTitle = ResourceExtractor.getString(R.string.label_comment);
        commonTitle = TextViewHelper.wrapBracketTag(commonTitle);

        // The count covers all comments, not just the one shown: with commentCount 12 the title
        // ends in " ( 12 )".
        commonTitle += " ( " + bean.commentCount + " )";

        binding.title.setText(TextViewHelper.styleBracketTextWithOptions(getContext3(), commonTitle, 0, false, true, DeviceUtils2.dipToPx(17), false));
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void setupView(@NonNull View view) {
        binding = LayoutParagraphBookInfoCommentBinding.bind(view);

        binding.more.setOnClickListener(this);
        binding.header.setOnClickListener(this);
    }

    @Override
    public void execute2() {
        if (null == binding) {
            return;
        }

        int textColor = ReadSettings.getInstance().getTextColor();
        binding.commentContent.setTextColor(textColor);
        binding.title.setTextColor(textColor);

        Drawable bg = null;
        // Outside the resumed state the header gets a foreground drawable built from
        // color_night_mask with an 11dp value; when resumed, bg stays null and null is passed
        // below.
        if (!isResumed()) {
            bg = DrawableUtils.createDrawable(getContext3(), ResourceExtractor.getColor(R.color.color_night_mask), 0, 0, DeviceUtils2.dipToPx(11));
        }

        binding.header.setHeaderForeGround(bg);

        // The arrow icon and the more text share the body text colour at 0.87 alpha, so they
        // follow the reading colours.
        int arrowColor = ColorUtils.withAlpha(textColor, 0.87f);
        binding.arrow.setImageDrawable(ResourceExtractor.getTintedDrawable(arrowColor, R.drawable.arrow_right_more));

        binding.more.setTextColor(arrowColor);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps that fail the DeviceUtils2.isSameDimension check with 800 are ignored before any
        // data is read.
        if (!DeviceUtils2.isSameDimension(viewId, 800)) {
            return;
        }

        DetailCommentDto detailCommentDto = getData();
        if (null == detailCommentDto) {
            return;
        }

        if (viewId == R.id.more) {
            // The comments are the book's that the reader shows.
            if (getActivity() instanceof TextViewerActivity) {
                // Only TextViewerActivity supplies a book id; in any other activity a tap on more
                // does nothing.
                CommentListActivity.start(getActivity(), ((TextViewerActivity) getActivity()).getBookId());
            }
        } else if (viewId == R.id.header) {
            if (null == detailCommentDto.comments || detailCommentDto.comments.isEmpty()) {
                return;
            }

            DetailCommentInfoDto tmp = detailCommentDto.comments.get(0);

            // Only the first comment's sender link is dispatched, which matches the comment that
            // bindData shows.
            ActionDispatcher.executeForViewWithCallback(v, tmp.senderNameHref, null);
        }

    }
}
