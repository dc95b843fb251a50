/*
 * Bottom popup with two wheel pickers, one for years from MIN_YEAR to the current year and one for
 * the twelve month names from R.array.title_months. The constructor stores the preselected year
 * and month and then fills the pickers, so the fields and monthNames must be set before
 * initPickers runs. Cancel only dismisses. Complete turns the picker positions back into a year
 * and a 1-based month, passes them with the month's name to the listener if there is one, then
 * dismisses.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tormelin.R;
import com.tormelin.frame.window.BottomPopupWindow;
import com.tormelin.wheel.widget.PickerView;

import app.util.ResourceExtractor;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends BottomPopupWindow<DatePickerDialog.DatePickerViewHolder> {

    /**
     * monthString is the entry of title_months at the picked month's position.
     */
    public interface OnDatePickListener {
        /**
         * @param year
         * @param month 1-12
         */
        void onPick(int year, int month, String monthString);
    }

    public final int selectedYear;
    public final int selectedMonth;
    public static final int MIN_YEAR = 1900;
    public final OnDatePickListener listener;
    public String[] monthNames;

    public DatePickerDialog(Context context, OnDatePickListener listener) {
        // Passing -1 for both makes initPickers preselect the current year and month.
        this(context, -1, -1, listener);
    }

    public DatePickerDialog(Context context, int year, int month, OnDatePickListener listener) {
        super(context, null);
        // Loaded before initPickers, which reads the first 12 entries; the array needs at least 12
        // names.
        monthNames = ResourceExtractor.getStringArray2(R.array.title_months);
        this.selectedYear = year;
        this.selectedMonth = month;
        this.listener = listener;
        // Relies on bind having set yearPicker and monthPicker before this call.
        getViewHolder().initPickers();
    }

    @Override
    public View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_date_picker, null);
    }

    @Override
    public DatePickerViewHolder createViewHolder() {
        return new DatePickerViewHolder();
    }

    public class DatePickerViewHolder implements BottomPopupWindow.BottomPopupViewHolder {

        public PickerView yearPicker;
        public PickerView monthPicker;
        public View cancelButton;
        public View completeButton;

        @Override
        public void bind(View contentView) {
            yearPicker = contentView.findViewById(R.id.picker_year);
            monthPicker = contentView.findViewById(R.id.picker_month);
            cancelButton = contentView.findViewById(R.id.btn_cancel);
            completeButton = contentView.findViewById(R.id.btn_complete);

            cancelButton.setOnClickListener(v -> dismiss());

            completeButton.setOnClickListener(v -> {
                // Year positions are offsets from MIN_YEAR, so position 100 gives 2000. Month
                // positions are 0-based, so 0 gives January = 1.
                int year = yearPicker.getSelectedPosition() + MIN_YEAR;
                int month = monthPicker.getSelectedPosition() + 1;

                if (listener != null) {
                    listener.onPick(year, month, monthNames[monthPicker.getSelectedPosition()]);
                }
                dismiss();
            });
        }

        public void initPickers() {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so it can be used directly as a picker position.
            int currentMonth = calendar.get(Calendar.MONTH);

            // 填充年份数据
            ArrayList<String> years = new ArrayList<>();
            // Ends at the current year, so there are currentYear-1899 entries.
            for (int y = MIN_YEAR; y <= currentYear; y++) {
                years.add(String.valueOf(y));
            }
            yearPicker.setData(years);

            // 设置默认选中年份
            if (selectedYear >= MIN_YEAR) {
                yearPicker.setSelected(selectedYear - MIN_YEAR);
            } else {
                yearPicker.setSelected(currentYear - MIN_YEAR);
            }

            // 填充月份数据
            ArrayList<String> months = new ArrayList<>();
            for (int m = 1; m <= 12; m++) {
                months.add(monthNames[m - 1]);
            }
            monthPicker.setData(months);

            // 设置默认选中月份
            if (selectedMonth > 0) {
                // selectedMonth is 1-based, so 3 selects position 2.
                monthPicker.setSelected(selectedMonth - 1);
            } else {
                monthPicker.setSelected(currentMonth);
            }
        }
    }
}
