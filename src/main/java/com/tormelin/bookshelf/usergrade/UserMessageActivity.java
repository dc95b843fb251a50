/*
 * Shows another user's profile page with name, avatar and VIP frame, level badges, up to six read
 * books, and buttons to follow or unfollow, open a chat, or view more links. Everything shown
 * comes from Intent extras read once in initData, which must run before initView because initView
 * draws views straight from those fields. The only network call is the follow toggle; its success
 * flips favorite and favoriteChanged, and finish() reports favoriteChanged to the caller with
 * result code 17. Level badges arrive as one HTML string of img tags, which splitImageUrls breaks
 * into URLs and bindVipStars loads into eight fixed ImageViews through the shared
 * drawablePullover.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UserHeadView;
import com.tormelin.bookread.text.ActivityIntents;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.personal.MessageMetaData;
import com.tormelin.zone.style.view.StyleBookCoverView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util.ResourceExtractor;
import app.data.AppUtils;

/**
 * Profile screen whose state lives in public fields filled by initData, then read by initView, the
 * click handlers and finish().
 */
public class UserMessageActivity extends BaseActivity {

    public static final String READ_USER_MESSAGE = "read_user_message";

    /**
     * Pixel size of the default avatar bitmap, taken in initData; that drawable must be a
     * BitmapDrawable or the cast there throws.
     */
    public int avatarWidth;
    public int avatarHeight;

    public String userId;
    public String nickname;
    public int vipFlag;
    public String headFrameUrl;

    public String avatarUrl;
    public String moreLinkUrl;
    /**
     * Whether the viewer follows this user. It is seeded from the intent, kept across recreation,
     * flipped only by a successful follow request, and picks the follow icon, the label and the Op
     * value sent next.
     */
    public boolean favorite;
    /**
     * Flipped on every successful follow request, so it is true only after an odd number of them;
     * follow then unfollow leaves it false. finish() returns it as the "change" extra.
     */
    public boolean favoriteChanged = false;
    /**
     * Sent as Source in the follow request and copied into userEntry.noRead before the chat opens.
     */
    public int source = 0;

    public NavigationBar navigationBar;
    public TextView followText, moreLinksView;
    public LinearLayout detailLayout, interestLayout, sendSmsLayout, readBooksLayout;

    public View officialView;
    public UserHeadView headView;
    public TextView userNameView;

    public ImageView moreLinksIcon1;
    /**
     * Books to list; null or empty hides the whole read-books section, and only the first six are
     * drawn.
     */
    public List<ProtocolData.BookPair> bookPairs;
    /**
     * Tags the chat activity request so onActivityResult only reacts to that screen's result.
     */
    public final int REQUEST_CODE = 17895681;

    public IDrawablePullover drawablePullover;
    // 账号详情
    public MessageMetaData.Entry userEntry;

    public int vipLevel;
    public int expLevel;
    public int sex;
    public String expImage;
    /**
     * Indexed directly by vipLevel in initView; each entry goes through loadHtmlImage, so it may
     * be a bare URL or an img tag.
     */
    public String[] vipLevelNames;

    public ImageView followIcon, vipIcon;
    public LinearLayout vipStarLayout;
    /**
     * Badge slots in the fixed order crown, sun, month, star, two of each; urls[i] from
     * splitImageUrls is drawn into vipStars[i].
     */
    public ImageView vipCrown1, vipCrown2, vipSun1, vipSun2, vipMonth1, vipMonth2, vipStar1, vipStar2;
    public ImageView[] vipStars;    // 等级图标对应的ImageView

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_message_user);

        // initData must come first, because initView reads favorite, bookPairs, expLevel, vipLevel
        // and the other fields it fills.
        initData();
        initView();
    }

    /**
     * Copies every launch extra into fields and builds userEntry for the chat screen; absent
     * extras fall back to 0, false, null or the field's current value.
     */
    private void initData() {
        drawablePullover = DrawablePulloverFactory.createDrawablePullover();
        Drawable drawable = getResources().getDrawable(R.drawable.default_avatar);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        avatarWidth = bitmap.getWidth();
        avatarHeight = bitmap.getHeight();

        userId = getIntent().getStringExtra("user_id");
        nickname = getIntent().getStringExtra("nickname");
        vipFlag = getIntent().getIntExtra("isVip", 0);
        headFrameUrl = getIntent().getStringExtra("headframeurl");

        avatarUrl = getIntent().getStringExtra("avatar");
        moreLinkUrl = getIntent().getStringExtra("more_link");
        // Unchecked cast of a serialized list; null when the extra is absent, which initView
        // treats the same as no books.
        bookPairs = (List<ProtocolData.BookPair>) getIntent().getSerializableExtra("book_pair");

        source = getIntent().getIntExtra("SOURCE", source);

        favorite = getIntent().getBooleanExtra("FAVOTITE", favorite);

        // Snapshot of the profile handed to the chat screen; noRead is filled later, at click
        // time.
        userEntry = new MessageMetaData.Entry();
        userEntry.uid = userId;
        userEntry.nickName = nickname;
        userEntry.headUrl = avatarUrl;
        userEntry.isVip = vipFlag;
        userEntry.headFrameUrl = headFrameUrl;

        // Levels default to 0 when absent, and 0 hides the matching badge views in initView.
        vipLevel = getIntent().getIntExtra("viplv", 0);
        expLevel = getIntent().getIntExtra("explv", 0);
        sex = getIntent().getIntExtra("sex", 0);
        expImage = getIntent().getStringExtra("expImg");

        vipLevelNames = getResources().getStringArray(R.array.user_vip);
    }

    /**
     * Finds the views and sets their first state from the fields filled in initData; nothing here
     * hits the network.
     */
    private void initView() {
        readBooksLayout = (LinearLayout) findViewById(R.id.user_read_books);

        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setUpLeftBg(getResources().getDrawable(R.drawable.btn_topbar_back_layer_selector));
        navigationBar.setBarOpaque(0f, true);
        detailLayout = (LinearLayout) findViewById(R.id.user_detial_linearlayout);
        interestLayout = (LinearLayout) findViewById(R.id.flow_interest);
        followText = (TextView) findViewById(R.id.follow);
        // Follow control, icon and label are all driven by favorite so they start in agreement;
        // the follow callback later updates them together.
        interestLayout.setSelected(favorite);
        followText.setText(getResources().getString(favorite ? R.string.cancel_interest : R.string.add_interest));
        interestLayout.setOnClickListener(clickListener);
        officialView = (View) findViewById(R.id.official);
        officialView.setVisibility(ResourceExtractor.getBoolean(R.bool.is_ereader_spain_product) ? View.GONE : View.VISIBLE);
        followIcon = (ImageView) findViewById(R.id.follow_icon);
        followIcon.setSelected(favorite);
        followIcon.setBackgroundResource(favorite ? R.drawable.user_detial_followed_icon_selector : R.drawable.user_detial_unfollow_icon_selector);
        sendSmsLayout = (LinearLayout) findViewById(R.id.send_sms);
        sendSmsLayout.setOnClickListener(clickListener);
        // The chat button is hidden when the screen was opened with msg_jump true or when the
        // show_message resource is false.
        boolean isQuickReplay = getIntent().getBooleanExtra("msg_jump", false);
        boolean needHide = !getResources().getBoolean(R.bool.show_message);
        if (isQuickReplay || needHide) {
            sendSmsLayout.setVisibility(View.GONE);
        }

        // INVISIBLE, unlike GONE, keeps the follow control's space in the layout, so the row does
        // not shift for these two ids.
        if (TextUtils.equals("37535164", userId) || TextUtils.equals("112056314", userId)) { // 官方帐号屏蔽关注功能
            interestLayout.setVisibility(View.INVISIBLE);
            officialView.setVisibility(View.VISIBLE);
        } else {
            officialView.setVisibility(View.GONE);
        }

        userNameView = (TextView) findViewById(R.id.user_name);
        userNameView.setSingleLine(true);
        userNameView.setEllipsize(TextUtils.TruncateAt.END);
        userNameView.setText(nickname);
        headView = (UserHeadView) findViewById(R.id.head_avatar);
        headView.setHeadUrl(avatarUrl);
        headView.setOnClickListener(clickListener);
        // The VIP frame is drawn only when vipFlag is exactly 1.
        headView.setVip(vipFlag == 1, headFrameUrl);

        moreLinksView = (TextView) findViewById(R.id.more_links);
        moreLinksView.setTextColor(getResources().getColorStateList(R.color.uniform_red_gray_selector));
        moreLinksIcon1 = (ImageView) findViewById(R.id.more_links1);
        // Link views start hidden; they are shown and wired only when there are books and
        // moreLinkUrl is not empty.
        moreLinksView.setVisibility(View.GONE);
        moreLinksIcon1.setVisibility(View.GONE);
        if (bookPairs != null && bookPairs.size() != 0) {
            readBooksLayout.setVisibility(View.VISIBLE);
            readBooksLayout.addView(createReadBooksView(bookPairs));
            if (TextUtils.isEmpty(moreLinkUrl)) {
                moreLinksView.setVisibility(View.GONE);
                moreLinksIcon1.setVisibility(View.GONE);
            } else {
                moreLinksView.setVisibility(View.VISIBLE);
                moreLinksIcon1.setVisibility(View.VISIBLE);
                moreLinksView.setOnClickListener(clickListener);
                moreLinksIcon1.setOnClickListener(clickListener);
            }
        } else {
            readBooksLayout.setVisibility(View.GONE);
        }

        vipIcon = (ImageView) findViewById(R.id.user_vip);
        vipStarLayout = (LinearLayout) findViewById(R.id.layout_vip_star);
        vipCrown1 = (ImageView) findViewById(R.id.vip_crown1);
        vipCrown2 = (ImageView) findViewById(R.id.vip_crown2);
        vipSun1 = (ImageView) findViewById(R.id.vip_sun1);
        vipSun2 = (ImageView) findViewById(R.id.vip_sun2);
        vipMonth1 = (ImageView) findViewById(R.id.vip_month1);
        vipMonth2 = (ImageView) findViewById(R.id.vip_month2);
        vipStar1 = (ImageView) findViewById(R.id.vip_star1);
        vipStar2 = (ImageView) findViewById(R.id.vip_star2);
        // Array order decides which slot gets which URL in bindVipStars.
        vipStars = new ImageView[]{vipCrown1, vipCrown2, vipSun1, vipSun2, vipMonth1, vipMonth2, vipStar1, vipStar2};
        // The badge row is shown only for a positive expLevel, and its images come from the HTML
        // in expImage.
        if (expLevel > 0) {
            vipStarLayout.setVisibility(View.VISIBLE);
            bindVipStars(splitImageUrls(expImage), vipStars);
        } else {
            vipStarLayout.setVisibility(View.GONE);
        }

        // vipLevel is used directly as an index into vipLevelNames, and a positive level loads
        // that entry into vipIcon.
        if (vipLevel > 0) {
            loadHtmlImage(vipIcon, vipLevelNames[vipLevel]);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one row with six fixed book slots, hides them all, then reveals slot k only when
     * the list holds at least k books; 4 books show slots 1 to 4 and leave 5 and 6 gone, and books
     * past the sixth are ignored. Inflating with a null parent drops the root's XML layout params,
     * so the caller's addView applies default ones.
     */
    public final View createReadBooksView(List<ProtocolData.BookPair> books) {
        View view;
        view = LayoutInflater.from(UserMessageActivity.this).inflate(R.layout.meta_message_user_read_item, null);

        LinearLayout book1Layout = (LinearLayout) view.findViewById(R.id.user_read_book1);
        StyleBookCoverView bookCover1 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover1);
        bookCover1.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView1 = (TextView) view.findViewById(R.id.user_read_book_name1);
        textView1.setLineSpacing(AppUtils.dpToPxPlain(2.0F), 1f);

        LinearLayout book2Layout = (LinearLayout) view.findViewById(R.id.user_read_book2);
        StyleBookCoverView bookCover2 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover2);
        bookCover2.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView2 = (TextView) view.findViewById(R.id.user_read_book_name2);

        LinearLayout book3Layout = (LinearLayout) view.findViewById(R.id.user_read_book3);
        StyleBookCoverView bookCover3 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover3);
        bookCover3.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView3 = (TextView) view.findViewById(R.id.user_read_book_name3);

        LinearLayout book4Layout = (LinearLayout) view.findViewById(R.id.user_read_book4);
        StyleBookCoverView bookCover4 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover4);
        bookCover4.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView4 = (TextView) view.findViewById(R.id.user_read_book_name4);

        LinearLayout book5Layout = (LinearLayout) view.findViewById(R.id.user_read_book5);
        StyleBookCoverView bookCover5 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover5);
        bookCover5.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView5 = (TextView) view.findViewById(R.id.user_read_book_name5);

        LinearLayout book6Layout = (LinearLayout) view.findViewById(R.id.user_read_book6);
        StyleBookCoverView bookCover6 = (StyleBookCoverView) view.findViewById(R.id.user_read_book_cover6);
        bookCover6.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
        TextView textView6 = (TextView) view.findViewById(R.id.user_read_book_name6);

        // Hiding every slot first means a short list leaves no empty placeholders.
        book1Layout.setVisibility(View.GONE);
        book2Layout.setVisibility(View.GONE);
        book3Layout.setVisibility(View.GONE);
        book4Layout.setVisibility(View.GONE);
        book5Layout.setVisibility(View.GONE);
        book6Layout.setVisibility(View.GONE);

        if (books != null && books.size() >= 1) {
            ProtocolData.BookPair bookPair = books.get(0);
            bookCover1.setDrawablePullover(drawablePullover);
            // Each visible slot shares the activity's drawablePullover, which onDestroy releases.
            bookCover1.setImageUrl(bookPair.imgUrl);
            book1Layout.setVisibility(View.VISIBLE);
            textView1.setText(bookPair.bookName);
            book1Layout.setOnClickListener(new BookClickListener(bookPair));
        }

        if (books != null && books.size() >= 2) {
            ProtocolData.BookPair bookPair2 = books.get(1);
            book2Layout.setVisibility(View.VISIBLE);
            bookCover2.setDrawablePullover(drawablePullover);
            bookCover2.setImageUrl(bookPair2.imgUrl);
            textView2.setText(bookPair2.bookName);
            book2Layout.setOnClickListener(new BookClickListener(bookPair2));
        }

        if (books != null && books.size() >= 3) {
            ProtocolData.BookPair bookPair3 = books.get(2);
            book3Layout.setVisibility(View.VISIBLE);
            bookCover3.setDrawablePullover(drawablePullover);
            bookCover3.setImageUrl(bookPair3.imgUrl);
            textView3.setText(bookPair3.bookName);
            book3Layout.setOnClickListener(new BookClickListener(bookPair3));
        }
        if (books != null && books.size() >= 4) {
            ProtocolData.BookPair bookPair4 = books.get(3);
            book4Layout.setVisibility(View.VISIBLE);
            bookCover4.setDrawablePullover(drawablePullover);
            bookCover4.setImageUrl(bookPair4.imgUrl);
            textView4.setText(bookPair4.bookName);
            book4Layout.setOnClickListener(new BookClickListener(bookPair4));
        }
        if (books != null && books.size() >= 5) {
            ProtocolData.BookPair bookPair5 = books.get(4);
            book5Layout.setVisibility(View.VISIBLE);
            bookCover5.setDrawablePullover(drawablePullover);
            bookCover5.setImageUrl(bookPair5.imgUrl);
            textView5.setText(bookPair5.bookName);
            book5Layout.setOnClickListener(new BookClickListener(bookPair5));
        }
        if (books != null && books.size() >= 6) {
            ProtocolData.BookPair bookPair6 = books.get(5);
            book6Layout.setVisibility(View.VISIBLE);
            bookCover6.setDrawablePullover(drawablePullover);
            bookCover6.setImageUrl(bookPair6.imgUrl);
            textView6.setText(bookPair6.bookName);
            book6Layout.setOnClickListener(new BookClickListener(bookPair6));
        }
        return view;
    }

    /**
     * Keeps the BookPair of one slot so a click opens that book.
     */
    public class BookClickListener implements View.OnClickListener {
        public ProtocolData.BookPair book;

        public BookClickListener(ProtocolData.BookPair book) {
            this.book = book;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // When checkDeviceFlag returns false the click is only tracked and nothing opens;
            // every exit path calls trackViewOnClick once.
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Bundle bundle = new Bundle();
            // The reader URL is built from the book id alone and handed to the style screen under
            // code_visit_url.
            String url = AppUtils.buildReadByteUrl(0, String.valueOf(book.bookId), "");
            bundle.putString("code_visit_url", url);
            bundle.putInt("PARAM_MODEL_CODE", 1);
            Intent intent = ActivityIntents.createStyleIntent(UserMessageActivity.this);
            intent.putExtras(bundle);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * One listener shared by the follow control, chat button, avatar and more-links views; it
     * dispatches on the view id and ends every path with trackViewOnClick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            switch (v.getId()) {
                case R.id.common_back:
                    finish();
                    break;

                case R.id.head_avatar:
                    // With no avatar URL there is nothing to enlarge; this early return skips the
                    // tracking call at the end, so it tracks here.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent intent = new Intent(UserMessageActivity.this, UserHeadActivity.class);
                    intent.putExtra("head_url", avatarUrl);
                    startActivity(intent);
                    break;

                case R.id.send_sms:// 跟他聊聊
                    Intent intent2 = new Intent(UserMessageActivity.this, SamsDetailActivity.class);
                    // noRead is set from source on each tap, so a source restored after recreation
                    // is what gets sent.
                    userEntry.noRead = source;
                    intent2.putExtra("message_user", userEntry);
                    // Started for a result so onActivityResult can close this screen when the chat
                    // asks to exit.
                    startActivityForResult(intent2, REQUEST_CODE);
                    break;

                case R.id.flow_interest: {
                    NetWriter writer = new NetWriter();
                    // Op is 1 while already following and 0 otherwise; favorite changes only when
                    // the reply arrives, so repeated taps before then send the same Op.
                    writer.append("Op", favorite ? 1 : 0);
                    writer.append("UserId", userId);
                    writer.append("Source", source);
                    String url = writer.url(40024);

                    HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
                    builder.dataClass = ProtocolData.BaseResponse.class;
                    builder.tag = 40024;
                    builder.url = url;
                    builder.forcePull = true;
                    builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
                        @Override
                        public void onPulled(@Nullable ProtocolData.BaseResponse data) {
                            // A null response or missing views end the callback silently, leaving
                            // favorite unchanged.
                            if (data == null || followText == null || interestLayout == null) {
                                return;
                            }
                            // Only resultState 10000 changes state; any other value shows the
                            // server's errMsg and keeps the current follow state.
                            if (data.resultState == 10000) {
                                // The assignment inside the call flips favorite and applies it to
                                // the control in one step; the icon, label and toast below read
                                // the new value.
                                interestLayout.setSelected(favorite = !favorite);
                                favoriteChanged = !favoriteChanged;
                                followIcon.setBackgroundResource(favorite ? R.drawable.user_detial_followed_icon_selector : R.drawable.user_detial_unfollow_icon_selector);
                                followText.setText(getResources().getString(favorite ? R.string.cancel_interest : R.string.add_interest));
                                ToastUtil.showToast(getResources().getString(favorite ? R.string.cancel_interest_hint : R.string.add_interest_hint));
                            } else {
                                ToastUtil.showToast(data.errMsg);
                            }
                        }

                        @Override
                        public void onError(int resultCode, @Nullable Throwable e) {
                            // A failed request shows a generic network error and leaves favorite
                            // and favoriteChanged unchanged.
                            ToastUtil.showToastRes(R.string.network_request_error);
                        }
                    };
                    builder.get();
                }
                break;

                case R.id.more_links: {
                    Bundle bundle = new Bundle();
                    // moreLinkUrl is non-empty here, because the link views get this listener only
                    // when it is.
                    String url = moreLinkUrl;
                    bundle.putString("code_visit_url", url);
                    Intent intent1 = ActivityIntents.createStyleIntent(UserMessageActivity.this);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                }
                break;

            }
            // Tracking for every case that leaves the switch through break.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the overridden finish(), so the caller always receives the "change"
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // favorite keeps its current value when the key is absent, while source falls back to 0.
        favorite = savedInstanceState.getBoolean("userMessage_isFavorite", favorite);
        source = savedInstanceState.getInt("userMessage_source", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only favorite and source survive recreation; favoriteChanged starts over from false.
        outState.putBoolean("userMessage_isFavorite", favorite);
        outState.putInt("userMessage_source", source);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The guard and the null assignment keep the pullover from being released twice.
        if (drawablePullover != null) {
            drawablePullover.releaseHolderCache();
            drawablePullover.releaseResource();
            drawablePullover.destroy();
            drawablePullover = null;
        }

        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every close through finish(), including back and the chat's exit request, sets result 17
        // carrying favoriteChanged.
        Intent intent = new Intent();
        intent.putExtra("change", favoriteChanged);
        setResult(17, intent);
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            // A chat result with exit true closes this screen too, which also passes through the
            // overridden finish().
            if (null != data && data.getBooleanExtra("exit", false)) {
                finish();
            }
        }
    }

    /**
     * 拆分图片字符串
     *
     * @param strImg 图片html
     */
    public final String[] splitImageUrls(String strImg) {
        if (!TextUtils.isEmpty(strImg)) {
            // Example: "<img src='a'/><img src='b'/>" splits into ["", "a'/>", "b'/>"] and is
            // cleaned to ["", "a", "b"]; the leading empty entry stays, so "a" lands in the second
            // slot in bindVipStars. Empty or null input returns null, and only the first eight
            // entries are cleaned.
            String strTag = "<img src='";
            String[] imgArr = strImg.split(strTag);
            for (int i = 0; i < imgArr.length && i < 8; i++) {
                if (!TextUtils.isEmpty(imgArr[i])) {
                    imgArr[i] = imgArr[i].replace(strTag, "");
                    imgArr[i] = imgArr[i].replace("'/>", "");
                }
            }
            return imgArr;
        }
        return null;
    }

    /**
     * 绑定vip等级图标
     *
     * @param urls      图片url数组
     * @param imageList 显示图片的View数组
     */
    public final void bindVipStars(String[] urls, ImageView[] imageList) {
        // 先全都隐藏
        for (int i = 0; i < imageList.length; i++) {
            ImageView img = imageList[i];
            img.setVisibility(View.GONE);
        }
        // Empty entries are skipped, so their ImageView stays GONE; the cap of 8 matches the
        // length of vipStars.
        if (urls != null && urls.length > 0) {
            for (int i = 0; i < urls.length && i < 8; i++) {
                if (TextUtils.isEmpty(urls[i])) {
                    continue;
                }
                ImageView img = imageList[i];
                String currUrl = urls[i];
                loadHtmlImage(img, currUrl);
            }
        }
    }

    /**
     * 加载图片
     *
     * @param view   显示图片的View
     * @param strUrl 图片url
     */
    private void loadHtmlImage(ImageView view, String strUrl) {
        // Stripping the img wrapper lets this accept either raw img HTML or a plain URL; after
        // that the text is usable as a URL.
        String real = TextUtils.isEmpty(strUrl) ? "" : strUrl.replace("<img src='", "").replace("'/>", "");
        // Nothing is loaded for a null view or an empty URL, and the view keeps its current
        // visibility, so badges hidden by bindVipStars stay hidden.
        if (view == null || TextUtils.isEmpty(real)) {
            return;
        }
        drawablePullover.pullForImageView(real, view);
        // The view is made visible only after a load has been requested for a non-empty URL.
        view.setVisibility(View.VISIBLE);
    }

}
