/*
 * Builds a three-wheel picker for a date in the coming days, an hour and a five-minute step, and
 * keeps a formatted result string in step with the wheels. Initialization fills each PickerView
 * and stores its default label in date, hour and minute. The three listener classes in this
 * package overwrite those fields on each selection and call updateResult. All three fields must be
 * set before result is built, and createView must have assigned the pickers before onInitialize
 * fills them.
 */
package com.brariro.popup;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brariro.R;
import com.brariro.base.BaseActionPopup;
import com.brariro.utils.AndroidUtils;
import com.brariro.utils.DateUtils2;
import com.brariro.utils.TimeUtils;
import com.brariro.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class DateTimePickerPopup extends BaseActionPopup {

    private LinearLayout contentLayout;

    private PickerView datePicker;
    private PickerView hourPicker;
    private PickerView minutePicker;

    /**
     * Package-visible so the picker listeners can write the chosen labels directly.
     */
    String date;
    String hour;
    String minute;
    /**
     * Captured in GMT+8 by initDates; dateYear uses year and firstMonth to put a year on the
     * chosen date.
     */
    private int year;
    private int firstMonth;

    private Button cancelButton;
    private Button confirmButton;

    private String result;

    public DateTimePickerPopup(Activity context, OnClickListener clickListener) {
        super(context, clickListener);
    }

    /** A January date listed from December falls in the next year. */
    private int dateYear() {
        return firstMonth == 12 && date.startsWith("1月") ? year + 1 : year;
    }

    /**
     * For example, date "M月D日 W", hour "09 时" and minute "05 分" give "<year>年M月D日 W 09:05",
     * because " 时" becomes a colon and " 分" is removed.
     */
    final void updateResult() {
        result = dateYear() + "年" + date + " " + hour.replace(" 时", ":")
                + minute.replace(" 分", "");
    }

    private void initDates() {
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
        calendar.setTimeZone(timeZone);
        year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        firstMonth = month;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        List<String> dateList = new ArrayList<String>();
        StringBuilder dateStr = new StringBuilder();
        // Counts the entries added. Each branch returns once the count passes 7, so the list ends
        // with 8 entries, starting with today.
        int dateListSize = 0;
        int curYear = year;
        // collect upcoming dates until enough entries exist
        while (dateListSize < 7) {
            for (int curMonth = month; curMonth <= 12; ++curMonth) {
                dateStr.append(curMonth + "月");
                if (curMonth == month) {
                    // Only the starting month begins at today's day; every later month starts at
                    // day 1 in the loop below.
                    for (int curDay = day; curDay <= DateUtils2
                            .getDaysInMonth(curYear, month); ++curDay) {
                        dateStr.append(curDay + "日");
                        // The weekday is looked up from "<curYear>年M月D日", so days after the year
                        // turns are looked up in the following year.
                        dateStr.append(" " + DateUtils2.getChineseWeekday(curYear + "年"
                                + dateStr.toString()));
                        dateList.add(dateStr.toString());
                        // Cuts the builder back to the month prefix, so the next day reuses it:
                        // "M月" is 2 characters for months 1 to 9 and 3 for months 10 to 12.
                        dateStr.setLength((curMonth < 10) ? 2 : 3);
                        ++dateListSize;
                        if (dateListSize > 7) {
                            // Index 1, the day after today, becomes the default selection and the
                            // initial date.
                            datePicker.setData(dateList, 1);
                            date = (String) dateList.get(1);
                            return;
                        }

                    }

                    // Clears the prefix before moving to the next month.
                    dateStr.setLength(0);
                    continue;
                }
                for (int curDay = 1; curDay <= DateUtils2.getDaysInMonth(curYear,
                        month); ++curDay) {
                    dateStr.append(curDay + "日");
                    dateStr.append(" " + DateUtils2.getChineseWeekday(curYear + "年"
                            + dateStr.toString()));
                    dateList.add(dateStr.toString());
                    dateStr.setLength((curMonth < 10) ? 2 : 3);
                    ++dateListSize;
                    if (dateListSize > 7) {
                        datePicker.setData(dateList, 1);
                        date = (String) dateList.get(1);
                        return;
                    }
                }

                dateStr.setLength(0);
            }
            // After December the scan resumes at January 1 of the next year.
            month = 1;
            day = 1;
            ++curYear;
        }

        datePicker.setData(dateList, 1);
        date = (String) dateList.get(1);
    }

    private void initHours() {
        List<String> hours = new ArrayList<String>();
        for (int i = 0; i < 24; ++i) {
            if (i < 10)
                hours.add("0" + i + " 时");
            else {
                hours.add(i + " 时");
            }
        }

        // Defaults to the hour after TimeUtils.getHour(); for example, 23 wraps to index 0, which
        // is "00 时".
        int index = (TimeUtils.getHour() + 1) % 24;
        hourPicker.setData(hours, index);
        hour = ((String) hours.get(index));
    }

    private void initMinutes() {
        List<String> minutes = new ArrayList<String>();
        // Twelve five-minute steps; only 0 and 5 need a leading zero, which gives "00 分" and "05
        // 分".
        for (int i = 0; i < 12; ++i) {
            if (i < 2)
                minutes.add("0" + i * 5 + " 分");
            else {
                minutes.add(i * 5 + " 分");
            }
        }

        // Defaults to the step after the current minute: 37 gives 37/5+1 = 8, which is "40 分", and
        // 57 gives 12 % 12 = 0, which is "00 分".
        int index = (TimeUtils.getMinute() / 5 + 1) % 12;
        minutePicker.setData(minutes, index);
        minute = ((String) minutes.get(index));
    }

    private void initValues() {
        initDates();
        initHours();
        initMinutes();
        // Same format as updateResult, applied once all three defaults exist.
        result = dateYear() + "年" + date + " " + hour.replace(" 时", ":")
                + minute.replace(" 分", "");
    }

    @Override
    protected void onInitialize() {
        super.onInitialize();
        initValues();
    }

    @Override
    protected View createView() {
        rootView = View.inflate(AndroidUtils.getAppContext(),
                R.layout.popup_window_time_select, null);
        // The field named cancelButton holds R.id.positive and confirmButton holds
        // R.id.btn_confirm; the shared click listener sees these ids.
        cancelButton = (Button) rootView.findViewById(R.id.positive);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        datePicker = (PickerView) rootView.findViewById(R.id.month_picker);
        hourPicker = (PickerView) rootView.findViewById(R.id.hour_picker);
        minutePicker = (PickerView) rootView.findViewById(R.id.minute_picker);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_picker);
        return rootView;
    }

    @Override
    protected void bindListeners() {
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        datePicker
                .setOnSelectListener(new MonthPickerListener(this));
        hourPicker.setOnSelectListener(new HourPickerListener(this));
        minutePicker
                .setOnSelectListener(new MinutePickerListener(this));
    }

    public String getResult() {
        return result.trim();
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int top = contentLayout.getTop();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            // 1 is MotionEvent.ACTION_UP. Only a release above the panel's top dismisses; there is
            // no bottom-edge test here.
            case 1:
                if (y < top)
                    dismiss();
        }

        // All events are consumed whether or not the popup closes.
        return true;
    }

}
