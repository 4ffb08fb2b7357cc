/*
 * Round-trips workbooks through ExcelUtil. Each test builds a streaming SXSSFWorkbook, exports it
 * into the JUnit temporary folder and reopens the file as an XSSFWorkbook. It then checks cell
 * text, merged title regions, column widths, styles, callback output, drop-down validation or file
 * naming. people returns a fresh mutable list on each call, and exportAndRead always writes and
 * reads book.xlsx, so each test sees only its own last export.
 */
package com.telvemex.common.utils.office.excel;

import com.telvemex.common.utils.enums.ResultCode;
import com.telvemex.common.utils.exception.CustomException;
import com.telvemex.common.utils.office.excel.pojo.ColCallMethod;
import com.telvemex.common.utils.office.excel.pojo.ExcelCol;
import com.telvemex.common.utils.office.excel.pojo.ExcelData;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ExcelUtilTest {
    /**
     * JUnit injects a fresh directory for each test and deletes it afterwards.
     */
    @TempDir
    File dir;

    public static class Base {
        private String city;
    }

    /**
     * city sits on the superclass, so the expected 北京 and 上海 cells show that inherited fields are
     * exported too.
     */
    public static class Person extends Base {
        private String name;
        private Integer age;

        /**
         * age may be null; the second person has none, and that cell is expected to be empty.
         */
        Person(String name, Integer age, String city) {
            this.name = name;
            this.age = age;
            ((Base) this).city = city;
        }
    }

    /** The caller's own object whose method formats a column. */
    public static class Wrapper {
        /**
         * Three parameters, because the callback test supplies two params and the cell value fills
         * the third slot.
         */
        public String wrap(String left, Object value, String right) {
            return left + value + right;
        }
    }

    private static ExcelCol col(String titile, String field, Integer columnWidth) {
        ExcelCol col = new ExcelCol();
        col.setTitile(titile);
        col.setField(field);
        col.setColumnWidth(columnWidth);
        return col;
    }

    private static List<Object> people() {
        return new ArrayList<>(Arrays.asList(new Person("张三", 30, "北京"), new Person("李四", null, "上海")));
    }

    /**
     * Reopening the exported file as XSSFWorkbook gives random access to every row, which a
     * streaming SXSSFWorkbook does not guarantee once rows are flushed.
     */
    private XSSFWorkbook exportAndRead(SXSSFWorkbook wb) throws Exception {
        ExcelUtil.export(wb, dir.getPath(), "book");
        return new XSSFWorkbook(new File(dir, "book.xlsx"));
    }

    private static String text(Sheet sheet, int row, int col) {
        // The row must exist; a missing cell formats as an empty string, and the number 30 formats
        // as "30".
        return new DataFormatter().formatCellValue(sheet.getRow(row).getCell(col));
    }

    @Test
    void createWorkBookFromObjects() throws Exception {
        List<ExcelCol> cols = Arrays.asList(col("姓名", "name", 20), col("年龄", "age", null), col("城市", "city", 0));
        SXSSFWorkbook wb = ExcelUtil.createWorkBook(new SXSSFWorkbook(), cols, people(), "人员名单", "有标题");
        // Adds a second sheet to the same workbook with an empty title, which the assertions below
        // expect to produce no title rows.
        ExcelUtil.createWorkBook(wb, cols, people(), "", "无标题");
        XSSFWorkbook read = exportAndRead(wb);

        Sheet titled = read.getSheet("有标题");
        assertEquals("人员名单", text(titled, 0, 0));
        // The title is merged over rows 0–1 and across all three columns, which pushes the header
        // to row 2 and the first data row to row 3.
        assertEquals(new CellRangeAddress(0, 1, 0, 2).formatAsString(), titled.getMergedRegion(0).formatAsString());
        assertEquals("姓名|年龄|城市", text(titled, 2, 0) + "|" + text(titled, 2, 1) + "|" + text(titled, 2, 2));
        assertEquals("张三|30|北京", text(titled, 3, 0) + "|" + text(titled, 3, 1) + "|" + text(titled, 3, 2));
        // A null field value leaves the cell text empty.
        assertEquals("李四||上海", text(titled, 4, 0) + "|" + text(titled, 4, 1) + "|" + text(titled, 4, 2));
        // Widths are in 1/256 of a character: 20 gives 5120, and both null and 0 give the
        // 10-character default of 2560.
        assertEquals(20 * 256, titled.getColumnWidth(0));
        assertEquals(10 * 256, titled.getColumnWidth(1));
        assertEquals(10 * 256, titled.getColumnWidth(2));

        Sheet plain = read.getSheet("无标题");
        assertEquals(0, plain.getNumMergedRegions());
        assertEquals("姓名", text(plain, 0, 0));
        assertEquals("张三", text(plain, 1, 0));
        assertEquals("李四", text(plain, 2, 0));
    }

    @Test
    void createWorkBookFromExcelDataPicksStyles() throws Exception {
        SXSSFWorkbook wb = new SXSSFWorkbook();
        CellStyle all = wb.createCellStyle();
        CellStyle onlyTitle = wb.createCellStyle();
        CellStyle onlyCondition = wb.createCellStyle();
        Map<String, CellStyle> full = new HashMap<>();
        full.put("all", all);
        full.put("only_title", onlyTitle);
        full.put("only_condition", onlyCondition);
        Map<String, CellStyle> allOnly = new HashMap<>();
        allOnly.put("all", all);
        ExcelCol name = col("姓名", "name", null);
        name.setCellStyleMap(full);
        ExcelCol age = col("年龄", "age", null);
        age.setCellStyleMap(allOnly);
        List<ExcelData> rows = new ArrayList<>();
        for (Object one : people()) {
            rows.add(new ExcelData(one));
        }
        // Flagging only the second person makes row 2 the only data row that should pick up
        // only_condition.
        rows.get(1).setStyleFlag(true);
        // A null title puts the header on row 0 and the data on rows 1 and 2.
        ExcelUtil.createWorkBook(wb, Arrays.asList(name, age), rows, null, "样式", 0);
        Sheet sheet = exportAndRead(wb).getSheet("样式");

        // The name header uses only_title, while age has no such key and keeps all.
        assertEquals(onlyTitle.getIndex(), sheet.getRow(0).getCell(0).getCellStyle().getIndex());
        assertEquals(all.getIndex(), sheet.getRow(0).getCell(1).getCellStyle().getIndex());
        assertEquals(all.getIndex(), sheet.getRow(1).getCell(0).getCellStyle().getIndex());
        // The flagged row uses only_condition for name; age keeps all because its map has only
        // that key.
        assertEquals(onlyCondition.getIndex(), sheet.getRow(2).getCell(0).getCellStyle().getIndex());
        assertEquals(all.getIndex(), sheet.getRow(2).getCell(1).getCellStyle().getIndex());
        assertEquals("李四", text(sheet, 2, 0));
    }

    @Test
    void callbackColumnFormatsEveryRow() throws Exception {
        ColCallMethod callMethod = new ColCallMethod();
        callMethod.setObject(new Wrapper());
        callMethod.setMethodName("wrap");
        callMethod.setParams(new Object[]{"<", ">"});
        // Index 1 places the cell value between "<" and ">", so wrap("<", "张三", ">") gives "<张三>".
        callMethod.setColIndexNum(1);
        ExcelCol name = col("姓名", "name", null);
        name.setColCallMethod(callMethod);
        SXSSFWorkbook wb = ExcelUtil.createWorkBook(new SXSSFWorkbook(), Arrays.asList(name), people(), null, "回调");
        // The same ColCallMethod is reused for a second sheet, and both sheets must show identical
        // wrapped values.
        ExcelUtil.createWorkBook(wb, Arrays.asList(name), people(), null, "再次");
        XSSFWorkbook read = exportAndRead(wb);
        for (Sheet sheet : Arrays.asList(read.getSheet("回调"), read.getSheet("再次"))) {
            assertEquals("<张三>", text(sheet, 1, 0));
            assertEquals("<李四>", text(sheet, 2, 0));
        }

        // No public method of Wrapper is named missing; the test expects a CustomException
        // carrying SYSTEM_ERROR's code and message.
        callMethod.setMethodName("missing");
        callMethod.setParams(null);
        CustomException e = assertThrows(CustomException.class,
                () -> ExcelUtil.createWorkBook(new SXSSFWorkbook(), Arrays.asList(name), people(), null, "回调"));
        assertEquals(ResultCode.SYSTEM_ERROR.getCode(), e.getErrorCode());
        assertEquals(ResultCode.SYSTEM_ERROR.getMessage(), e.getMessage());
    }

    @Test
    void setDropDownBox() throws Exception {
        SXSSFWorkbook wb = ExcelUtil.createWorkBook(new SXSSFWorkbook(), Arrays.asList(col("性别", "sex", null)), people(), null, "下拉");
        // The arguments are first row, last row, first column and last column, zero-based: rows
        // 1–2 of column 0 become A2:A3.
        new ExcelUtil().setDropDownBox(wb.getSheet("下拉"), new String[]{"男", "女"}, 1, 2, 0, 0);
        List<? extends DataValidation> validations = exportAndRead(wb).getSheet("下拉").getDataValidations();
        assertEquals(1, validations.size());
        // The explicit list keeps the given items in their given order.
        assertArrayEquals(new String[]{"男", "女"}, validations.get(0).getValidationConstraint().getExplicitListValues());
        assertEquals("A2:A3", validations.get(0).getRegions().getCellRangeAddress(0).formatAsString());
    }

    @Test
    void exportWithBlankNameMakesFoldersAndDigitName() throws Exception {
        File folder = new File(dir, "a/b");
        // The folder a/b does not exist yet, the file name is blank and the sheet name is null.
        // The test expects the folders to be created and a single file whose name is only digits
        // plus .xlsx.
        ExcelUtil.export(ExcelUtil.createWorkBook(new SXSSFWorkbook(), Arrays.asList(col("姓名", "name", null)), people(), null, null), folder.getPath(), " ");
        String[] names = folder.list();
        assertEquals(1, names.length);
        assertTrue(names[0].matches("\\d+\\.xlsx"), names[0]);
        assertEquals("张三", text(new XSSFWorkbook(new File(folder, names[0])).getSheetAt(0), 1, 0));
    }
}
