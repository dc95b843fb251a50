/*
 * Binds message entries to list rows and shows them in reverse of the stored order. Each entry's
 * msgTrans.messageType is mapped through ITEM_TYPES to an index. createViewHolder then builds the
 * matching holder, hosted in a shared root layout except for type 104, which gets its own layout.
 * Listeners and the current entry reach holders only through their constructors, so the setters
 * must be called before rows are created. MsgViewHolder binds the parts shared by all bubbles
 * (avatars, time, send state, background), its subclasses fill in the content, and trackExposure
 * reports exposure and book events.
 */
package com.tormelin.bookshelf.usergrade;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.tormelin.zone.ndaction.ActionHandler;
import com.tormelin.zone.personal.MessageMetaData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;

import app.device.DeviceUtils2;
import app.util.ResourceExtractor;
import app.util.core.TextFormatter;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.data.AppUtils;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;
import storage.dirs.CacheDirs;
import storage.dirs.ExternalCacheDirProvider;

import java.io.File;

public class SmsDetailAdapter extends ViewHolderAdapter<MessageMetaData.Entry, SmsDetailAdapter.BaseMsgViewHolder> {

    // message types; the index in this array is the view type
    public static final int ITEM_TYPES[] = {0, 3, 1, 2, 100, 101, 102, 103, 104, 105};
    public static final int ITEM_TYPE_COUNT = ITEM_TYPES.length;
    public Activity activity;
    public View.OnClickListener resendClickListener;
    public View.OnClickListener headClickListener;
    public View.OnClickListener rootClickListener;
    public View.OnLongClickListener longClickListener;
    public View.OnClickListener contentClickListener;
    public View.OnFocusChangeListener focusChangeListener;
    public View.OnClickListener imageClickListener;
    public OnEntryClickListener entryListener;
    /**
     * Passed to every message holder as messageEntry. MsgViewHolder takes the mine avatar's head
     * URL and click tag from it.
     */
    public MessageMetaData.Entry entry;

    public SmsDetailAdapter(Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public MessageMetaData.Entry getItem(int position) {
        // Reverses the order. With 5 items, position 0 reads underlying index 4 and position 4
        // reads index 0. getItemViewType goes through this method, so it sees the same reversed
        // item.
        return super.getItem(getCount() - 1 - position);
    }

    @Override
    public BaseMsgViewHolder createViewHolder(ViewGroup parent, int viewType) {
        int type = getItemViewType(viewType);
        // Turns the index back into a message type, for example index 4 gives type 100.
        type = ITEM_TYPES[type];
        // Every type except 104 is hosted in the shared root row, and its type-specific layout
        // goes into the msg_content group.
        if (type != 104) {
            View view = View.inflate(activity, R.layout.list_item_msg_root, null);
            view.setOnClickListener(rootClickListener);
            ViewGroup msgContent = view.findViewById(R.id.msg_content);
            switch (type) {
                case 1:
                    inflate(R.layout.sms_detail_img_type, msgContent);
                    return new ImageMsgViewHolder(view, entry, headClickListener, rootClickListener, longClickListener, contentClickListener, imageClickListener);
                case 2:
                    inflate(R.layout.sms_detail_book_type, msgContent);
                    return new BookMsgViewHolder(view, entry, headClickListener, rootClickListener, longClickListener, contentClickListener);
                case 100:
                case 101:
                case 102:
                case 103:
                case 105:
                    // A failed inflation is only logged, and the holder is still built on the root
                    // view.
                    try {
                        inflate(R.layout.sms_detail_msg_type_100, msgContent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return new MessageViewHolder(view, entry, headClickListener, rootClickListener, longClickListener, contentClickListener, imageClickListener);
                case 0:
                case 3:
                    inflate(R.layout.sms_detail_original_type, msgContent);
                    return new OriginalMsgViewHolder(view, entry, headClickListener, rootClickListener, longClickListener, contentClickListener, imageClickListener);
                default: {
                    View noteView = View.inflate(activity, R.layout.list_item_msg_system_note, null);
                    return new SystemNoteViewHolder(noteView);
                }
            }
        }

        // Type 104 gets a standalone layout and receives the resend, focus and entry listeners
        // instead of the message listeners.
        View view = inflate(R.layout.sms_detail_msg_type_104, null);
        return new CommentPanelHolder(view, resendClickListener, focusChangeListener, entryListener);
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns an index into ITEM_TYPES, not the type itself: messageType 100 gives 4. A null
        // msgTrans, or a type missing from the array, falls back to 0, which maps to type 0.
        MessageMetaData.Entry item = getItem(position);
        if (item.msgTrans != null) {
            int length = ITEM_TYPES.length;
            for (int i = 0; i < length; i++) {
                if (ITEM_TYPES[i] == item.msgTrans.messageType)
                    return i;
            }
        }
        return 0;
    }

    /**
     * The listener fields are read only in createViewHolder. A setter called after rows exist
     * therefore affects only holders created later.
     */
    public void setHeadClickListener(View.OnClickListener listener) {
        this.headClickListener = listener;
    }

    public void setRootClickListener(View.OnClickListener rootClickListener) {
        this.rootClickListener = rootClickListener;
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setContentClickListener(View.OnClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setResendClickListener(View.OnClickListener v) {
        resendClickListener = v;
    }

    public void setImageClickListener(View.OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setEntry(MessageMetaData.Entry entry) {
        this.entry = entry;
    }

    public void setEntryListener(OnEntryClickListener listener) {
        this.entryListener = listener;
    }

    /**
     * Shows a text message, or a local image when msg is the path of an existing file under the
     * external cache dir.
     */
    public static class OriginalMsgViewHolder extends MsgViewHolder {
        public TextView originalText;
        public View originalContainer;
        public ImageView sendImage;


        public OriginalMsgViewHolder(View itemView, MessageMetaData.Entry messageEntry,
                              View.OnClickListener headClickListener,
                              View.OnClickListener rootClickListener,
                              View.OnLongClickListener longClickListener,
                              View.OnClickListener contentClickListener,
                              View.OnClickListener imageClickListener) {
            super(itemView, messageEntry, headClickListener, rootClickListener, longClickListener, contentClickListener);

            originalText = itemView.findViewById(R.id.other_content);

            sendImage = itemView.findViewById(R.id.image_content);
            sendImage.setOnClickListener(imageClickListener);

            originalContainer = itemView.findViewById(R.id.sms_detail_original);
        }

        @Override
        public void bindData(MessageMetaData.Entry entry) {
            super.bindData(entry);

            boolean isImage = false;

            // Any exception during the path check, such as a null msg, leaves isImage false, so
            // the entry is shown as text.
            try {
                isImage = entry.msg.startsWith(CacheDirs.resolvePath(getContext(), ExternalCacheDirProvider.class)) && new File(entry.msg).exists();
            } catch (Exception e) {
                e.printStackTrace();
            }

            originalText.setVisibility(isImage ? View.GONE : View.VISIBLE);
            sendImage.setVisibility(isImage ? View.VISIBLE : View.GONE);

            // An image fills the container edge to edge, while text gets 12dp of padding on every
            // side.
            int padding = isImage ? 0 : AppUtils.dpToPxPlain(12f);
            originalContainer.setPadding(padding, padding, padding, padding);

            if (isImage) {
                ViewGroup.LayoutParams layoutParams = sendImage.getLayoutParams();
                // Scaling needs a fixed positive width. MATCH_PARENT and WRAP_CONTENT are
                // negative, so they leave the height as laid out.
                if (layoutParams.width > 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the bounds, so the file's dimensions are read without loading
                    // its pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(entry.msg, options);
                    int w = options.outWidth;
                    int h = options.outHeight;

                    if (w > 0 && h > 0) {
                        // Keeps the aspect ratio: width 300 and a 600x400 image give a height of
                        // 300 * 400 / 600 = 200.
                        layoutParams.height = View.MeasureSpec.getSize(layoutParams.width) * h / w;
                    }
                }

                DrawablePulloverFactory.createDrawablePullover().pullForImageView(entry.msg, sendImage);
                // The tag lets the image click listener find the entry that was tapped.
                sendImage.setTag(R.id.style_click_wrap_data, entry);
            } else {
                // Own replies are shown as written and in white. Other messages go through
                // translateIfNeeded and use the classify item color.
                String content = entry.isReply ? entry.msg : TextFormatter.translateIfNeeded(entry.msg);
                int color = entry.isReply ? Color.WHITE : ResourceExtractor.getColor(R.color.classify_item_font);
                TextViewHelper.setSmileyLinkTextWithColor(getContext(), originalText, content, null, 1, color);
            }
            // This runs after the text is set, so it is the color originalText ends up with.
            int color = entry.isReply ? Color.WHITE : ResourceExtractor.getColor(R.color.uniform_text_1);
            originalText.setTextColor(color);
        }

        @Override
        public boolean canExpose() {
            return false;
        }
    }

    /**
     * Shows a book message: the message text, book name, author and cover, all read from msgTrans,
     * which must be non-null here.
     */
    public static class BookMsgViewHolder extends MsgViewHolder {
        public TextView bookMsgText;
        public RoundedImageView bookCover;
        public TextView bookNameText;
        public TextView bookAuthorText;


        public BookMsgViewHolder(View itemView, MessageMetaData.Entry messageEntry,
                          View.OnClickListener headClickListener,
                          View.OnClickListener rootClickListener,
                          View.OnLongClickListener longClickListener,
                          View.OnClickListener contentClickListener) {
            super(itemView, messageEntry, headClickListener, rootClickListener, longClickListener, contentClickListener);
            bookMsgText = itemView.findViewById(R.id.other_content);
            bookCover = itemView.findViewById(R.id.img);
            bookNameText = itemView.findViewById(R.id.book_name);
            bookAuthorText = itemView.findViewById(R.id.book_author);
            bookCover = itemView.findViewById(R.id.book_img);
        }

        @Override
        public void bindData(MessageMetaData.Entry entry) {
            super.bindData(entry);
            TextViewHelper.setSmileyLinkTextDefaultColor(getContext(), bookMsgText, TextFormatter.translateIfNeeded(entry.msgTrans.content), null, 0);
            bookNameText.setText(TextFormatter.translateIfNeeded(entry.msgTrans.bookName));
            bookAuthorText.setText(TextFormatter.translateIfNeeded(entry.msgTrans.authorName));
            // The cover size is reset to 36dp by 52dp on each bind, before the cover image is
            // loaded.
            ViewGroup.LayoutParams layoutParams = bookCover.getLayoutParams();
            layoutParams.width = AppUtils.dpToPxPlain(36f);
            layoutParams.height = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 52f);
            ImageLoader2.loadCover(bookCover, entry.msgTrans.bookPic, null);
        }
    }

    /**
     * Shows message text with a picture from msgTrans.picture, using sms_img_defualt as the
     * placeholder.
     */
    public static class ImageMsgViewHolder extends MsgViewHolder {
        public TextView imageView;
        public ImageView imageHead;

        public ImageMsgViewHolder(View itemView, MessageMetaData.Entry messageEntry, View.OnClickListener headClickListener,
                           View.OnClickListener rootClickListener,
                           View.OnLongClickListener longClickListener,
                           View.OnClickListener contentClickListener,
                           View.OnClickListener imageClickListener) {
            super(itemView, messageEntry, headClickListener, rootClickListener, longClickListener, contentClickListener);
            this.imageView = (TextView) itemView.findViewById(R.id.other_content);
            this.imageHead = (ImageView) itemView.findViewById(R.id.img);
            // Without an image click listener, the picture gets no click handling.
            if (imageClickListener != null)
                imageHead.setOnClickListener(imageClickListener);
        }

        @Override
        public void bindData(MessageMetaData.Entry entry) {
            super.bindData(entry);
            if (entry == null)
                return;
            String s = TextFormatter.translateIfNeeded(entry.msgTrans.content);
            TextViewHelper.setSmileyLinkTextDefaultColor(getContext(), imageView, s, null, 1);
            int defaultImage = R.drawable.sms_img_defualt;

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(entry.msgTrans.picture, defaultImage, imageHead);
            // The entry is tagged on the picture only when a picture URL exists.
            if (!StringUtils.isEmpty(entry.msgTrans.picture))
                imageHead.setTag(R.id.style_click_wrap_data, entry);
        }
    }

    /**
     * Base for chat bubbles. It finds the shared row views, wires the head, background, long-press
     * and send-button listeners once in the constructor, and binds the state common to every
     * bubble.
     */
    public static abstract class MsgViewHolder extends BaseMsgViewHolder implements Exposable {

        public int rowType;
        public MessageMetaData.Entry boundData;
        public final View chatPanel;
        public LinearLayout msgContentPanel;
        public View msgBackground;
        public View msgContent;
        public TextView titleText;
        public UserHeadView otherAvatar;
        public MessageMetaData.Entry messageEntry;
        public UserHeadView mineAvatar;
        public TextView invTimeText;
        public View sendButton;

        public MsgViewHolder(View itemView, MessageMetaData.Entry messageEntry, View.OnClickListener headClickListener,
                      View.OnClickListener rootClickListener,
                      View.OnLongClickListener longClickListener,
                      View.OnClickListener contentClickListener) {
            super(itemView, 0);
            this.chatPanel = itemView.findViewById(R.id.panel_chats);
            this.msgContentPanel = (LinearLayout) itemView.findViewById(R.id.panel_msg_content);
            this.msgBackground = itemView.findViewById(R.id.msg_background);
            this.msgContent = itemView.findViewById(R.id.msg_content);
            this.titleText = (TextView) itemView.findViewById(R.id.msg_title);

            this.otherAvatar = (UserHeadView) itemView.findViewById(R.id.other_avatar);
            this.messageEntry = messageEntry;
            this.otherAvatar.setOnClickListener(headClickListener);

            this.msgBackground.setOnClickListener(rootClickListener);
            this.msgBackground.setOnLongClickListener(longClickListener);

            this.mineAvatar = (UserHeadView) itemView.findViewById(R.id.mine_avatar);
            this.mineAvatar.setOnClickListener(headClickListener);

            this.invTimeText = (TextView) itemView.findViewById(R.id.inv_time);

            this.sendButton = itemView.findViewById(R.id.btn_send);
            this.sendButton.setOnClickListener(contentClickListener);

            // dm is the 7dp corner radius. The radii come in pairs for top-left, top-right,
            // bottom-right and bottom-left, so the gray shape has a square top-right corner and
            // the white shape a square top-left corner.
            float dm = AppUtils.dpToPxPlain(7f);

            GradientDrawable grayBackground = DrawableUtils.createCornerRadiiDrawable(
                    getContext(), ResourceExtractor.getColor(R.color.bg_chat_message),
                    0, 0, new float[]{dm, dm, 0, 0, dm, dm, dm, dm}
            );

            GradientDrawable whiteBackground = DrawableUtils.createCornerRadiiDrawable(
                    getContext(), Color.parseColor("#ffffff"),
                    0, 0, new float[]{0, 0, dm, dm, dm, dm, dm, dm}
            );

            // The drawable shown follows the selected state, which bindData sets from isReply.
            ViewCompat.setBackground(this.msgBackground, DrawableUtils.createSelectedStateDrawable(whiteBackground, grayBackground));
        }

        @Override
        public void bindData(MessageMetaData.Entry entry) {
            bindTime(entry, this.invTimeText);
            // INVISIBLE rather than GONE keeps the hidden avatar's space in the layout.
            this.mineAvatar.setVisibility(entry.isReply ? View.VISIBLE : View.INVISIBLE);
            this.otherAvatar.setVisibility(entry.isReply ? View.INVISIBLE : View.VISIBLE);
            // The mine avatar uses the adapter's entry, not the row's entry, and falls back to an
            // empty URL when none was set.
            this.mineAvatar.setHeadUrl(this.messageEntry != null ? this.messageEntry.headUrl : "");

            // With no logged-in user, the mine avatar shows no VIP frame.
            UserSessionInfo loginUserInfo = SessionManager.current;
            if (loginUserInfo != null)
                this.mineAvatar.setVip(loginUserInfo.isVip, loginUserInfo.headFrameUrl);
            else
                this.mineAvatar.setVip(false, "");

            this.mineAvatar.setTag(R.id.style_click_wrap_data, this.messageEntry);
            // Cleared first because this holder may still carry a spinning animation from an entry
            // bound earlier.
            sendButton.clearAnimation();
            // sendSuccess 1 hides the button. -1 shows it spinning without end. Any other value
            // shows it still, tagged with the entry for the resend click.
            if (entry.sendSuccess == 1) {
                sendButton.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
                sendButton.setTag(R.id.style_click_wrap_data, entry);

                if (entry.sendSuccess == -1) {
                    Animation animation = AnimationUtils.loadAnimation(sendButton.getContext(), R.anim.full_rotate);
                    animation.setRepeatCount(Animation.INFINITE);
                    sendButton.startAnimation(animation);
                }
            }

            this.otherAvatar.setHeadUrl(entry.headUrl);
            this.otherAvatar.setVip(entry.isVip == 1, entry.headFrameUrl);
            this.otherAvatar.setTag(R.id.style_click_wrap_data, entry);

            this.msgBackground.setTag(entry);
            this.msgBackground.setSelected(entry.isReply);

            this.msgContentPanel.setGravity(entry.isReply ? Gravity.RIGHT : Gravity.LEFT);
            boolean hasTitle = entry.msgTrans != null && !StringUtils.isEmpty(entry.msgTrans.title);
            this.titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            if (hasTitle)
                this.titleText.setText(TextFormatter.translateIfNeeded(entry.msgTrans.title));

            boolean shouldShowPanel = false;
            if (entry.msgTrans != null) {
                int messageType = entry.msgTrans.messageType;
                // Types 0 and 3 always show the panel. Other types show it only when msgTrans
                // carries a picture, content, reply link, book name or link.
                shouldShowPanel = messageType == 0
                        || messageType == 3
                        || !StringUtils.isEmpty(entry.msgTrans.picture)
                        || !StringUtils.isEmpty(entry.msgTrans.content)
                        || !StringUtils.isEmpty(entry.msgTrans.replyLinkUrl)
                        || !StringUtils.isEmpty(entry.msgTrans.bookName)
                        || !StringUtils.isEmpty(entry.msgTrans.linkUrl);
            }
            // Without msgTrans, the panel shows only when msg has text.
            this.chatPanel.setVisibility(shouldShowPanel || (entry.msgTrans == null && !StringUtils.isEmpty(entry.msg)) ? View.VISIBLE : View.GONE);
        }

        public boolean canExpose() {
            return true;
        }

        @Override
        public void expose() {
            // Skips when the subclass opts out, or when there is no root view or bound entry yet.
            if (!canExpose()) return;
            View view = getRoot();
            if (view == null) return;
            MessageMetaData.Entry entry = getData();
            if (entry == null) return;
            SmsDetailAdapter.trackExposure(view, entry, true);
        }
    }

    /**
     * Shows only msgTrans.title, on a gray background with 3dp corners.
     */
    public static class SystemNoteViewHolder extends BaseMsgViewHolder {
        public int viewKind;
        public TextView titleText;

        public SystemNoteViewHolder(View itemView) {
            super(itemView, 0);

            this.titleText = (TextView) itemView.findViewById(R.id.content);
            ViewCompat.setBackground(titleText, DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#e2e2e2"), 0, 0, AppUtils.dpToPxPlain(3f)));
        }

        @Override
        public void bindData(MessageMetaData.Entry entry) {
            // Without msgTrans the views are left exactly as they were.
            if (entry.msgTrans == null)
                return;

            boolean hasTitle = !StringUtils.isEmpty(entry.msgTrans.title);

            titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
            if (hasTitle)
                titleText.setText(TextFormatter.translateIfNeeded(entry.msgTrans.title));
        }
    }

    public static abstract class BaseMsgViewHolder extends ViewHolder<MessageMetaData.Entry> {

        public BaseMsgViewHolder(View itemView) {
            super(itemView);
        }

        public void bindTime(MessageMetaData.Entry entry, TextView invTimeText) {
            // showTime is the flag set by MessageListStore.updateShowTime. Only the last entry,
            // and entries at least 5 minutes from the next one, show a time.
            if (entry.showTime) {
                // A boolean resource chooses relative formatting over the pretty date format.
                if (ResourceExtractor.getBoolean2(R.bool.is_use_utc_time_zone))
                    invTimeText.setText(AppUtils.formatDateRelative(entry.ts));
                else
                    invTimeText.setText(AppUtils.formatPrettyDate(entry.ts));
                invTimeText.setVisibility(View.VISIBLE);
            } else
                invTimeText.setVisibility(View.GONE);
        }

        @Override
        @CallSuper
        public void bindData(MessageMetaData.Entry entry) {
        }

        public BaseMsgViewHolder(View itemView, int kind) {
            super(itemView);
        }
    }

    public interface OnEntryClickListener {
        void onEntryClick(MessageMetaData.Entry entry);
    }

    /**
     * Reports an exposure for the recommend message box position. isInList selects a list-item
     * event rather than a plain view event. Null view or entry reports nothing.
     */
    public static void trackExposure(View view, MessageMetaData.Entry entry, boolean isInList) {

        if (view == null) {
            return;
        }

        if (entry == null) {
            return;
        }

        final String mdidContent = TrackingConstants.recommendMessageBox.positionId;

        if (isInList) {
            EventTracker.trackListItemSimple(view,
                    entry.sensorsData,
                    mdidContent);
        } else {
            EventTracker.trackViewSimpleEvent(view,
                    null,
                    entry.sensorsData,
                    mdidContent
            );
        }

        // The book id comes from msgTrans.linkUrl, and a book event is reported only when an id is
        // found.
        String bookId = entry.msgTrans == null ? null : ActionHandler.getBookId(entry.msgTrans.linkUrl);

        if (!StringUtils.isEmpty(bookId)) {
            TrackParams trackParams = null;
            // Params carry sensorsData as extra info only when it is non-empty. Otherwise null
            // params are passed.
            if (!StringUtils.isEmpty(entry.sensorsData)) {
                TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
                trackParams = builder.params;
                trackParams.extraInfo = entry.sensorsData;
            }

            ClickTrackUtils.reportBookEvent(view.getContext(), bookId,
                    TrackingConstants.bookRecommendMessageBox.positionId, true,
                    trackParams);
        }

    }
}
