/*
 * Shows a bottom purchase panel with five item choices, balance lines, a hint text and a confirm
 * button. Every user action goes to a VoiceBuyContract.Presenter, and the presenter pushes data
 * back through the View2 methods. launch starts the activity for a result with a book id, a
 * chapter index and a source id, and onCreate reads those extras and passes them to the
 * presenter's load. initView builds the five ItemHolder slots and a slide-in animation; items from
 * the presenter are bound into those slots and the second one is selected. finish is overridden so
 * that closing first plays a slide-out animation, and only that animation's end listener really
 * closes the activity.
 */
package com.tormelin.mvp.voiceBuy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.common.view.LeanTextView;
import com.tormelin.mvp.BaseMvpActivity;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.util.FormatUtils;
import app.util.ResourceExtractor;

public class VoiceBuyActivity extends BaseMvpActivity<VoiceBuyContract.Presenter> implements VoiceBuyContract.View2 {

    /**
     * Intent extra keys shared by launch and onCreate; renaming one side without the other breaks
     * the hand-off.
     */
    public static String EXTRA_BOOK_ID = "bookId";
    public static String EXTRA_CHAPTER = "chapter";
    public static String EXTRA_FROM_ID = "from_id";

    /**
     * Five slots that initView fills in layout order one to five; showItems binds items to them by
     * the same index.
     */
    public ItemHolder[] itemViews;
    /**
     * Exit slide; while it is non-null, finish plays it instead of closing at once.
     */
    public TranslateAnimation slideAnimation;
    public TextView explainText;
    public TextView remainPriceText;
    public TextView remainFreeCoinText;
    /**
     * Format strings that updateRemain fills with the balance and the free-coin amount.
     */
    public String remainFormat = ResourceExtractor.getString(R.string.voice_buy_remain);
    public String remainFreeCoinFormat = ResourceExtractor.getString(R.string.voice_buy_remain_free_coin);
    /**
     * Keeps a single selection: every slot's text is deselected first, so toggling the clicked
     * view always ends with it selected. Its bound item, stored as the view tag by
     * ItemHolder.bind, is then handed to the presenter.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (itemViews != null) {
                for (int i = 0; i < itemViews.length; i++) {
                    itemViews[i].contentText.setSelected(false);
                }
                v.setSelected(!v.isSelected());

                getPresenter().selectItem((ProtocolData.Response_112_MulityWMLInfo) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    public TextView priceText;
    public TextView confirmText;
    /**
     * True from the start to the end of slideAnimation; finish checks it so repeated close
     * requests do not restart the slide.
     */
    public boolean animating;
    public TextView contentLinkText;

    public View freeContentView;
    public TextView cannotTipText;
    public View mainContentView;

    /**
     * Opens the panel for a result; the code set through finishWithResult comes back to the
     * caller's onActivityResult with this requestCode.
     */
    public static void launch(Activity activity, int requestCode, String bookId, int chapterIndex, String from_id) {
        Intent intent = new Intent(activity, VoiceBuyActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_CHAPTER, chapterIndex);
        intent.putExtra(EXTRA_FROM_ID, from_id);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public VoiceBuyContract.Presenter createPresenter() {
        return new VoiceBuyPresenter(this);
    }

    @Override
    public void showItems(ArrayList<ProtocolData.Response_112_MulityWMLInfo> items) {
        // Needs at least five items, because each of the five slots reads items.get(i) at its own
        // index; a null list or null slots leave the panel unchanged.
        if (itemViews != null && items != null) {
            for (int i = 0; i < itemViews.length; i++) {
                itemViews[i].bind(items.get(i));
            }

            // Going through performClick runs itemClickListener, so the presenter also receives
            // selectItem for this item.
            itemViews[1].contentText.performClick(); // 默认选中第二个
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String bookId = getIntent().getStringExtra(EXTRA_BOOK_ID);
        // A value of -1 marks a missing chapter; the activity finishes only when the book id is
        // empty and the chapter is missing, so either one is enough to go on.
        int chapterIndex = getIntent().getIntExtra(EXTRA_CHAPTER, -1);
        if (TextUtils.isEmpty(bookId) && chapterIndex == -1) {
            finish();
        }

        getPresenter().load(bookId, chapterIndex, getIntent().getStringExtra(EXTRA_FROM_ID));
    }

    public void bindItemClicks(ItemHolder[] views) {
        // Every slot shares the one listener, which is what keeps the selection exclusive.
        for (int i = 0; i < views.length; i++) {
            views[i].contentText.setOnClickListener(itemClickListener);
        }
    }

    @Override
    public void updateRemain(int actualMoney, int remainFreeCoin, boolean hasFreeTip) {
        String content = FormatUtils.format(remainFormat, actualMoney);
        remainPriceText.setText(content);

        // The free-coin line is always filled; hasFreeTip only decides whether it is shown.
        content = FormatUtils.formatWithLocale(null, remainFreeCoinFormat, remainFreeCoin);
        remainFreeCoinText.setText(content);
        remainFreeCoinText.setVisibility(hasFreeTip ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showExplain(String hint, String colorValue, String action) {
        if (explainText != null) {
            explainText.setText(hint);
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, so
            // colorValue must be a color string such as "#FF6600".
            int color = Color.parseColor(colorValue);
            explainText.setTextColor(color);

            if (!TextUtils.isEmpty(action)) {
                // The action is kept as the view tag and read back on click, so a later non-empty
                // action replaces both the tag and the listener.
                explainText.setTag(action);
                explainText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        executeNdAction((String) v.getTag());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setConfirmText(String content) {
        confirmText.setText(content);
    }

    @Override
    public void executeAction(String action) {
        executeNdAction(action);
    }

    @Override
    public void enterAnimation() {
        // Both directions use the same R.anim.hold resource; the visible motion comes from the
        // TranslateAnimations built in initView.
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void exitAnimation() {
        overridePendingTransition(R.anim.hold, R.anim.hold);
    }

    @Override
    public void finishWithResult(int resultCode) {
        // The result code reaches the caller of launch, and the finish call still goes through the
        // animated override.
        setResult(resultCode);
        finish();
    }

    /**
     * 有退出动画时先播放动画，动画结束后再真正关闭
     */
    @Override
    public void finish() {
        // Before initView creates slideAnimation, finish closes at once. After that, a call starts
        // the slide, a call during the slide is ignored, and onAnimationEnd performs the real
        // close.
        if (slideAnimation != null) {
            if (!animating) {
                findViewById(R.id.main_layout).startAnimation(slideAnimation);
            }
        } else {
            super.finish();
        }
    }

    @Override
    public void showCannotTip(String str) {
        // Replaces the purchase content with the free-content area that holds the tip; nothing
        // here switches back.
        mainContentView.setVisibility(View.GONE);
        freeContentView.setVisibility(View.VISIBLE);
        cannotTipText.setText(str);
    }

    @Override
    public void initView() {
        setContentView(R.layout.voicebuy_layout);

        // Taps on the outer container close the panel through the animated finish.
        findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Slot order must match the layout ids one to five, because showItems and the default
        // selection of index 1 depend on it.
        itemViews = new ItemHolder[5];
        itemViews[0] = new ItemHolder(findViewById(R.id.one));
        itemViews[1] = new ItemHolder(findViewById(R.id.two));
        itemViews[2] = new ItemHolder(findViewById(R.id.three));
        itemViews[3] = new ItemHolder(findViewById(R.id.four));
        itemViews[4] = new ItemHolder(findViewById(R.id.five));
        bindItemClicks(itemViews);

        // Slides the panel in from one full own-height below to its resting place over 300 ms.
        TranslateAnimation enterAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f
        );
        enterAnimation.setDuration(300);
        findViewById(R.id.main_layout).setAnimation(enterAnimation);
        // This listener only records the click, but having one makes the panel consume its own
        // taps.
        findViewById(R.id.main_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        enterAnimation.start();

        // Reverse of the enter slide, from the resting place to one own-height down. setFillAfter
        // keeps the panel at the end position until the real finish runs, so it does not jump
        // back.
        slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f
        );
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // Calls the superclass finish directly; calling this.finish would find
                // slideAnimation again and start another slide.
                VoiceBuyActivity.super.finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(300);

        explainText = (TextView) findViewById(R.id.explain);
        remainPriceText = (TextView) findViewById(R.id.remain_price);
        remainFreeCoinText = (TextView) findViewById(R.id.remain_free_coin);
        priceText = (TextView) findViewById(R.id.price_content);

        confirmText = (TextView) findViewById(R.id.comfirm);
        // Confirm, refresh and content-link taps are forwarded to the presenter without any local
        // state change.
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getPresenter().onConfirmClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getPresenter().refresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        contentLinkText = (TextView) findViewById(R.id.tv_content);
        contentLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getPresenter().onContentClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        freeContentView = findViewById(R.id.free_content);
        cannotTipText = (TextView) findViewById(R.id.cannot_tip);
        mainContentView = findViewById(R.id.main_content);
    }

    @Override
    public void setAnimationDuration(long duration) {
        // Only the exit slide takes this duration; the enter slide keeps its fixed 300 ms.
        if (slideAnimation != null) {
            slideAnimation.setDuration(duration);
        }
    }

    @Override
    public void setPriceContent(CharSequence content) {
        // Null content leaves the previous price text in place.
        if (priceText != null && content != null) {
            priceText.setText(content);
        }
    }

    /**
     * Wraps one slot view: the name text, which also carries the bound item as its tag, and a
     * discount label.
     */
    public static class ItemHolder {
        public TextView contentText;
        public LeanTextView discountText;

        public ItemHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.content);
            discountText = (LeanTextView) view.findViewById(R.id.discount);
        }

        public void bind(ProtocolData.Response_112_MulityWMLInfo data) {
            setName(data.Name);
            setDiscount(data.DisCountStr);

            contentText.setTag(data);
        }

        public void setName(String value) {
            contentText.setText(value);
        }

        /**
         * Hides the discount label for a null or empty value, so slots without a discount show
         * only the name.
         */
        public void setDiscount(String value) {
            discountText.setText(value);

            if (TextUtils.isEmpty(value)) {
                discountText.setVisibility(View.GONE);
            } else {
                discountText.setVisibility(View.VISIBLE);
            }
        }
    }
}
