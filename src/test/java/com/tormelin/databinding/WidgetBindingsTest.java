package com.tormelin.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.ApplicationInit;
import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
public class WidgetBindingsTest {

    private static LayoutInflater inflater() {
        return LayoutInflater.from(RuntimeEnvironment.getApplication());
    }

    @Test
    public void bindingsInflateTheWheelRoundImageAndIndicatorViews() {
        UsereditWheelTimeBinding wheels = UsereditWheelTimeBinding.inflate(inflater());
        assertEquals(R.id.id_year, wheels.yearWheel.getId());
        assertSame(wheels.getRoot(), wheels.dayWheel.getParent());

        VoiceRewardRankLayoutBinding rank = VoiceRewardRankLayoutBinding.inflate(inflater());
        rank.imgHead.setCircle(true);
        assertTrue(rank.imgHead.isOval());

        ItemFormStyle80Binding banner = ItemFormStyle80Binding.inflate(inflater());
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(android.view.View view, Object object) {
                return view == object;
            }
        });
        banner.indicator.setViewPager(pager);
        banner.indicator.measure(0, 0);
        // three dots of 6 dp with gaps of 6 dp between them
        float density = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        assertEquals((int) (30 * density + 1), banner.indicator.getMeasuredWidth());
    }

    @Test
    public void aBindingWithTheRefreshLayoutInflates() {
        // the refresh layout library must be one built on androidx, not on the support library
        ActExchangeLayoutBinding exchange = ActExchangeLayoutBinding.inflate(inflater());
        assertEquals(R.id.refresh_group, exchange.refreshGroup.getId());
        assertSame(exchange.refreshGroup, exchange.exchangeList.getParent());
    }

    @Test
    public void theTypesetAndCommentScreensLayoutsInflateWithTheirSeekAndRatingBars() {
        // SettingTypeSet and CommentActivity set these layouts as their content; the typeset
        // layout's scale bars size themselves from the app's context
        ApplicationInit.appContext = RuntimeEnvironment.getApplication();
        TypesetLayoutBinding typeset = TypesetLayoutBinding.inflate(inflater());
        ApplicationInit.appContext = null;
        assertEquals(R.id.seekbar_padding_top, typeset.seekbarPaddingTop.getId());

        CommentBinding comment = CommentBinding.inflate(inflater());
        comment.ratingBar.setRating(4);
        assertEquals(4, (int) comment.ratingBar.getRating());
    }
}
