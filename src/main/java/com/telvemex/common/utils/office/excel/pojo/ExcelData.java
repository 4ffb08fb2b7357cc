/*
 * Wraps one row object with a flag that makes its cells use the column's only_condition style
 * instead of all; the flag defaults to false.
 */
package com.telvemex.common.utils.office.excel.pojo;

/**
 * Excel数据行
 **/
public class ExcelData {
    //行数据对象
    private Object data;
    //是否使用only_condition样式
    private Boolean styleFlag = false;

    public ExcelData(Object data){
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public Boolean getStyleFlag() {
        return styleFlag;
    }

    public void setStyleFlag(Boolean styleFlag) {
        this.styleFlag = styleFlag;
    }
}
