/*
 * Describes a per-column callback: the public method named methodName on object is invoked with
 * params, and colIndexNum marks where the cell value is placed in the argument list, so params
 * holds every other argument but not the value itself.
 */
package com.telvemex.common.utils.office.excel.pojo;

/**
 * Excel列回调方法
 **/
public class ColCallMethod {
    //回调方法所在对象
    private Object object;
    //回调方法名
    private String methodName;
    //回调参数
    private Object[] params;
    //单元格值在参数中的位置
    private Integer colIndexNum;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public Integer getColIndexNum() {
        return colIndexNum;
    }

    public void setColIndexNum(Integer colIndexNum) {
        this.colIndexNum = colIndexNum;
    }
}
