/*
 * Tests DateUtils on fixed local date-times: formatting and parsing, field range checks on date
 * strings, calendar arithmetic, comparison, differences split into totals and remainders, day,
 * month and week boundaries, and weekday names and numbers. assertError requires a CustomException
 * carrying both the code and the message of the expected ResultCode.
 */
package com.telvemex.common.utils.text;

import com.telvemex.common.utils.enums.DateEnum;
import com.telvemex.common.utils.enums.ResultCode;
import com.telvemex.common.utils.exception.CustomException;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DateUtilsTest {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static Date date(String str) {
        // Strings longer than 10 characters include a time and are parsed with the full pattern;
        // shorter ones use the date-only pattern.
        return DateUtils.getDateByStr(str, str.length() > 10 ? FULL : "yyyy-MM-dd");
    }

    private static String str(Date date) {
        return DateUtils.getDateTimeStr(date);
    }

    private static void assertError(ResultCode code, Runnable call) {
        CustomException e = assertThrows(CustomException.class, call::run);
        assertEquals(code.getCode(), e.getErrorCode());
        assertEquals(code.getMessage(), e.getMessage());
    }

    @Test
    void formatsDates() {
        Date d = date("2026-12-16 08:05:09");
        assertEquals("2026-12-16 08:05:09", DateUtils.getDateTimeStr(d));
        assertEquals("2026-12-16", DateUtils.getDateStr(d));
        assertEquals("2026年12月16日 08:05:09", DateUtils.getDateTimeStrZN(d));
        assertEquals("2026年12月16日", DateUtils.getDateStrZN(d));
        assertEquals("08:05", DateUtils.dateToStr(d, "HH:mm"));
    }

    @Test
    void timestampInSeconds() {
        // Seconds are truncated, not rounded: 1700000000999 ms loses its 999 ms.
        assertEquals(1700000000, DateUtils.getTimestamp(new Date(1700000000999L)));
    }

    @Test
    void checkDateStrRejectsOutOfRangeFields() {
        assertTrue(DateUtils.checkDateStr("2026-12-31 23:59:59", FULL));
        // Each field is checked against its own range (months 1–12, days from 1, hours 0–23,
        // minutes and seconds 0–59), and a letter inside the year also fails.
        assertFalse(DateUtils.checkDateStr("20a6-12-16 00:00:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-13-16 00:00:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-00-16 00:00:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-12-00 00:00:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-12-16 24:00:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-12-16 00:60:00", FULL));
        assertFalse(DateUtils.checkDateStr("2026-12-16 00:00:60", FULL));
        assertTrue(DateUtils.checkDateStr("2026年12月16日", "yyyy年MM月dd日"));
    }

    @Test
    void checkDateStrCapsDaysPerMonth() {
        assertTrue(DateUtils.checkDateStr("2026-01-31", "yyyy-MM-dd"));
        // The day limit follows the month: 31 for January, 30 for November and 29 for February of
        // a leap year.
        assertFalse(DateUtils.checkDateStr("2026-01-32", "yyyy-MM-dd"));
        assertTrue(DateUtils.checkDateStr("2026-11-30", "yyyy-MM-dd"));
        assertFalse(DateUtils.checkDateStr("2026-11-31", "yyyy-MM-dd"));
        assertTrue(DateUtils.checkDateStr("2024-02-29", "yyyy-MM-dd"));
        assertFalse(DateUtils.checkDateStr("2024-02-30", "yyyy-MM-dd"));
        // With no month in the pattern, day 31 is still accepted.
        assertTrue(DateUtils.checkDateStr("31", "dd"));
    }

    @Test
    void getDateByStrParsesOrThrows() {
        assertEquals("2026-12-16 08:05:09", str(DateUtils.getDateByStr("2026年12月16日 08:05:09", "yyyy年MM月dd日 HH:mm:ss")));
        // A well-formed string naming an impossible day gives DATA_FORMAT_ERROR, while text that
        // does not fit the pattern gives SYSTEM_ERROR.
        assertError(ResultCode.DATA_FORMAT_ERROR, () -> DateUtils.getDateByStr("2026-02-30", "yyyy-MM-dd"));
        assertError(ResultCode.SYSTEM_ERROR, () -> DateUtils.getDateByStr("2026/12/16", "yyyy-MM-dd"));
    }

    @Test
    void addsDaysMonthsYears() {
        // Adding rolls over month and year ends. When the target month lacks the day, it clamps to
        // the last day: day 31 plus one month lands on 28 February, and 29 February plus one year
        // lands on 28 February.
        assertEquals("2027-01-01 08:00:00", str(DateUtils.dateAddDay(date("2026-12-16 08:00:00"), 16)));
        assertEquals("2026-02-28 08:00:00", str(DateUtils.dateAddMonth(date("2026-01-31 08:00:00"), 1)));
        assertEquals("2025-02-28 08:00:00", str(DateUtils.dateAddYear(date("2024-02-29 08:00:00"), 1)));
    }

    @Test
    void compareTo() {
        // compareTo returns true when the first date is later or equal, and false only when it is
        // earlier.
        assertTrue(DateUtils.compareTo(date("2026-12-16"), date("2026-12-15")));
        assertFalse(DateUtils.compareTo(date("2026-12-15"), date("2026-12-16")));
        assertTrue(DateUtils.compareTo(date("2026-12-16"), date("2026-12-16")));
    }

    @Test
    void getDifference() {
        // The first date is 380 days, 2 h, 15 min and 30 s after the second: 380×86400 + 2×3600 +
        // 15×60 + 30 = 32840130 s. Dividing down with truncation gives 547335 min, 9122 h and 380
        // days. The 15 extra days do not complete a month, so the totals are 12 months and 1 year,
        // while HOUR, MINUTE and SECOND keep 2, 15 and 30.
        Map<String, Integer> map = DateUtils.getDifference(date("2026-12-16 10:20:30"), date("2025-12-01 08:05:00"));
        assertEquals(32840130, map.get(DateEnum.FULL_SECOND.getCode()));
        assertEquals(547335, map.get(DateEnum.FULL_MINUTE.getCode()));
        assertEquals(9122, map.get(DateEnum.FULL_HOUR.getCode()));
        assertEquals(380, map.get(DateEnum.FULL_DAY.getCode()));
        assertEquals(12, map.get(DateEnum.FULL_MONTH.getCode()));
        assertEquals(1, map.get(DateEnum.FULL_YEAR.getCode()));
        assertEquals(2, map.get(DateEnum.HOUR.getCode()));
        assertEquals(15, map.get(DateEnum.MINUTE.getCode()));
        assertEquals(30, map.get(DateEnum.SECOND.getCode()));
    }

    @Test
    void dayBeginAndEnd() {
        assertEquals("2026-12-16 00:00:00", str(DateUtils.getDayBeginTime(date("2026-12-16 10:20:30"))));
        assertEquals("2026-12-16 23:59:59", str(DateUtils.getDayEndTime(date("2026-12-16 10:20:30"))));
        // The no-argument forms use the current day, so only the time of day is asserted.
        assertEquals("00:00:00", DateUtils.dateToStr(DateUtils.getDayBeginTime(), "HH:mm:ss"));
        assertEquals("23:59:59", DateUtils.dateToStr(DateUtils.getDayEndTime(), "HH:mm:ss"));
    }

    @Test
    void monthBoundaries() {
        Date d = date("2024-02-10 10:20:30");
        // First and last day of the month keep the time of day, unlike the begin and end variants,
        // which move it to 00:00:00 and 23:59:59; February of a leap year ends on the 29th.
        assertEquals("2024-02-01 10:20:30", str(DateUtils.getFirstDayByMonth(d)));
        assertEquals("2024-02-29 10:20:30", str(DateUtils.getLastDayByMonth(d)));
        // A date already on its month's last day stays on that day.
        assertEquals("2026-01-31", DateUtils.getDateStr(DateUtils.getLastDayByMonth(date("2026-01-31"))));
        assertEquals("2024-02-01 00:00:00", str(DateUtils.getBeginTimeByMonth(d)));
        assertEquals("2024-02-29 23:59:59", str(DateUtils.getEndTimeByMonth(d)));
        assertEquals("01 00:00:00", DateUtils.dateToStr(DateUtils.getBeginTimeByMonth(), "dd HH:mm:ss"));
        assertEquals(DateUtils.getDateStr(DateUtils.getLastDayByMonth()), DateUtils.getDateStr(DateUtils.getEndTimeByMonth()));
    }

    @Test
    void getWeekDayStaysInTheMondayToSundayWeek() {
        // Switches the default locale between a Sunday-first and a Monday-first week to show the
        // result does not depend on it; finally restores the old default for the other tests.
        Locale locale = Locale.getDefault();
        try {
            for (Locale one : new Locale[]{Locale.US, Locale.GERMANY}) {
                Locale.setDefault(one);
                assertEquals("2026-12-14", DateUtils.getDateStr(DateUtils.getWeekDay(date("2026-12-16"), 1)));
                assertEquals("2026-12-20", DateUtils.getDateStr(DateUtils.getWeekDay(date("2026-12-16"), 7)));
                // A Sunday belongs to the week that began on the previous Monday, not to a new
                // week, under both locales.
                assertEquals("2026-12-14", DateUtils.getDateStr(DateUtils.getWeekDay(date("2026-12-20"), 1)));
                assertEquals("2026-12-20", DateUtils.getDateStr(DateUtils.getWeekDay(date("2026-12-20"), 7)));
                // The Sunday of a year's last week can fall in the next year.
                assertEquals("2027-01-03", DateUtils.getDateStr(DateUtils.getWeekDay(date("2026-12-31"), 7)));
            }
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void getWeekDayRejectsNumOutside1To7() {
        // Numbers outside 1–7 and a null argument are rejected with DATA_ERROR.
        assertError(ResultCode.DATA_ERROR, () -> DateUtils.getWeekDay(date("2026-12-16"), 0));
        assertError(ResultCode.DATA_ERROR, () -> DateUtils.getWeekDay(date("2026-12-16"), 8));
        assertError(ResultCode.DATA_ERROR, () -> DateUtils.getWeekDay(null));
    }

    @Test
    void weekDayNameAndNumber() {
        // Names and numbers count from Monday: Monday is 1, and Sunday is 7 and is named 日.
        assertEquals("三", DateUtils.getWeekDayZN(date("2026-12-16")));
        assertEquals("日", DateUtils.getWeekDayZN(date("2026-12-20")));
        assertEquals(3, DateUtils.getWeekDayNum(date("2026-12-16")));
        assertEquals(1, DateUtils.getWeekDayNum(date("2026-12-14")));
        assertEquals(7, DateUtils.getWeekDayNum(date("2026-12-20")));
    }
}
