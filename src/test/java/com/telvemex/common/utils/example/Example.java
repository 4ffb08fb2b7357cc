/*
 * Runs a sample export and a few date calls. Builds three columns for Order rows, with the
 * quantity column formatted by the withUnit callback, and writes them under a merged title into
 * the 订单 sheet. Adds a two-item drop-down over the status cells, exports orders.xlsx into args[0]
 * or target/example, then releases the workbook. Finally prints the results of several DateUtils
 * calls.
 */
package com.telvemex.common.utils.example;

import com.telvemex.common.utils.office.excel.ExcelUtil;
import com.telvemex.common.utils.office.excel.pojo.ColCallMethod;
import com.telvemex.common.utils.office.excel.pojo.ExcelCol;
import com.telvemex.common.utils.text.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * 示例:导出一个带大标题、回调列和下拉框的Excel,并打印几个日期结果
 **/
public class Example {

    /**
     * 示例数据
     **/
    public static class Order {
        private String name;
        private Integer num;

        public Order(String name, Integer num) {
            this.name = name;
            this.num = num;
        }
    }

    /**
     * 回调方法:数量加单位
     */
    public String withUnit(Object num, String unit) {
        return num + unit;
    }

    private static ExcelCol col(String titile, String field, Integer columnWidth) {
        ExcelCol col = new ExcelCol();
        col.setTitile(titile);
        col.setField(field);
        col.setColumnWidth(columnWidth);
        return col;
    }

    public static void main(String[] args) throws Exception {
        String folder = args.length > 0 ? args[0] : "target/example";
        ColCallMethod callMethod = new ColCallMethod();
        callMethod.setObject(new Example());
        callMethod.setMethodName("withUnit");
        callMethod.setParams(new Object[]{"件"});
        // Index 0 puts the cell value first, so withUnit(3, "件") yields 3件 in the 数量 column.
        callMethod.setColIndexNum(0);
        ExcelCol numCol = col("数量", "num", null);
        numCol.setColCallMethod(callMethod);
        List<ExcelCol> titleList = Arrays.asList(col("名称", "name", 20), numCol, col("状态", "status", 10));
        List<Object> dataList = new ArrayList<>(Arrays.asList(new Order("苹果", 3), new Order("香蕉", 12)));

        SXSSFWorkbook wb = ExcelUtil.createWorkBook(new SXSSFWorkbook(), titleList, dataList, "订单列表", "订单");
        // Zero-based rows 3–4 and column 2 are C4:C5. With the title on rows 0–1 and the header on
        // row 2, these are the two order rows of the 状态 column.
        new ExcelUtil().setDropDownBox(wb.getSheet("订单"), new String[]{"待发货", "已发货"}, 3, 4, 2, 2);
        ExcelUtil.export(wb, folder, "orders");
        // dispose deletes the temporary files that SXSSF streams rows into, so it must come after
        // export.
        wb.dispose();
        System.out.println("written: " + new File(folder, "orders.xlsx").getAbsolutePath());

        Date date = DateUtils.getDateByStr("2026-12-16 10:20:30", "yyyy-MM-dd HH:mm:ss");
        System.out.println("date:        " + DateUtils.getDateTimeStrZN(date) + " 星期" + DateUtils.getWeekDayZN(date));
        System.out.println("+1 month:    " + DateUtils.getDateStr(DateUtils.dateAddMonth(date, 1)));
        System.out.println("month end:   " + DateUtils.getDateTimeStr(DateUtils.getEndTimeByMonth(date)));
        // 7 asks for the Sunday of the Monday-to-Sunday week that contains date.
        System.out.println("week Sunday: " + DateUtils.getDateStr(DateUtils.getWeekDay(date, 7)));
        // The later date goes first; the printed map holds totals and remainders keyed by DateEnum
        // codes.
        System.out.println("difference:  " + DateUtils.getDifference(date, DateUtils.getDateByStr("2026-12-01", "yyyy-MM-dd")));
    }
}
