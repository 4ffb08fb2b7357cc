/*
 * String keys of the map DateUtils.getDifference returns: FULL_ entries hold whole totals per
 * unit, while HOUR, MINUTE and SECOND hold what remains after whole days.
 */
package com.telvemex.common.utils.enums;

/**
 * 日期差值枚举
 **/
public enum DateEnum {
    FULL_YEAR("fullYear"),
    FULL_MONTH("fullMonth"),
    FULL_DAY("fullDay"),
    FULL_HOUR("fullHour"),
    FULL_MINUTE("fullMinute"),
    FULL_SECOND("fullSecond"),
    HOUR("hour"),
    MINUTE("minute"),
    SECOND("second");

    //差值的键
    private String code;

    DateEnum(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
