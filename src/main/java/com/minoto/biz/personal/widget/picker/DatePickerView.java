/*
 * Shows a date as three LoopView wheels and keeps the day wheel matched to the chosen year and
 * month. The year wheel lists minYear to maxYear, so a year is minYear plus its index, and months
 * and days are their index plus one. Each change of year or month rebuilds the day list through
 * updateDays, whether it comes from a drag or a setter. The setters call it themselves because
 * setCurrentPosition notifies nobody.
 */
package com.minoto.biz.personal.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.minoto.biz.personal.databinding.QlovePersonalDatePickerViewBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Picks a date with three wheels: year (between the min and max year), month, and the days of
 * that month. Months and days are counted from 1.
 */
public class DatePickerView extends LinearLayout {
    private final QlovePersonalDatePickerViewBinding binding;
    private int minYear = 1900;
    /**
     * Set from the device's current year once, when the view is built.
     */
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR);

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        binding = QlovePersonalDatePickerViewBinding.inflate(LayoutInflater.from(context), this);
        // Months go in before updateYears runs, so the first updateDays reads a valid month index.
        binding.pickerMonth.setItems(numbers(1, 12, "月"));
        binding.pickerYear.setListener(index -> updateDays());
        binding.pickerMonth.setListener(index -> updateDays());
        updateYears();
    }

    public void setMinYear(int minYear) {
        // The year is read under the old minYear before the range changes, and selectYear then
        // clamps it into the new range.
        int year = getSelectedYear();
        this.minYear = minYear;
        updateYears();
        selectYear(year);
    }

    public void setMaxYear(int maxYear) {
        int year = getSelectedYear();
        this.maxYear = maxYear;
        updateYears();
        selectYear(year);
    }

    public void setSelectedDate(long millis) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(millis);
        selectYear(calendar.get(Calendar.YEAR));
        binding.pickerMonth.setCurrentPosition(calendar.get(Calendar.MONTH));
        updateDays();
        // The day comes last because setCurrentPosition ignores an index past the list. Day 31
        // would be dropped if the day wheel still held a 30-day month.
        binding.pickerDay.setCurrentPosition(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public int getSelectedYear() {
        return minYear + binding.pickerYear.getSelectedItem();
    }

    public int getSelectedMonth() {
        return binding.pickerMonth.getSelectedItem() + 1;
    }

    public int getSelectedDay() {
        return binding.pickerDay.getSelectedItem() + 1;
    }

    /** The start of the day written "yyyy-MM-dd" (one-digit months and days too); 0 if unreadable. */
    public long getLongFromyyyyMMdd(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private void selectYear(int year) {
        // Clamps into the range: 1850 with minYear 1900 selects index 0, which is year 1900.
        binding.pickerYear.setCurrentPosition(Math.max(minYear, Math.min(maxYear, year)) - minYear);
        updateDays();
    }

    private void updateYears() {
        binding.pickerYear.setItems(numbers(minYear, maxYear, "年"));
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.clear();
        calendar.set(getSelectedYear(), getSelectedMonth() - 1, 1);
        // clear() drops the current time, so only the year, month and day 1 are set.
        // getActualMaximum then gives the month's length, e.g. 29 for February 2024. LoopView
        // keeps the old index clamped, so day 31 becomes day 29.
        binding.pickerDay.setItems(numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
