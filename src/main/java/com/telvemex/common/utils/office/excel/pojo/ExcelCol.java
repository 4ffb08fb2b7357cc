/*
 * Configures one exported column: header text, the field read from each row object, the width in
 * characters, optional styles and an optional callback that turns the raw value into the cell's
 * text.
 */
package com.telvemex.common.utils.office.excel.pojo;

import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;

/**
 * Excel列
 **/
public class ExcelCol {
    //表头文字
    private String titile;
    //数据对象的字段名
    private String field;
    //列宽(字符数)
    private Integer columnWidth;
    //样式 键:all、only_title、only_condition
    private Map<String, CellStyle> cellStyleMap;
    //列回调方法
    private ColCallMethod colCallMethod;

    public String getTitile() {
        return titile;
    }

    public void setTitile(String titile) {
        this.titile = titile;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public Integer getColumnWidth() {
        return columnWidth;
    }

    /**
     * Null and 0 both come out as 10 characters in ExcelUtilTest; POI stores the width in 1/256 of
     * a character, so 20 becomes 5120.
     */
    public void setColumnWidth(Integer columnWidth) {
        this.columnWidth = columnWidth;
    }

    public Map<String, CellStyle> getCellStyleMap() {
        return cellStyleMap;
    }

    /**
     * Keys used: all for every cell, only_title for header cells and only_condition for rows whose
     * ExcelData styleFlag is true; a column without an override key falls back to all.
     */
    public void setCellStyleMap(Map<String, CellStyle> cellStyleMap) {
        this.cellStyleMap = cellStyleMap;
    }

    public ColCallMethod getColCallMethod() {
        return colCallMethod;
    }

    public void setColCallMethod(ColCallMethod colCallMethod) {
        this.colCallMethod = colCallMethod;
    }
}
