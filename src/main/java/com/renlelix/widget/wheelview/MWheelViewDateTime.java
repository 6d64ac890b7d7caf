/*
 * A picker view that shows seven scroll wheels (year, month, day, weekday, AM/PM, 12-hour hour and
 * minute) and keeps a Calendar in step with them. Each wheel is backed by a list of
 * WheelItemEntity and a WheelTextAdapter, and the matching selected*Position field records which
 * entry is chosen. The constructor fills every list from the current time. The resetCalendar
 * overloads all go through resetAllData to move every wheel to a given moment. onEndFling stores a
 * wheel's new position after a user scroll, refits the day list to the month, recomputes the
 * weekday and rebuilds the stored Calendar; the getSelected* getters read the values back, and
 * showDateTimeDialog hosts the view in a bottom dialog that hands it to a listener on dismiss.
 */
package com.renlelix.widget.wheelview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renlelix.widget.wheelview.base.MWheelView;
import com.renlelix.widget.wheelview.base.TosGallery;
import com.renlelix.widget.wheelview.base.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Registers itself as end-of-fling listener on all seven wheels, so every scroll that settles
 * funnels into onEndFling below.
 */
public class MWheelViewDateTime extends LinearLayout implements TosGallery.OnEndFlingListener {


    /**
     * Both bounds are inclusive, and the last is twenty years past the current one. A year's
     * position is the year minus START_YEAR.
     */
    public static final int START_YEAR = 2000, END_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 20;

    /**
     * Only its length, twelve, is used: it bounds the month loop in the constructor, while the
     * wheel labels themselves are numeric.
     */
    public static final String[] MONTHS_EN = new String[]{"January", "February", "March",
            "April", "May", "June", "July", "August", "September", "October", "November",
            "December"};
    /**
     * Shared by formatCalendar and getCalendar(String); it carries minutes but no seconds, so a
     * parsed string such as 2024-03-05 15:07 yields a Date with zero seconds.
     */
    public final static SimpleDateFormat DATE_FORMAT_DATE_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Weekday labels in Monday-first order; the index is the getWeekDayNum_1_7 result minus one.
     */
    public static final String[] DAYS_WEEK = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Indexed by zero-based month; the February entry is replaced by 28 or 29 through isLeapYear
     * at every place this table is read.
     */
    public static final int[] DAYS_PER_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Each list is the data set of one adapter built in the constructor, so lists are cleared and
     * refilled in place rather than replaced, and the adapter is notified afterwards.
     */
    private ArrayList<WheelItemEntity> mMonthsDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mYearsDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mDayDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mDayOfWeekDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mAmPmDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mHourDataList = new ArrayList<>();
    private ArrayList<WheelItemEntity> mMinuteDataList = new ArrayList<>();
    /**
     * Holds the last moment given to resetAllData or rebuilt from the wheels by onEndFling; read
     * through getCalendar, which creates it for the current time when still null.
     */
    private Calendar calendar;

    /**
     * Zero-based indexes into the matching lists; the getters return the entry at that index and
     * fall back to the calendar when the position is past the list end.
     */
    private int selectedYearPosition = 0, selectedMonthPosition = 0, selectedDayPosition = 0,
            selectedDayOfWeekPosition = 0, selectedAmPmPosition = 0,
            selectedHourPosition = 0, selectedMinutePosition = 0;
    private MWheelView mWheelViewYear, mWheelViewMonth, mWheelViewDay, mWheelViewDayOfWeek, mWheelViewAmPm, mWheelViewHour, mWheelViewMinute;
    private WheelTextAdapter mWheelViewYearAdapter;
    private WheelTextAdapter mWheelViewMonthAdapter;
    private WheelTextAdapter mWheelViewDayAdapter;
    private WheelTextAdapter mWheelViewDayOfWeekAdapter;
    private WheelTextAdapter mWheelViewAmPmAdapter;
    private WheelTextAdapter mWheelViewHourAdapter;
    private WheelTextAdapter mWheelViewMinuteAdapter;

    public MWheelViewDateTime(Context context) {
        this(context, null);
    }

    public MWheelViewDateTime(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout, wires every wheel to this view and gives each its own adapter before
     * filling the lists. The weekday wheel has scrolling disabled, so its position is set by code
     * only.
     */
    public MWheelViewDateTime(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.wheel_date_time, this);
        mWheelViewYear = (MWheelView) view.findViewById(R.id.mWheelViewYear);
        mWheelViewMonth = (MWheelView) view.findViewById(R.id.mWheelViewMonth);
        mWheelViewDay = (MWheelView) view.findViewById(R.id.mWheelViewDay);
        mWheelViewDayOfWeek = (MWheelView) view.findViewById(R.id.mWheelViewDayOfWeek);
        mWheelViewAmPm = (MWheelView) view.findViewById(R.id.mWheelViewAmPm);
        mWheelViewHour = (MWheelView) view.findViewById(R.id.mWheelViewHour);
        mWheelViewMinute = (MWheelView) view.findViewById(R.id.mWheelViewMinute);
        mWheelViewYear.setOnEndFlingListener(this);
        mWheelViewMonth.setOnEndFlingListener(this);
        mWheelViewDay.setOnEndFlingListener(this);
        mWheelViewDayOfWeek.setOnEndFlingListener(this);
        mWheelViewAmPm.setOnEndFlingListener(this);
        mWheelViewHour.setOnEndFlingListener(this);
        mWheelViewMinute.setOnEndFlingListener(this);

        mWheelViewYear.setSoundEffectsEnabled(true);
        mWheelViewMonth.setSoundEffectsEnabled(true);
        mWheelViewDay.setSoundEffectsEnabled(true);
        mWheelViewDayOfWeek.setSoundEffectsEnabled(true);
        mWheelViewAmPm.setSoundEffectsEnabled(true);
        mWheelViewHour.setSoundEffectsEnabled(true);
        mWheelViewMinute.setSoundEffectsEnabled(true);

        mWheelViewDayOfWeek.setDisableScroll(true);

        mWheelViewYearAdapter = new WheelTextAdapter(context, mYearsDataList);
        mWheelViewYear.setAdapter(mWheelViewYearAdapter);

        mWheelViewMonthAdapter = new WheelTextAdapter(context, mMonthsDataList);
        mWheelViewMonth.setAdapter(mWheelViewMonthAdapter);

        mWheelViewDayAdapter = new WheelTextAdapter(context, mDayDataList);
        mWheelViewDay.setAdapter(mWheelViewDayAdapter);

        mWheelViewDayOfWeekAdapter = new WheelTextAdapter(context, mDayOfWeekDataList);
        mWheelViewDayOfWeek.setAdapter(mWheelViewDayOfWeekAdapter);
        mWheelViewAmPmAdapter = new WheelTextAdapter(context, mAmPmDataList);
        mWheelViewAmPm.setAdapter(mWheelViewAmPmAdapter);

        mWheelViewHourAdapter = new WheelTextAdapter(context, mHourDataList);
        mWheelViewHour.setAdapter(mWheelViewHourAdapter);
        mWheelViewMinuteAdapter = new WheelTextAdapter(context, mMinuteDataList);
        mWheelViewMinute.setAdapter(mWheelViewMinuteAdapter);
        // The blocks run in this order because the day block reads selectedYearPosition and
        // selectedMonthPosition set by the two before it. An exception while filling is printed,
        // and the lists keep whatever was added up to that point.
        try {

            // year
            {
                mYearsDataList.clear();
                // This first getCalendar() call creates the calendar for the current time through
                // resetCalendar, which also runs resetAllData while the lists are still empty;
                // every list is refilled by the blocks below regardless.
                int year = getCalendar().get(Calendar.YEAR);
                for (int yearAt = START_YEAR; yearAt <= END_YEAR; yearAt++) {
                    mYearsDataList.add(new WheelItemEntity(yearAt, String.format(Locale.getDefault(), "%04d年", yearAt), yearAt == year));
                }
                mWheelViewYearAdapter.notifyDataSetChanged();
                // Position is the offset from START_YEAR, so 2024 lands at position 24. The
                // adapter is notified before setSelection so the wheel already holds the entries
                // when the selection is applied.
                selectedYearPosition = year - START_YEAR;
                mWheelViewYear.setSelection(selectedYearPosition);
            }
            // month
            {
                mMonthsDataList.clear();
                int month = getCalendar().get(Calendar.MONTH);
                // Keeps the month usable as a zero-based index, as it also indexes DAYS_PER_MONTH
                // in the day block.
                if (month < 0 || month > 11) {
                    month = 0;
                }
                for (int monthAt = 0; monthAt < MONTHS_EN.length; monthAt++) {
                    // Values are 1-based while positions stay 0-based, so position 2 holds value
                    // 3.
                    mMonthsDataList.add(new WheelItemEntity(monthAt + 1, String.format(Locale.getDefault(), "%02d月", monthAt + 1), monthAt == month));
                }
                mWheelViewMonthAdapter.notifyDataSetChanged();
                selectedMonthPosition = month;
                mWheelViewMonth.setSelection(selectedMonthPosition);
            }

            // day
            {
                mDayDataList.clear();
                int day_current = getCalendar().get(Calendar.DAY_OF_MONTH);
                // Month length comes from the month chosen just above; in February the leap test
                // picks 29 for 2024 and 28 for 2023.
                int newDay = DAYS_PER_MONTH[selectedMonthPosition];
                if (1 == selectedMonthPosition) {
                    if (isLeapYear(selectedYearPosition + START_YEAR)) {
                        newDay = 29;
                    } else {
                        newDay = 28;
                    }
                }
                for (int dayAt = 1; dayAt <= newDay; dayAt++) {
                    mDayDataList.add(new WheelItemEntity(dayAt, String.format(Locale.getDefault(), "%02d日", dayAt), dayAt == day_current));
                }
                mWheelViewDayAdapter.notifyDataSetChanged();
                // Day values start at 1, so the 15th sits at position 14.
                selectedDayPosition = day_current - 1;
                mWheelViewDay.setSelection(selectedDayPosition);
            }

            // day of week
            {
                mDayOfWeekDataList.clear();
                int dayOfWeek = getCalendar().get(Calendar.DAY_OF_WEEK);
                // Converted to Monday=1 through Sunday=7 so that, minus one, it indexes DAYS_WEEK;
                // a Sunday lands at position 6.
                dayOfWeek = getWeekDayNum_1_7(dayOfWeek);
                for (int dayOfWeekAt = 0; dayOfWeekAt < DAYS_WEEK.length; dayOfWeekAt++) {
                    mDayOfWeekDataList.add(new WheelItemEntity(dayOfWeekAt + 1, DAYS_WEEK[dayOfWeekAt], dayOfWeekAt == dayOfWeek - 1));
                }
                mWheelViewDayOfWeekAdapter.notifyDataSetChanged();
                selectedDayOfWeekPosition = dayOfWeek - 1;
                mWheelViewDayOfWeek.setSelection(selectedDayOfWeekPosition);
            }

            // am-pm
            {
                mAmPmDataList.clear();
                // Position 0 is the AM item and position 1 the PM item; isSelectedIsAm relies on
                // value 0 meaning AM.
                int hourOfDay = getCalendar().get(Calendar.AM_PM);
                boolean isAm = hourOfDay == Calendar.AM;
                mAmPmDataList.add(new WheelItemEntity(0, "上午", isAm));
                mAmPmDataList.add(new WheelItemEntity(1, "下午", !isAm));
                mWheelViewAmPmAdapter.notifyDataSetChanged();
                selectedAmPmPosition = isAm ? 0 : 1;
                mWheelViewAmPm.setSelection(selectedAmPmPosition);
            }

            // hour
            {
                mHourDataList.clear();
                // Calendar.HOUR is the 12-hour field, 0 to 11, so value and position coincide;
                // 15:00 gives hour 3, with PM picked in the block above.
                int hour = getCalendar().get(Calendar.HOUR);
                for (int hourAt = 0; hourAt < 12; hourAt++) {
                    mHourDataList.add(new WheelItemEntity(hourAt, String.format(Locale.getDefault(), "%02d时", hourAt), hourAt == hour));
                }
                mWheelViewHourAdapter.notifyDataSetChanged();
                selectedHourPosition = hour;
                mWheelViewHour.setSelection(selectedHourPosition);
            }

            // minute
            {
                mMinuteDataList.clear();
                int minute = getCalendar().get(Calendar.MINUTE);
                mMinuteDataList.clear();
                for (int minuteAt = 0; minuteAt < 60; minuteAt++) {
                    // Sixty entries whose value equals their position, so minute 7 sits at
                    // position 7.
                    mMinuteDataList.add(new WheelItemEntity(minuteAt, String.format(Locale.getDefault(), "%02d分", minuteAt), minuteAt == minute));
                }
                mWheelViewMinuteAdapter.notifyDataSetChanged();
                selectedMinutePosition = minute;
                mWheelViewMinute.setSelection(selectedMinutePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the calendar first, so each getCalendar() call below reads it instead of lazily
     * creating one, then moves every wheel to the matching position. Only the day list may be
     * rebuilt, through resetDaysPerMonth; the other lists keep their entries. The same calendar
     * instance is returned.
     */
    public Calendar resetAllData(Calendar calendar) {
        setCalendar(calendar);
        // year
        int year = getCalendar().get(Calendar.YEAR);
        selectedYearPosition = year - START_YEAR;
        mWheelViewYear.setSelection(selectedYearPosition);


        // month
        int month = getCalendar().get(Calendar.MONTH);
        // MONTH is 0-based; it is made 1-based for resetDaysPerMonth, and the position is taken
        // back to 0-based.
        month += 1;
        selectedMonthPosition = month - 1;
        mWheelViewMonth.setSelection(selectedMonthPosition);

        // day
        int day = getCalendar().get(Calendar.DAY_OF_MONTH);
        // Runs before the day selection below, so the day list already has the new month's length;
        // the selection it makes is then overwritten with the calendar's own day.
        this.resetDaysPerMonth(year, month);
        selectedDayPosition = day - 1;
        mWheelViewDay.setSelection(selectedDayPosition);

        // day of week
        int dayOfWeek = getWeekDayNum_1_7(getCalendar().get(Calendar.DAY_OF_WEEK));
        selectedDayOfWeekPosition = dayOfWeek - 1;
        mWheelViewDayOfWeek.setSelection(selectedDayOfWeekPosition);

        // am-pm
        int hourOfDay = getCalendar().get(Calendar.AM_PM);
        boolean isAm = hourOfDay == Calendar.AM;
        selectedAmPmPosition = isAm ? 0 : 1;
        mWheelViewAmPm.setSelection(selectedAmPmPosition);

        // hour
        int hour = getCalendar().get(Calendar.HOUR);
        selectedHourPosition = hour;
        mWheelViewHour.setSelection(selectedHourPosition);

        // minute
        int minute = getCalendar().get(Calendar.MINUTE);
        selectedMinutePosition = minute;
        mWheelViewMinute.setSelection(selectedMinutePosition);
        return getCalendar();
    }

    // 根据年和月更新天的数据与选中位置
    private int resetDaysPerMonth(int year, int month) {
        // Reads the chosen day before the list changes; the result is that day clamped to the new
        // month length. Example: the 31st with month 2 of 2023 builds 28 entries, returns 28 and
        // selects position 27.
        int day = getSelectedDay();
        // An out-of-range month falls back to January, which keeps the table index within 0 to 11.
        if (month < 1 || month > 12) {
            month = 1;
        }
        int destDaysInMonth = DAYS_PER_MONTH[month - 1];
        if (2 == month) {
            if (isLeapYear(year)) {
                destDaysInMonth = 29;
            } else {
                destDaysInMonth = 28;
            }
        }
        // 如果一致什么都别干
        if (mDayDataList.size() == destDaysInMonth) {
            // With an unchanged length, the list, the adapter and the day selection are all left
            // as they are.
            return day;
        }
        // 判断原始的day是否合理
        if (day > destDaysInMonth) {
            day = destDaysInMonth;
        }
        // Rebuilt in place so the adapter holding this list sees the new entries once notified.
        mDayDataList.clear();
        for (int i = 1; i <= destDaysInMonth; i++) {
            mDayDataList.add(new WheelItemEntity(i, String.format(Locale.getDefault(), "%02d日", i), i == day));
        }
        mWheelViewDayAdapter.notifyDataSetChanged();
        Log.e("wheeldebug", "destDaysInMonth:" + destDaysInMonth + ",newDay:" + day + ",mDayDataList:" + mDayDataList.size());
        selectedDayPosition = day - 1;
        mWheelViewDay.setSelection(selectedDayPosition);
        return day;
    }

    /**
     * Parses with DATE_FORMAT_DATE_TIME, so the text must match yyyy-MM-dd HH:mm; a mismatch
     * throws ParseException before any wheel moves.
     */
    public Calendar resetCalendar(String dateYYYY_MM_DD_HHmm) throws ParseException {
        return resetAllData(getCalendar(dateYYYY_MM_DD_HHmm));
    }

    public Calendar resetCalendar(Date date) {
        return resetAllData(getCalendar(date));
    }

    public Calendar resetCalendar(long timeInMillis) {
        return resetAllData(getCalendar(timeInMillis));
    }

    /**
     * The passed instance itself becomes the stored calendar; onEndFling later replaces the field
     * with a new instance rather than altering this one.
     */
    public Calendar resetCalendar(Calendar calendar) {
        return resetAllData(calendar);
    }

    /**
     * Month is 1-based here, as in the static getCalendar overloads; the time of day keeps the
     * current moment's values.
     */
    public Calendar resetCalendar(int year, int month, int day) {
        return resetAllData(getCalendar(year, month, day));
    }

    public Calendar resetCalendar(int year, int month, int day, int hourOfDay, int minuteOfHour) {
        return resetAllData(getCalendar(year, month, day, hourOfDay, minuteOfHour));
    }

    public Calendar resetCalendar(int year, int month, int day, int hourOfDay, int minuteOfHour, int secondOfMinute) {
        return resetAllData(getCalendar(year, month, day, hourOfDay, minuteOfHour, secondOfMinute));
    }

    // ******************************************************************************************************************//
    // Calendar more methods
    // ******************************************************************************************************************//
    public Calendar getCalendar() {
        // Lazy creation runs resetCalendar and resetAllData, and resetAllData calls setCalendar
        // before reading the field back, so this null branch is not entered again during that
        // call.
        if (null == calendar) {
            calendar = resetCalendar(System.currentTimeMillis());
        }
        return calendar;
    }

    /**
     * Stores the calendar without moving any wheel; resetAllData is the path that also updates the
     * selections.
     */
    protected void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    // ******************************************************************************************************************//
    // static methods
    // ******************************************************************************************************************//
    public static String formatCalendar(Calendar calendar) {
        // Produces text such as 2024-03-05 15:07; seconds and milliseconds are dropped.
        return DATE_FORMAT_DATE_TIME.format(calendar.getTime());
    }

    public static Calendar getCalendar(String dateyyyy_MM_dd_HHmm) throws ParseException {
        return getCalendar(DATE_FORMAT_DATE_TIME.parse(dateyyyy_MM_dd_HHmm));
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Monday as first day of the week matches the Monday-first weekday wheel; DAY_OF_WEEK
        // itself does not depend on this setting.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        return calendar;
    }

    public static Calendar getCalendar(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }

    public static Calendar getCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Month is shifted from 1-based to Calendar's 0-based MONTH. Hour, minute, second and
        // millisecond keep the values of the current moment, and under the default lenient mode
        // out-of-range values roll over, so day 31 of month 2 becomes a March date.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    public static Calendar getCalendar(int year, int month, int day, int hourOfDay, int minuteOfHour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // hourOfDay is 0 to 23; seconds and milliseconds keep the current moment's values.
        calendar.set(year, month - 1, day, hourOfDay, minuteOfHour);
        return calendar;
    }

    public static Calendar getCalendar(int year, int month, int day, int hourOfDay, int minuteOfHour,
                                       int secondOfMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // Only the milliseconds keep the current moment's value.
        calendar.set(year, month - 1, day, hourOfDay, minuteOfHour, secondOfMinute);
        return calendar;
    }

    // ******************************************************************************************************************//
    // normal methods
    // ******************************************************************************************************************//
    public int getWeekDayNum_1_7(int weekDay) {
        // Any input outside SUNDAY to SATURDAY keeps this default of 1, Monday.
        int dayOfWeek = 1;
        switch (weekDay) {
            case Calendar.SUNDAY:
                // Sunday moves from Calendar's 1 to 7, so the week runs Monday=1 through Sunday=7.
                dayOfWeek = 7;
                break;
            case Calendar.MONDAY:
                dayOfWeek = 1;
                break;
            case Calendar.TUESDAY:
                dayOfWeek = 2;
                break;
            case Calendar.WEDNESDAY:
                dayOfWeek = 3;
                break;
            case Calendar.THURSDAY:
                dayOfWeek = 4;
                break;
            case Calendar.FRIDAY:
                dayOfWeek = 5;
                break;
            case Calendar.SATURDAY:
                dayOfWeek = 6;
                break;
        }
        return dayOfWeek;
    }

    public int getSelectedYear() {
        // Returns the entry value, not the position, so position 24 yields 2024; when the position
        // is past the end of the list, the calendar's year is used instead.
        if (selectedYearPosition < mYearsDataList.size()) {
            return mYearsDataList.get(selectedYearPosition).value;
        }
        return getCalendar().get(Calendar.YEAR);
    }

    public int getSelectedMonth() {
        if (selectedMonthPosition < mMonthsDataList.size()) {
            return mMonthsDataList.get(selectedMonthPosition).value;
        }
        // Adding one keeps the fallback 1-based like the entry values.
        return getCalendar().get(Calendar.MONTH) + 1;
    }

    public int getSelectedDay() {
        if (selectedDayPosition < mDayDataList.size()) {
            return mDayDataList.get(selectedDayPosition).value;
        }
        return getCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public int getSelectedDayOfWeek() {
        if (selectedDayOfWeekPosition < mDayOfWeekDataList.size()) {
            // Entry values are 1 to 7, Monday-first, the same numbering as the fallback.
            return mDayOfWeekDataList.get(selectedDayOfWeekPosition).value;
        }
        return getWeekDayNum_1_7(getCalendar().get(Calendar.DAY_OF_WEEK));
    }

    public boolean isSelectedIsAm() {
        if (selectedAmPmPosition < mAmPmDataList.size()) {
            // Entry value 0 is the AM item.
            return mAmPmDataList.get(selectedAmPmPosition).value == 0;
        }
        return getCalendar().get(Calendar.AM_PM) == Calendar.AM;
    }

    public int getSelectedHour() {
        // Defaults to the 12-hour value, 0 to 11.
        return getSelectedHour(false);
    }

    public int getSelectedHour(boolean is24HourFormat) {
        if (selectedHourPosition < mHourDataList.size()) {
            // With is24HourFormat, 12 is added when PM is selected: entry 3 gives 15 with PM and 3
            // with AM. Without it, the 12-hour entry is returned as is.
            return mHourDataList.get(selectedHourPosition).value + (!is24HourFormat || isSelectedIsAm() ? 0 : 12);
        }
        // The fallback reads HOUR_OF_DAY or HOUR to match the requested format.
        return getCalendar().get(is24HourFormat ? Calendar.HOUR_OF_DAY : Calendar.HOUR);
    }

    public int getSelectedMinute() {
        if (selectedMinutePosition < mMinuteDataList.size()) {
            return mMinuteDataList.get(selectedMinutePosition).value;
        }
        return getCalendar().get(Calendar.MINUTE);
    }

    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 and 2023 are not.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }

    /**
     * Called when a wheel settles. It identifies the wheel by view id, stores its new position,
     * and at the end rebuilds the stored calendar from all the getters, so getCalendar reflects
     * the wheels after each fling.
     */
    @Override
    public void onEndFling(TosGallery gallery) {
        int position = gallery.getSelectedItemPosition();
        Log.w("wheeldebug", "onEndFling:selectedYearPosition:" + selectedYearPosition + ",position:" + position + ",id:" + gallery.getId());
        if (gallery.getId() == R.id.mWheelViewYear) {
            if (position != selectedYearPosition) {
                selectedYearPosition = position;
                // A year change affects only February's length; resetDaysPerMonth may resize the
                // day list and clamp the day, so 29 February 2024 moved to 2023 becomes the 28th.
                resetDaysPerMonth(getSelectedYear(), getSelectedMonth());
            } else {
                selectedYearPosition = position;
            }
            // The weekday is not picked by the user: it is recomputed from year, month and day and
            // pushed to the scroll-disabled weekday wheel.
            int dayOfWeek = getWeekDayNum_1_7(getCalendar(getSelectedYear(), getSelectedMonth(), getSelectedDay())
                    .get(Calendar.DAY_OF_WEEK));
            selectedDayOfWeekPosition = dayOfWeek - 1;
            mWheelViewDayOfWeek.setSelection(selectedDayOfWeekPosition, false);
        } else if (gallery.getId() == R.id.mWheelViewMonth) {
            if (position != selectedMonthPosition) {
                selectedMonthPosition = position;
                // A month change refits the day list, so the 31st of January moved to April
                // becomes the 30th.
                resetDaysPerMonth(getSelectedYear(), getSelectedMonth());
            } else {
                selectedMonthPosition = position;
            }
            int dayOfWeek = getWeekDayNum_1_7(getCalendar(getSelectedYear(), getSelectedMonth(), getSelectedDay())
                    .get(Calendar.DAY_OF_WEEK));
            selectedDayOfWeekPosition = dayOfWeek - 1;
            mWheelViewDayOfWeek.setSelection(selectedDayOfWeekPosition, false);
        } else if (gallery.getId() == R.id.mWheelViewDay) {
            // Changing the day never alters the list length, so only the weekday needs
            // recomputing.
            selectedDayPosition = position;
            int dayOfWeek = getWeekDayNum_1_7(getCalendar(getSelectedYear(), getSelectedMonth(), getSelectedDay())
                    .get(Calendar.DAY_OF_WEEK));
            selectedDayOfWeekPosition = dayOfWeek - 1;
            mWheelViewDayOfWeek.setSelection(selectedDayOfWeekPosition, false);
        } else if (gallery.getId() == R.id.mWheelViewDayOfWeek) {
            selectedDayOfWeekPosition = position;
        } else if (gallery.getId() == R.id.mWheelViewAmPm) {
            selectedAmPmPosition = position;
        } else if (gallery.getId() == R.id.mWheelViewHour) {
            selectedHourPosition = position;
        } else if (gallery.getId() == R.id.mWheelViewMinute) {
            selectedMinutePosition = position;
        }
        // getSelectedHour(true) merges the 12-hour wheel with AM/PM into 0 to 23, so hour 3 with
        // PM stores 15:00; seconds and milliseconds come from the current moment.
        setCalendar(getCalendar(getSelectedYear(), getSelectedMonth(), getSelectedDay(),
                getSelectedHour(true), getSelectedMinute()));
    }


    @Override
    public String toString() {
        // Compact form such as 20240305 15:07, with the hour in 24-hour form.
        return String.format(Locale.getDefault(), "%04d%02d%02d %02d:%02d", getSelectedYear(), getSelectedMonth(),
                getSelectedDay(), getSelectedHour(true), getSelectedMinute());
    }

    /**
     * Underscore-separated date only, such as 2024_03_05.
     */
    public String toString_YYYY_DD_RR() {
        return String.format(Locale.getDefault(), "%04d_%02d_%02d", getSelectedYear(), getSelectedMonth(),
                getSelectedDay());
    }

    /**
     * Same date form plus the 24-hour hour and minute, such as 2024_03_05_15_07.
     */
    public String toString_YYYY_DD_RR_HH_MM() {
        return String.format(Locale.getDefault(), "%04d_%02d_%02d_%02d_%02d", getSelectedYear(), getSelectedMonth(),
                getSelectedDay(), getSelectedHour(true), getSelectedMinute());
    }

    public String toString_YYYY_DD_RR_HH_MM_AMPM() {
        // The hour here is the 12-hour wheel value, and the AM or PM label is appended after the
        // minute.
        return String.format(Locale.getDefault(), "%04d_%02d_%02d_%02d_%02d_%s", getSelectedYear(), getSelectedMonth(),
                getSelectedDay(), getSelectedHour(), getSelectedMinute(), isSelectedIsAm() ? "上午" : "下午");
    }

    public String toString_YYYY_DD_RR_HH_MM_AMPM_WEEK() {
        // Appends the weekday number, 1 to 7 with Monday as 1, after the AM/PM label and a fixed
        // prefix.
        return String.format(Locale.getDefault(), "%04d_%02d_%02d_%02d_%02d_%s_周%1d", getSelectedYear(),
                getSelectedMonth(), getSelectedDay(), getSelectedHour(), getSelectedMinute(), isSelectedIsAm() ? "上午" : "下午", getSelectedDayOfWeek());
    }

    /**
     * Receives the picker itself, so the caller can read any getSelected* value or toString form.
     */
    public interface OnWheelViewResponseListener {
        void onResult(MWheelViewDateTime mWheelViewDateTime);
    }

    /**
     * Builds a fresh picker moved to the given calendar, hosts it in a dialog of the given style
     * and shows it. The listener runs on every dismissal, including a tap outside or a back press,
     * since cancelling ends in dismiss; a null listener is skipped. The dialog is returned so the
     * caller can close it.
     */
    public static Dialog showDateTimeDialog(Context context, int style, Calendar calendar,
                                            final OnWheelViewResponseListener onWheelViewResponseListener) {
        final Dialog dialog = new Dialog(context, style);
        final MWheelViewDateTime wheelViewDateTimeView = new MWheelViewDateTime(context);
        wheelViewDateTimeView.setBackgroundColor(Color.WHITE);
        // Moved before the view is set as content, so the wheels open on the given moment.
        wheelViewDateTimeView.resetCalendar(calendar);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != onWheelViewResponseListener) {
                    onWheelViewResponseListener.onResult(wheelViewDateTimeView);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(wheelViewDateTimeView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Docked to the bottom-start corner, 200dp tall and as wide as the screen in pixels,
        // through window attributes set before show().
        params.gravity = Gravity.START | Gravity.BOTTOM;
        params.height = (int) Utils.dpToPixel(context, 200f);
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        dialog.show();
        return dialog;
    }

}
