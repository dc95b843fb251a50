/*
 * Shows the gender choice of the guide and saves the tapped option to preferences, then asks a
 * PageListener host to switch to mode 1. The preference keys are shared with
 * AccountPreBindFragment, which writes the same gender keys from the session's sex. Each creation
 * of the fragment also marks the first-entry key true.
 */
package com.tormelin.common.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.launch.PageListener;

import com.tormelin.R;
import com.tormelin.frame.fragment.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;
import prefs.PreferencesStore;

/**
 * 引导页：性别选择Fragment
 */
public class GenderGuideFragment extends BaseFragment<GenderGuideFragment.GenderViewHolder> implements View.OnClickListener {
    
    // 性别常量
    public static final int MALE = 1;      // 男
    /**
     * These values go into preferences unchanged, so the stored gender is 1, 2 or 3 when it comes
     * from this screen.
     */
    public static final int FEMALE = 2;   // 女
    public static final int UNKNOWN = 3;  // 不明
    
    // 偏好设置 Key
    public static final String KEY_GENDER_FIRST_TAG = "is_gender_first_tag";
    /**
     * AccountPreBindFragment writes this key and the tag key too, using the session's sex instead
     * of a tapped option.
     */
    public static final String KEY_FIRST_SELECT_GENDER = "first_select_gender";
    public static final String KEY_IS_FIRST_IN = "is_first_in";
    
    @Override
    public int getLayoutId() {
        return R.layout.first_gender_select_layout;
    }

    @Override
    public GenderViewHolder createViewBinding(View view) {
        GenderViewHolder holder = new GenderViewHolder(view);
        holder.manView.setOnClickListener(this);
        holder.womanView.setOnClickListener(this);
        holder.unknownView.setOnClickListener(this);
        return holder;
    }
    
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        getActivity();
        // Marks the tapped option as selected before the choice is saved.
        v.setSelected(true);
        int id = v.getId();
        if (id == R.id.man) {
            // Clicks always pass true for the first-time tag.
            saveGenderSelection(MALE, true);
        } else if (id == R.id.woman) {
            saveGenderSelection(FEMALE, true);
        } else if (id == R.id.bt_unknow) {
            saveGenderSelection(UNKNOWN, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
    /**
     * 保存性别选择
     */
    public final void saveGenderSelection(int gender, boolean isFirstTag) {
        // Tapping woman, for example, stores 2 under the gender key and true under the tag key,
        // then requests mode 1.
        PreferencesStore preferencesStore = PreferenceHelper.edit();
        preferencesStore.putInt(KEY_FIRST_SELECT_GENDER, gender);
        preferencesStore.putBoolean(KEY_GENDER_FIRST_TAG, isFirstTag);

        // 通知Activity切换模式
        FragmentActivity activity = getActivity();
        // The preferences are written first, so a host that is not a PageListener still gets the
        // saved values but no page change.
        if (activity instanceof PageListener) {
            ((PageListener) activity).onModeChanged(1);
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记录首次进入标记
        PreferencesStore preferencesStore = PreferenceHelper.edit();
        // Written on every onCreate, including when the fragment is created again.
        preferencesStore.putBoolean(KEY_IS_FIRST_IN, true);
    }
    
    public static class GenderViewHolder implements BaseFragment.FragmentViewState {
        public View womanView;
        public View manView;
        public View unknownView;

        /**
         * Each option view is looked up once by its id and later wired to the fragment's click
         * handler.
         */
        public GenderViewHolder(View view) {
            this.womanView = view.findViewById(R.id.woman);
            this.manView = view.findViewById(R.id.man);
            this.unknownView = view.findViewById(R.id.bt_unknow);
        }
    }
}
