/*
 * Reflection helpers: objectToMap copies an object's instance fields, inherited ones included,
 * into a name-to-value map, and callMethod invokes a ColCallMethod's target method and converts
 * any failure into a CustomException.
 */
package com.telvemex.common.utils.text;

import com.telvemex.common.utils.enums.ResultCode;
import com.telvemex.common.utils.exception.CustomException;
import com.telvemex.common.utils.office.excel.pojo.ColCallMethod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据辅助类
 **/
public class DataTools {
    private final static Logger logger = LoggerFactory.getLogger(DataTools.class);

    /**
     * 对象转Map,键为字段名(含父类字段),子类字段优先
     *
     * @param obj
     * @return
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        // Walks up the class chain until getSuperclass returns null after Object; a null obj fails
        // at getClass.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static fields are skipped. Checking containsKey rather than the stored value
                // lets a subclass field shadow a superclass field of the same name, even when the
                // subclass value is null.
                if (Modifier.isStatic(field.getModifiers()) || map.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                map.put(field.getName(), field.get(obj));
            }
        }
        return map;
    }

    /**
     * 执行回调对象中与参数个数相同的同名public方法
     *
     * @param colCallMethod
     * @return
     */
    public static Object callMethod(ColCallMethod colCallMethod) {
        Object[] params = colCallMethod.getParams();
        try {
            for (Method method : colCallMethod.getObject().getClass().getMethods()) {
                // Takes the first public method, inherited ones included, whose name and parameter
                // count match; parameter types are not compared, so mismatched arguments fail
                // inside invoke.
                if (method.getName().equals(colCallMethod.getMethodName()) && method.getParameterCount() == params.length) {
                    method.setAccessible(true);
                    return method.invoke(colCallMethod.getObject(), params);
                }
            }
            throw new NoSuchMethodException(colCallMethod.getMethodName());
        } catch (Exception e) {
            logger.warn("回调方法执行失败！method:{},message:{}", colCallMethod.getMethodName(), e.toString());
            // A missing method, bad arguments and an exception thrown by the callback all end here
            // as SYSTEM_ERROR, with the original exception passed along.
            throw new CustomException(ResultCode.SYSTEM_ERROR.getCode(),
                    ResultCode.SYSTEM_ERROR.getMessage(), e);
        }
    }
}
