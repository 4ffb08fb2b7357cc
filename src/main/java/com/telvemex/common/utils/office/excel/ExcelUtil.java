/*
 * Builds an Excel sheet inside a caller-supplied streaming workbook and writes workbooks to disk.
 * createWorkBook lays out an optional merged title over rows 0–1, then a header row from the
 * column list, then one row per data object. Each cell's value is looked up in
 * DataTools.objectToMap by the column's field name, optionally passed through the column's
 * callback via formatCellValue. formatCellValue briefly swaps the shared ColCallMethod's params
 * and restores them, so the same column definition serves every row. export saves a filled
 * workbook as an .xlsx file under a cache folder, and setDropDownBox adds a list validation to any
 * sheet.
 */
package com.telvemex.common.utils.office.excel;

import com.telvemex.common.utils.office.excel.pojo.ColCallMethod;
import com.telvemex.common.utils.office.excel.pojo.ExcelCol;
import com.telvemex.common.utils.office.excel.pojo.ExcelData;
import com.telvemex.common.utils.text.DataTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFDataValidation;

/**
 * Excel辅助类
 **/
public class ExcelUtil {
    //最大行数
    public final static int MAX_ROW_NUM = 50000;

    /**
     * 获取一个Excel的WorkBook(需要指定具体wb)
     *
     * @param wb       Excel内容对象
     * @param titleList 标题字段对象列表(可以携带样式)
     * @param dataList  数据列表(泛型)
     * @param headTitle 大标题
     * @param sheetName sheet().setName()的值
     * @return
     */
    public static SXSSFWorkbook createWorkBook(SXSSFWorkbook wb, List<ExcelCol> titleList, List<Object> dataList, String headTitle,String sheetName) throws Exception {
        // Each raw object is wrapped in an ExcelData before the call, and the overload below is
        // used with type 0.
        List<ExcelData> list = new ArrayList<>(dataList.size());
        dataList.forEach(one -> {
            list.add(new ExcelData(one));
        });
        return createWorkBook(wb, titleList, list, headTitle,sheetName,0);
    }

    /**
     * 获取一个Excel的WorkBook(需要指定具体wb)
     *
     * @param wb       Excel内容对象
     * @param titleList 标题字段对象列表(可以携带样式)
     * @param dataList  数据列表(泛型)
     * @param headTitle 大标题
     * @param sheetName sheet().setName()的值
     * @param type 单元格填充类型
     * @return
     */
    public static SXSSFWorkbook createWorkBook(SXSSFWorkbook wb, List<ExcelCol> titleList, List<ExcelData> dataList, String headTitle,String sheetName,Integer type) throws Exception {
        //表头工作对象
        SXSSFSheet sheet;
        // A blank or null name leaves the sheet name to POI's default.
        if (StringUtils.isNotBlank(sheetName)) {
            sheet = wb.createSheet(sheetName);
        } else {
            sheet = wb.createSheet();
        }
        //设置大标题样式
        Cell headCell = sheet.createRow(0).createCell(0);
        CellStyle headStyle = wb.createCellStyle();
        //确定标题列表开始行
        int startRow = 0;
        if (StringUtils.isNotBlank(headTitle)) {
            Font font = wb.createFont();
            font.setColor(Font.COLOR_NORMAL);
            font.setBold(true);
            headStyle.setFont(font);
            headStyle.setVerticalAlignment(VerticalAlignment.CENTER);
            headCell.setCellStyle(headStyle);
            headCell.setCellValue(headTitle);
            //设置合并单元格
            CellRangeAddress region = new CellRangeAddress(0, 1, 0, titleList.size() == 0 ? 0 : titleList.size() - 1);
            // With a title the header sits on row 2 and data starts on row 3; without one the
            // header is row 0 and data starts on row 1.
            startRow = 2;
            sheet.addMergedRegion(region);
        }
        //创建excel表头
        Row titleRow = sheet.createRow(startRow);
        for (int i = 0; i < titleList.size(); i++) {
            ExcelCol col = titleList.get(i);
            Cell cell = titleRow.createCell(i);
            cell.setCellValue(col.getTitile());
            //设置表头的样式
            if (!Objects.isNull(col.getCellStyleMap())) {
                Map<String, CellStyle> cellStyleMap = col.getCellStyleMap();
                // For header cells an "only_title" style takes priority over "all"; with neither
                // key the cell keeps the default style.
                if (cellStyleMap.containsKey("only_title")) {
                    cell.setCellStyle(cellStyleMap.get("only_title"));
                } else if (cellStyleMap.containsKey("all")) {
                    cell.setCellStyle(cellStyleMap.get("all"));
                }
            }
            //设置表头宽度，默认为10个字符宽度
            if (Objects.isNull(col.getColumnWidth()) || col.getColumnWidth() <= 0) {
                // Widths are in 1/256 of a character, so the default is 2560 units and a width of
                // 20 gives 5120.
                sheet.setColumnWidth(i, 10 * 256);
            } else {
                sheet.setColumnWidth(i, col.getColumnWidth() * 256);
            }
        }
        //创建数据
        for (int i = 0; i < dataList.size(); i++) {
            //获取对象属性对应值
            ExcelData excelData = dataList.get(i);
            //转换结构
            Map<String, Object> map = DataTools.objectToMap(excelData.getData());
            //创建数据行对象(紧跟表头行)
            Row row = sheet.createRow(startRow + 1 + i);
            //循环表头数组创建列值
            for (int j = 0; j < titleList.size(); j++) {
                ExcelCol col = titleList.get(j);
                Cell cell = row.createCell(j);
                //扩展样式
                if (!Objects.isNull(col.getCellStyleMap())) {
                    Map<String, CellStyle> cellStyleMap = col.getCellStyleMap();
                    // Data cells use "only_condition" only when the row's style flag is set;
                    // otherwise they fall back to "all". Data cells never use "only_title".
                    if (excelData.getStyleFlag() && cellStyleMap.containsKey("only_condition")) {
                        cell.setCellStyle(cellStyleMap.get("only_condition"));
                    } else if (cellStyleMap.containsKey("all")) {
                        cell.setCellStyle(cellStyleMap.get("all"));
                    }
                }
                if (!Objects.isNull(col.getColCallMethod())) {
                    // With a callback, the field value is passed through formatCellValue and the
                    // callback's result is written.
                    cell.setCellValue(formatCellValue(col.getColCallMethod(), map.get(col.getField())));
                } else {
                    // Without a callback, a missing or null field is written as an empty string,
                    // and any other value as its toString.
                    cell.setCellValue(Objects.isNull(map.get(col.getField())) ? "" : map.get(col.getField()).toString());
                }
            }
        }
        return wb;
    }

    /**
     * 设置下拉框
     * @param sheet
     * @param formulaString
     * @param firstRow
     * @param lastRow
     * @param firstCol
     * @param lastCol
     */
    public Sheet setDropDownBox(Sheet sheet,String[] formulaString, int firstRow, int lastRow, int firstCol, int lastCol) {
        // Rows and columns are zero-based and both ends are inclusive, so the list applies to the
        // whole rectangle given.
        DataValidationHelper helper = sheet.getDataValidationHelper();
        // 设置下拉框数据
        DataValidationConstraint constraint = helper.createExplicitListConstraint(formulaString);
        // 下拉框位置
        CellRangeAddressList addressList = new CellRangeAddressList(firstRow, lastRow, firstCol, lastCol);
        // 设置下拉框数据
        DataValidation dataValidation = helper.createValidation(constraint, addressList);
        // 处理Excel兼容性问题
        if (dataValidation instanceof XSSFDataValidation) {
            // XSSF validations set the arrow flag true and also show an error box on invalid
            // input; other validation types set the flag false.
            dataValidation.setSuppressDropDownArrow(true);
            dataValidation.setShowErrorBox(true);
        } else {
            dataValidation.setSuppressDropDownArrow(false);
        }
        // 设置下拉框
        sheet.addValidationData(dataValidation);
        return sheet;
    }


    /**
     * 将单元格值插入回调参数表中第colIndexNum位，执行列的回调方法得到单元格值
     */
    private static String formatCellValue(ColCallMethod colCallMethod, Object obj) {
        // A null or negative index leaves colIndex at 0, so the cell value becomes the first
        // argument.
        int colIndex = 0;
        if(!Objects.isNull(colCallMethod.getColIndexNum()) && colCallMethod.getColIndexNum()>=0){
            colIndex = colCallMethod.getColIndexNum();
        }
        // On every row the value is inserted at colIndex and later params shift right: params
        // [a, b] with index 1 give [a, value, b]. With no params the array is just [value]. The
        // caller's params are put back after the call, so the column can be written again.
        Object[] param = colCallMethod.getParams();
        Object [] new_param = new Object[(Objects.isNull(param)?1:param.length+1)];
        if(Objects.isNull(param)){
            new_param[0] = obj;
        }else {
            for(int i = 0;i<new_param.length;i++)
            {
                if(i<colIndex){
                    new_param[i] = param[i];
                }else if(i==colIndex){
                    new_param[i] = obj;
                }else {
                    //这目的是防止index溢出
                    new_param[i] = param[i-1];
                }
            }
        }
        colCallMethod.setParams(new_param);
        // The finally block puts the original params back even when the callback throws.
        try {
            //回调执行
            return Objects.isNull(DataTools.callMethod(colCallMethod)) ? Objects.isNull(obj)?null:obj.toString() : DataTools.callMethod(colCallMethod).toString();
        } finally {
            colCallMethod.setParams(param);
        }
    }

    public static FileOutputStream export(SXSSFWorkbook wb,String cacheFilePath,String fileName) throws Exception{
        if(!StringUtils.isNotBlank(fileName))
        {
            // (Math.random() * 9 + 1) * 1000 falls in [1000, 10000), so the generated name is the
            // current millisecond count followed by four digits from 1000 to 9999.
            int random = (int)((Math.random() * 9 + 1) * 1000);
            StringBuilder sb = new StringBuilder();
            sb.append(System.currentTimeMillis());
            sb.append(random);
            fileName = sb.toString();
        }
        // The folder and any missing parents are created before the file is opened, so a fresh
        // cache path works.
        File folderFile = new File(cacheFilePath);
        File newFile = new File(cacheFilePath + File.separator + fileName + ".xlsx");
        if(!folderFile.exists())
        {
            folderFile.mkdirs();
        }
        FileOutputStream fOut = new FileOutputStream(newFile);
        // The stream is closed in finally even if writing fails; the output is the file at
        // cacheFilePath/fileName.xlsx.
        try {
            wb.write(fOut);
            fOut.flush();
        } finally {
            fOut.close();
        }
        return fOut;
    }
}
