/*
 * Static date helpers: formatting in four fixed patterns, parsing guarded by checkDateStr,
 * day/month/year arithmetic, day and month bounds, and weekday conversions. All calendar work uses
 * Calendar.getInstance, so results follow the default time zone and locale. In the bound and
 * weekday methods a null date means the current moment, and each no-argument overload just passes
 * null. Month bounds are built by chaining the day-level helpers: first or last day of the month,
 * then start or end of that day.
 */
package com.telvemex.common.utils.text;

import com.telvemex.common.utils.enums.DateEnum;
import com.telvemex.common.utils.enums.ResultCode;
import com.telvemex.common.utils.exception.CustomException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {
    private final static Logger logger = LoggerFactory.getLogger(DateUtils.class);

    private final static String DATE_FORMAT_STR = "yyyy-MM-dd";
    private final static String DATETIME_FORMAT_STR = "yyyy-MM-dd HH:mm:ss";
    private final static String DATE_FORMAT_STR_ZN = "yyyy年MM月dd日";
    private final static String DATETIME_FORMAT_STR_ZN = "yyyy年MM月dd日 HH:mm:ss";
    /**
     * The 30-day months, matched in checkDateStr by searching for the two-digit month text in this
     * string.
     */
    private final static String MID_MONTH = "04,06,09,11";
    /**
     * February, matched the same way; its day cap then depends on the year field.
     */
    private final static String LITTLE_MONTH = "02";

    /**
     * 返回日期中文字符串(带时分秒)
     * @param date
     * @return
     */
    public static String getDateTimeStrZN(Date date) {
        return dateToStr(date, DATETIME_FORMAT_STR_ZN);
    }

    /**
     * 返回日期字符串(带时分秒)
     * @param date
     * @return
     */
    public static String getDateTimeStr(Date date) {
        return dateToStr(date, DATETIME_FORMAT_STR);
    }

    /**
     * 返回日期中文字符串(不带时分秒)
     * @param date
     * @return
     */
    public static String getDateStrZN(Date date) {
        return dateToStr(date, DATE_FORMAT_STR_ZN);
    }

    /**
     * 返回日期字符串(不带时分秒)
     * @param date
     * @return
     */
    public static String getDateStr(Date date) {
        return dateToStr(date, DATE_FORMAT_STR);
    }


    /**
     * 日期转字符串
     *
     * @param date
     * @param format
     * @return
     */
    public static String dateToStr(Date date, String format) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat simple = new SimpleDateFormat(format);
        return simple.format(date);
    }

    /**
     * 日期转时间戳
     *
     * @param date
     * @return
     */
    public static Integer getTimestamp(Date date) {
        // Whole seconds since the epoch; milliseconds are dropped by integer division.
        return (int) (date.getTime() / 1000);
    }

    /**
     * 字符串转日期
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static Date getDateByStr(String dateStr, String format) {
        // A string that fails the layout check throws DATA_FORMAT_ERROR before parsing is tried; a
        // parse failure afterwards throws SYSTEM_ERROR.
        if(!checkDateStr(dateStr,format)){
            throw new CustomException(ResultCode.DATA_FORMAT_ERROR.getCode(),
                    ResultCode.DATA_FORMAT_ERROR.getMessage());
        }
        SimpleDateFormat simple = new SimpleDateFormat(format);
        Date result = null;
        try {
            result = simple.parse(dateStr);
        } catch (Exception e) {
            logger.warn("字符串转换成日期失败！message:{}", e.getMessage());
            e.printStackTrace();
            throw new CustomException(ResultCode.SYSTEM_ERROR.getCode(),
                    ResultCode.SYSTEM_ERROR.getMessage());
        }
        return result;
    }

    /**
     * 日期加天数获取
     *
     * @param date
     * @param day
     * @return
     */
    public static Date dateAddDay(Date date, int day) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries into months and years, and a negative day moves backwards: the 30th
        // of a 30-day month plus 2 gives the 2nd of the next month.
        cal.add(Calendar.DATE, day);
        return cal.getTime();
    }

    /**
     * 日期加月份获取
     *
     * @param date
     * @param month
     * @return
     */
    public static Date dateAddMonth(Date date, int month) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // When the target month is shorter, Calendar clamps the day, so the 31st plus one month in
        // a 30-day month gives the 30th.
        cal.add(Calendar.MONTH, month);
        return cal.getTime();
    }

    /**
     * 日期加年份获取
     *
     * @param date
     * @param year
     * @return
     */
    public static Date dateAddYear(Date date, int year) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // A 29 February plus one year clamps to 28 February.
        cal.add(Calendar.YEAR, year);
        return cal.getTime();
    }

    /**
     * 判断date1 date2 大小
     *
     * @param date1
     * @param date2
     * @return True date1大,false -date2大
     */
    public static Boolean compareTo(Date date1, Date date2) {
        // Equal times give true because the test is >= 0.
        return (date1.getTime() - date2.getTime()) >= 0;
    }

    /**
     * 获取date1 date2的差
     *
     * @param date1
     * @param date2
     * @return
     */
    public static Map<String, Integer> getDifference(Date date1, Date date2) {
        Map<String, Integer> map = new HashMap<>();
        Long dateTime1 = date1.getTime();
        Long dateTime2 = date2.getTime();
        //精确到秒
        Integer full_second = (int) ((dateTime1 - dateTime2) / 1000);
        map.put(DateEnum.FULL_SECOND.getCode(), full_second);
        Integer full_minute = full_second / 60;
        map.put(DateEnum.FULL_MINUTE.getCode(), full_minute);
        Integer second = full_second % 60;
        map.put(DateEnum.SECOND.getCode(), second);
        Integer full_hour = full_minute / 60;
        map.put(DateEnum.FULL_HOUR.getCode(), full_hour);
        Integer minute = full_minute % 60;
        map.put(DateEnum.MINUTE.getCode(), minute);
        Integer full_Day = full_hour / 24;
        map.put(DateEnum.FULL_DAY.getCode(), full_Day);
        Integer hour = full_hour % 24;
        map.put(DateEnum.HOUR.getCode(), hour);
        // A month is counted as 31 days, so 62 days give 2. The year value is the difference of
        // calendar year fields, so one day across a year boundary still gives 1.
        Integer full_month = full_Day / 31;
        map.put(DateEnum.FULL_MONTH.getCode(), full_month);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        map.put(DateEnum.FULL_YEAR.getCode(),cal1.get(Calendar.YEAR)-cal2.get(Calendar.YEAR));
        return map;
    }

    /**
     *  验证日期字符串是否是对应格式 仅限yyyy、MM、dd、HH、mm、ss
     * @param dateStr
     * @param format
     * @return
     */
    public static boolean checkDateStr(String dateStr,String format){
        //校验
        int yearIndex = format.indexOf("yyyy");
        // Each field is read from dateStr at the offset its letters hold in format, so dateStr
        // must line up with the pattern character by character. Separators are never compared,
        // only the digit positions.
        int monthIndex = format.indexOf("MM");
        int dayIndex = format.indexOf("dd");
        int hourIndex = format.indexOf("HH");
        int minuteIndex = format.indexOf("mm");
        int secondIndex = format.indexOf("ss");
        // A string shorter than the format cannot hold every field.
        if(dateStr.length() < format.length()){
            return false;
        }
        //开始校验日期数据是否正确
        if(yearIndex >= 0){
            // The year only has to be four digits; its range is not checked.
            int num = 4;
            String str = dateStr.substring(yearIndex,yearIndex+num);
                if(!Pattern.matches("^\\d{"+num+"}$",str)){
                    return false;
                }
        }
        if(monthIndex >= 0){
            int num = 2;
            String str = dateStr.substring(monthIndex,monthIndex+num);
            // The month must be two digits from 01 to 12.
            if(!Pattern.matches("^\\d{"+num+"}$",str) || Integer.parseInt(str)<=0 || Integer.parseInt(str) > 12){
                return false;
            }
        }
        if(dayIndex >= 0){
            int num = 2;
            // The day cap is 30 for months 04, 06, 09 and 11, and for 02 it is 29, or 28 when a
            // year field holds a common year; otherwise 31. Without a month field the cap is 31.
            int day = 31;
            if(monthIndex >= 0){
                // The month has already passed the check above, so it is two digits from 01 to 12
                // here.
                String monthStr = dateStr.substring(monthIndex,monthIndex+num);
                if(MID_MONTH.indexOf(monthStr) >= 0){
                    day = 30;
                }else if(LITTLE_MONTH.indexOf(monthStr) >= 0){
                    day = 29;
                    // A year field of 1900 is not a leap year, so the cap drops to 28; 2000 is, so
                    // it stays 29.
                    if(yearIndex >= 0 && !new GregorianCalendar().isLeapYear(Integer.parseInt(dateStr.substring(yearIndex,yearIndex+4)))){
                        day = 28;
                    }
                }
            }
            String str = dateStr.substring(dayIndex,dayIndex+num);
            if(!Pattern.matches("^\\d{"+num+"}$",str) || Integer.parseInt(str)<=0 || Integer.parseInt(str) > day){
                return false;
            }
        }
        if(hourIndex >= 0){
            int num = 2;
            String str = dateStr.substring(hourIndex,hourIndex+num);
            // Only digits pass the pattern, so no value can be negative; hours run 00–23, and
            // minutes and seconds below run 00–59.
            if(!Pattern.matches("^\\d{"+num+"}$",str) || Integer.parseInt(str) > 23){
                return false;
            }
        }
        if(minuteIndex >= 0){
            int num = 2;
            String str = dateStr.substring(minuteIndex,minuteIndex+num);
            if(!Pattern.matches("^\\d{"+num+"}$",str) || Integer.parseInt(str) > 59){
                return false;
            }
        }
        if(secondIndex >= 0){
            int num = 2;
            String str = dateStr.substring(secondIndex,secondIndex+num);
            if(!Pattern.matches("^\\d{"+num+"}$",str) || Integer.parseInt(str) > 59){
                return false;
            }
        }
        // A format containing none of the six letters returns true for any string at least as long
        // as the format.
        return true;
    }


    /**
     * 获取指定日期当天起始时间
     *
     * @return
     */
    public static Date getDayBeginTime(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // HOUR_OF_DAY is the 24-hour field, so an afternoon time also resets to midnight; the
        // 12-hour HOUR field would not.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * 获取当天起始时间
     *
     * @return
     */
    public static Date getDayBeginTime() {
        return getDayBeginTime(null);
    }

    /**
     * 获取指定日期当天结束时间
     *
     * @return
     */
    public static Date getDayEndTime(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // Setting 999 ms makes the end bound cover the day's last millisecond, so the begin and
        // end values span the whole day.
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    /**
     * 获取当天结束时间
     *
     * @return
     */
    public static Date getDayEndTime() {
        return getDayEndTime(null);
    }

    /**
     * 获取指定日期月份第一天
     *
     * @return
     */
    public static Date getFirstDayByMonth(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // Only the day changes; the time of day is kept, and getBeginTimeByMonth clears it
        // afterwards.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }

    /**
     * 获取本月第一天
     *
     * @return
     */
    public static Date getFirstDayByMonth() {
        return getFirstDayByMonth(null);
    }

    /**
     * 获取指定日期月份最后一天
     *
     * @return
     */
    public static Date getLastDayByMonth(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // Moving forward a month, going to day 1 and stepping back one day lands on the last day.
        // From 31 January: add a month gives the end of February, day 1 gives 1 February, and
        // minus a day gives 31 January. The time of day is kept.
        cal.add(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        return cal.getTime();
    }

    /**
     * 获取本月最后一天
     *
     * @return
     */
    public static Date getLastDayByMonth() {
        return getLastDayByMonth(null);
    }

    /**
     * 获取指定日期月份起始时间
     *
     * @return
     */
    public static Date getBeginTimeByMonth(Date day) {
        // The first of the month is found before the time is zeroed; the end-of-month method below
        // uses the same order.
        Date date = DateUtils.getFirstDayByMonth(day);
        return DateUtils.getDayBeginTime(date);
    }

    /**
     * 获取本月起始时间
     *
     * @return
     */
    public static Date getBeginTimeByMonth() {
        return getBeginTimeByMonth(null);
    }

    /**
     * 获取指定日期月份结束时间
     *
     * @return
     */
    public static Date getEndTimeByMonth(Date day) {
        Date date = DateUtils.getLastDayByMonth(day);
        return DateUtils.getDayEndTime(date);
    }

    /**
     * 获取本月结束时间
     *
     * @return
     */
    public static Date getEndTimeByMonth() {
        return getEndTimeByMonth(null);
    }

    /**
     * 获取指定星期几的日期
     *
     * @return
     */
    public static Date getWeekDay(Date day,Integer num) {
        Calendar cal = Calendar.getInstance();
        // The week runs Monday to Sunday whatever the locale's first day is.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // num must be 1 (Monday) to 7 (Sunday); null or out-of-range values throw DATA_ERROR
        // before the calendar is changed.
        if(Objects.isNull(num) || num<1 || num>7){
            logger.warn("DateUtils-getMondayDate,num不在正确的取值范围内.num:{}",num);
            throw new CustomException(ResultCode.DATA_ERROR.getCode(),
                    ResultCode.DATA_ERROR.getMessage());
        }
        // The input is converted to Calendar's numbering, where Sunday is 1: num 1 becomes 2
        // (MONDAY), and num 7 becomes 1 (SUNDAY), the day that ends the Monday-based week.
        if(num<=6){
            num = num + 1;
        }else if (num == 7){
            num = 1;
        }
        cal.set(Calendar.DAY_OF_WEEK, num);
        return cal.getTime();
    }

    /**
     * 获取本星期几的日期
     *
     * @return
     */
    public static Date getWeekDay(Integer num) {
        return getWeekDay(null,num);
    }

    /**
     * 获取星期几的中文例如星期日
     *
     * @return
     */
    public static String getWeekDayZN(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // Calendar numbers Sunday as 1, so key 1 holds the Sunday character and 2–7 hold Monday
        // through Saturday.
        int num = cal.get(Calendar.DAY_OF_WEEK);
        Map<Integer,String> map = new HashMap<>();
        map.put(1,"日");
        map.put(2,"一");
        map.put(3,"二");
        map.put(4,"三");
        map.put(5,"四");
        map.put(6,"五");
        map.put(7,"六");
        return map.get(num);
    }

    /**
     * 获取今天星期几的中文
     *
     * @return
     */
    public static String getWeekDayZN() {
        return getWeekDayZN(null);
    }

    /**
     * 获取星期几的数字1-星期一 2-星期二 3-星期三...7-星期日
     *
     * @return
     */
    public static int getWeekDayNum(Date day) {
        Calendar cal = Calendar.getInstance();
        if(!Objects.isNull(day)){
            cal.setTime(day);
        }
        // Calendar gives Wednesday as 4, which is returned as 3.
        int num = cal.get(Calendar.DAY_OF_WEEK);
        if(num == 1){
            //星期天设为7
            num = 7;
        }else{
            //星期一从1开始排
            num = num-1;
        }
        return num;
    }

    /**
     * 获取今天星期几的数字1-星期一 2-星期二 3-星期三...7-星期日
     *
     * @return
     */
    public static int getWeekDayNum() {
        return getWeekDayNum(null);
    }
}
