package com.zalsalix.appzs.util;

import android.content.Context;

import com.zalsalix.appzs.bean.MapUserBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.v;
import jxl.w;
import jxl.write.WriteException;
import jxl.write.f;
import jxl.write.k;
import jxl.write.l;
import jxl.write.o;
import jxl.write.p;

/**
 * Excel工具类
 */

public class ExcelUtil {
    /**
     * These formats are shared statics. Only writeHeaderRow builds them, so exportUsers depends on
     * writeHeaderRow having run earlier in the process.
     */
    private static l cellFont;
    private static k cellFormat;
    private static l headerFont;
    private static k headerFormat;
    private static l dataFont;
    private static k dataFormat;

    private static void initFormats() {
        try {
            headerFont = new l(l.b, 14, l.g);
            headerFont.a(jxl.a.e.S);
            headerFormat = new k(headerFont);
            headerFormat.b(jxl.a.a.c);
            headerFormat.a(jxl.a.b.b, jxl.a.c.b);
            headerFormat.a(jxl.a.e.N);
            dataFont = new l(l.b, 10, l.g);
            dataFormat = new k(dataFont);
            dataFormat.b(jxl.a.a.c);
            dataFormat.a(jxl.a.b.b, jxl.a.c.b);
            dataFormat.a(jxl.a.e.al);
            cellFont = new l(l.b, 10);
            cellFormat = new k(cellFont);
            cellFormat.b(jxl.a.a.c);
            cellFormat.a(jxl.a.b.b, jxl.a.c.b);
        } catch (WriteException e) {
            // If an exception stops this part way, the later formats keep their previous values,
            // which are null on the first run.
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
        p wwb = null;
        try {
            File file = new File(excelFile);
            if (!file.exists()) {
                // The file is created empty first if it does not exist.
                file.createNewFile();
            }
            //创建一个工作簿
            wwb = v.a(file);
            //新建一个sheet，第一个参数指定名称，第二个参数是要放在第几页   创建一个工作表
            o ws = wwb.a("账单", 0);
            //向第一行第一列添加内容  添加内容
            ws.a(new f(0, 0, excelFile, headerFormat));
            //补充表头标题均为String类型的，根据需要可添加数字类型等
            for (int i = 0; i < titles.length; i++) {
                ws.a(new f(i, 0, titles[i], dataFormat));
            }
            //设置行高(索引从0开始)
            ws.c(0, 340);
            // 保存到文件
            wwb.c();
        } catch (Exception e) {
            // Failures are only printed. The method returns normally either way.
            e.printStackTrace();
        } finally {
            if (wwb != null) {
                try {
                    wwb.b();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 数据填充
     */
    public static <T> void exportUsers(List<T> msg, String excelFile, Context context, ExcelCallback callback) {
        // With a null or empty list nothing is written and neither callback runs.
        if (msg != null && msg.size() > 0) {
            InputStream is = null;
            p book = null;
            try {
                w runtime = new w();
                runtime.a("UTF-8");//设置编码方式
                is = new FileInputStream(new File(excelFile));
                v settings = v.a(is);
                book = v.a(new File(excelFile), settings); // 读写
                o sheet = book.a(0);// 得到第一个工作表对象

                for (int i = 0; i < msg.size(); i++) {
                    // Row 0 holds the header, so data starts at row 1. The first column is a
                    // 1-based serial number.
                    int index = i + 1;
                    // Every element must be a MapUserBean. Any other type throws here, and the
                    // exception reaches onError.
                    MapUserBean mp = (MapUserBean) msg.get(i);
                    List<String> li = new ArrayList<>();
                    li.add(index + "");
                    li.add(mp.name);
                    li.add(mp.tel);
                    for (int j = 0; j < li.size(); j++) {
                        sheet.a(new f(j, index, li.get(j), cellFormat));
                        // Text of 4 characters or fewer gets length plus 8, longer text gets
                        // length plus 5. A 2-character name gives 10 and an 11-digit number gives
                        // 16.
                        if (li.get(j).length() <= 4) {
                            sheet.b(j, li.get(j).length() + 8);
                        } else {
                            sheet.b(j, li.get(j).length() + 5);
                        }
                    }
                    sheet.c(index, 350);
                }
                book.c();
                // Success is reported before closing, so a failed close can still call onError
                // afterwards. Both callbacks may run, and onError may run more than once.
                callback.onSuccess("导出Excel成功");
            } catch (Exception e) {
                callback.onError(e.getMessage());
                e.printStackTrace();
            } finally {
                if (book != null) {
                    try {
                        book.b();
                    } catch (Exception e1) {
                        callback.onError(e1.getMessage());
                        e1.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        callback.onError(e2.getMessage());
                        e2.printStackTrace();
                    }
                }
            }
        }
    }

    public static File[] listFilesIn(String savePath) {
        File[] files = new File(savePath).listFiles();
        // A missing or empty directory gives null, never an empty array.
        return files == null || files.length == 0 ? null : files;
    }
}
