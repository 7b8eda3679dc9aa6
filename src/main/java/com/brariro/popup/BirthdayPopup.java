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
import com.brariro.view.PickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Year, month and day wheels for the birthday. items.get(0) is the birthday shown now, such as
 * "1995年10月2日"; the chosen date is read back in the same form through getDate. Confirm
 * (confirmText) and cancel (bt_cancel) share the caller's click listener.
 */
public class BirthdayPopup extends BaseActionPopup {

	private LinearLayout contentLayout;
	private PickerView yearPicker;
	private PickerView monthPicker;
	private PickerView dayPicker;
	private Button cancelButton;
	private Button confirmButton;

	/** Labels of the chosen wheels ("1995年", "10月", "2日"), written by the wheel listeners. */
	String selectedYear;
	String selectedMonth;
	String selectedDay;
	private String date;

	public BirthdayPopup(Activity activity, OnClickListener listener, List<String> items) {
		super(activity, listener, items);
	}

	private static int number(String label) {
		return Integer.parseInt(label.substring(0, label.length() - 1));
	}

	@Override
	protected void onInitialize() {
		int year = 1995, month = 10, day = 2;
		Matcher matcher = Pattern.compile("(\\d+)\\D+(\\d+)\\D+(\\d+)").matcher(items.get(0));
		if (matcher.find()) {
			year = Integer.parseInt(matcher.group(1));
			month = Integer.parseInt(matcher.group(2));
			day = Integer.parseInt(matcher.group(3));
		}
		List<String> years = new ArrayList<String>();
		for (int i = 1950; i <= Calendar.getInstance().get(Calendar.YEAR); i++) {
			years.add(i + "年");
		}
		int yearIndex = Math.max(0, Math.min(year - 1950, years.size() - 1));
		yearPicker.setData(years, yearIndex);
		selectedYear = years.get(yearIndex);
		List<String> months = new ArrayList<String>();
		for (int i = 1; i <= 12; i++) {
			months.add(i + "月");
		}
		int monthIndex = Math.max(0, Math.min(month - 1, 11));
		monthPicker.setData(months, monthIndex);
		selectedMonth = months.get(monthIndex);
		selectedDay = Math.max(1, day) + "日";
		updateDays(0);
		updateSelectedDate();
	}

	/**
	 * Refills the day wheel for the chosen year and month, keeping the chosen day where it still
	 * exists. changed 1 is the year wheel, which alters the days only in February; 2 the month.
	 */
	final void updateDays(int changed) {
		int month = number(selectedMonth);
		if (changed == 1 && month != 2) {
			return;
		}
		int count = DateUtils2.getDaysInMonth(number(selectedYear), month);
		List<String> days = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			days.add(i + "日");
		}
		int dayIndex = Math.min(number(selectedDay), count) - 1;
		dayPicker.setData(days, dayIndex);
		selectedDay = days.get(dayIndex);
	}

	final void updateSelectedDate() {
		date = selectedYear + selectedMonth + selectedDay;
	}

	public String getDate() {
		return date;
	}

	@Override
	protected View createView() {
		rootView = View.inflate(AndroidUtils.getAppContext(),
				R.layout.popup_window_date_of_birth_select, null);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_date_of_birth);
		yearPicker = (PickerView) rootView.findViewById(R.id.year_picker);
		monthPicker = (PickerView) rootView.findViewById(R.id.month_picker);
		dayPicker = (PickerView) rootView.findViewById(R.id.day_picker);
		confirmButton = (Button) rootView.findViewById(R.id.confirmText);
		cancelButton = (Button) rootView.findViewById(R.id.bt_cancel);
		return rootView;
	}

	@Override
	protected void bindListeners() {
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		yearPicker.setOnSelectListener(new YearListener(this));
		monthPicker.setOnSelectListener(new TitleListener(this));
		dayPicker.setOnSelectListener(new NameListener(this));
	}

	/**
	 * Only a release above the panel's top edge dismisses. Every event is consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		final int top = contentLayout.getTop();
		final int y = (int) ev.getY();
		if (ev.getAction() == MotionEvent.ACTION_UP && y < top) {
			dismiss();
		}
		return true;
	}
}
