/*
 * Writes a spreadsheet with the jxl library in two steps. writeHeaderRow creates the file and one
 * sheet with a styled title row. exportUsers then reopens that file, copies it into a writable
 * workbook and adds one numbered row per user with name and phone. The static cell formats are
 * built only in writeHeaderRow, so exportUsers depends on it having run first in the same process.
 * listFilesIn lists exported files in a folder.
 */
package com.zalsalix.appzs.util;

import android.content.Context;

import com.zalsalix.appzs.bean.MapUserBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Excel工具类
 */

public class ExcelUtil {
    /**
     * Shared static formats, rebuilt on every initFormats call; exportUsers reads cellFormat,
     * which is still null until writeHeaderRow has run once.
     */
    private static WritableFont cellFont;
    private static WritableCellFormat cellFormat;
    private static WritableFont headerFont;
    private static WritableCellFormat headerFormat;
    private static WritableFont dataFont;
    private static WritableCellFormat dataFormat;

    /**
     * A WriteException is only printed, so the formats built before the failing call stay set and
     * the later ones keep their old values.
     */
    private static void initFormats() {
        try {
            headerFont = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
            headerFont.setColour(Colour.LIGHT_BLUE);
            headerFormat = new WritableCellFormat(headerFont);
            headerFormat.setAlignment(Alignment.CENTRE);
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            headerFormat.setBackground(Colour.VERY_LIGHT_YELLOW);
            dataFont = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            dataFormat = new WritableCellFormat(dataFont);
            dataFormat.setAlignment(Alignment.CENTRE);
            dataFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            dataFormat.setBackground(Colour.LIGHT_GREEN);
            cellFont = new WritableFont(WritableFont.ARIAL, 10);
            cellFormat = new WritableCellFormat(cellFont);
            cellFormat.setAlignment(Alignment.CENTRE);
            cellFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    public interface ExcelCallback {
        void onSuccess(String msg);

        void onError(String msg);
    }

    /**
     * 生成Excel表格
     */
    public static void writeHeaderRow(String excelFile, String[] titles) {
        initFormats();
        WritableWorkbook wwb = null;
        try {
            File file = new File(excelFile);
            if (!file.exists()) {
                file.createNewFile();
            }
            //创建一个工作簿
            wwb = Workbook.createWorkbook(file);
            //新建一个sheet，第一个参数指定名称，第二个参数是要放在第几页   创建一个工作表
            WritableSheet ws = wwb.createSheet("账单", 0);
            //向第一行第一列添加内容  添加内容
            ws.addCell(new Label(0, 0, excelFile, headerFormat));
            //补充表头标题均为String类型的，根据需要可添加数字类型等
            for (int i = 0; i < titles.length; i++) {
                // Titles run across row 0 from column 0, which is why the data rows in exportUsers
                // start at row 1.
                ws.addCell(new Label(i, 0, titles[i], dataFormat));
            }
            //设置行高(索引从0开始)
            ws.setRowView(0, 340);
            // 保存到文件
            wwb.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wwb != null) {
                try {
                    wwb.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 数据填充
     */
    public static <T> void exportUsers(List<T> users, String excelFile, Context context, ExcelCallback callback) {
        // Null or empty input does nothing at all, and the callback is not called either way.
        if (users != null && users.size() > 0) {
            InputStream is = null;
            WritableWorkbook book = null;
            try {
                WorkbookSettings workbookSettings = new WorkbookSettings();
                workbookSettings.setEncoding("UTF-8");//设置编码方式
                is = new FileInputStream(new File(excelFile));
                Workbook workbook = Workbook.getWorkbook(is);
                // Copying the opened workbook into a new writable one on the same file keeps the
                // header row written earlier.
                book = Workbook.createWorkbook(new File(excelFile), workbook); // 读写
                WritableSheet sheet = book.getSheet(0);// 得到第一个工作表对象

                for (int i = 0; i < users.size(); i++) {
                    // Rows are offset by one to sit under the header, and the same value is the
                    // row number shown: the first user goes to row 1 with number "1".
                    int index = i + 1;
                    // Each element is cast to MapUserBean whatever T is; any other type throws,
                    // and that exception is reported through onError.
                    MapUserBean user = (MapUserBean) users.get(i);
                    List<String> li = new ArrayList<>();
                    li.add(index + "");
                    li.add(user.name);
                    li.add(user.tel);
                    for (int j = 0; j < li.size(); j++) {
                        sheet.addCell(new Label(j, index, li.get(j), cellFormat));
                        // Column width follows the text length: "张三" (2 chars) gives 10 and an
                        // 11-digit number gives 16; it is reset on every row, so the last row's
                        // value sets the final width.
                        if (li.get(j).length() <= 4) {
                            sheet.setColumnView(j, li.get(j).length() + 8);
                        } else {
                            sheet.setColumnView(j, li.get(j).length() + 5);
                        }
                    }
                    sheet.setRowView(index, 350);
                }
                book.write();
                // onError can run more than once for a single call, since the catch block and both
                // close failures report separately.
                callback.onSuccess("导出Excel成功");
            } catch (Exception e) {
                callback.onError(e.getMessage());
                e.printStackTrace();
            } finally {
                if (book != null) {
                    try {
                        book.close();
                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        callback.onError(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static File[] listFilesIn(String savePath) {
        File[] files = new File(savePath).listFiles();
        // Returns null for a missing path, a plain file or an empty folder, so callers never
        // receive an empty array.
        return files == null || files.length == 0 ? null : files;
    }
}
