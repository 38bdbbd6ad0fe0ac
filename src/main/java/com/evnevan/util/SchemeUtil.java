/*
 * Opens a file named in the launching activity's extras. The SCHEME_PATH string is split at its
 * last dot and the suffix is passed through Config.switchType. A .pdf result starts
 * PdfViewActivity, while a .txt result is imported as a book through Config.bookImport, with a
 * non-cancelable horizontal progress dialog reporting progress. Paths without a dot, or with other
 * suffixes, open nothing. isExternalStorageWritable also chooses at class load whether fileDir is
 * the app's external or internal files directory.
 */
package com.evnevan.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.evnevan.App;
import com.evnevan.R;
import com.evnevan.directorybrowser.Config;
import com.evnevan.directorybrowser.ImportProgressCallback;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.pdf.PdfViewActivity;
import com.brisafen.base.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SchemeUtil {

    //文件绝对路径
    public static final String SCHEME_PATH = "schemePath";
    //文件uri路径
    public static final String SCHEME_URI = "schemeUri";
    private static final String pathDiv = "/";

    /**
     * Evaluated once when the class is first loaded, using App's context.
     */
    private static File fileDir = isExternalStorageWritable() ?
            App.getAppContext().getExternalFilesDir(null) :
            App.getAppContext().getFilesDir();

    public static void schemeWithPath(final Activity context, Intent intent) {

        // Extras come from the activity's own intent, not from the intent parameter.
        Bundle bundle = context.getIntent().getExtras();
        if (bundle != null) {
            String url = bundle.getString(SCHEME_PATH);
            // SCHEME_PATH takes priority; SCHEME_URI is looked at only when the path is null or
            // empty.
            String uriPath = bundle.getString(SCHEME_URI);
            //作为处理路径的scheme
            if (!TextUtils.isEmpty(url)) {
                 // Example: /sdcard/books/a.b.txt gives the index of the last dot, so the suffix
                 // is .txt; a path with no dot gives -1 and is skipped.
                 int lastIndex = url.lastIndexOf(".");
                if (lastIndex >= 0) {
                    String suffix = url.substring(
                            lastIndex);
                    suffix = Config.switchType(suffix);
                    if (".pdf".equals(suffix)) {
                        // The same absolute path is passed as both arguments to
                        // PdfViewActivity.start.
                        PdfViewActivity.start(context, new File(url).getAbsolutePath(),new File(url).getAbsolutePath());
                    } else if (".txt".equals(suffix)) {
                        // Back and outside touches cannot close the dialog, so only onSuccess or
                        // onError dismisses it.
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setProgress(0);
                        progressDialog.setTitle("书籍导入中请稍后...");
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMax(100);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        File f = new File(url);
                        List<SelFileBean> beans = new ArrayList<>();
                        // The single file is wrapped in a one-element list because bookImport
                        // takes a list of selections.
                        beans.add(new SelFileBean(suffix, f.getName(), false, R.mipmap.dr_t, f));
                        Config.bookImport(context, beans, new ImportProgressCallback() {
                            @Override
                            public void onChangeReadFile(String bookName) {
                                // While a file is being read the title shows its book name; each
                                // progress update sets the waiting text back.
                                progressDialog.setTitle(bookName);
                            }

                            @Override
                            public void onChangeImportDatabaseProgress(int percent) {
                                progressDialog.setTitle("书籍导入中请稍后...");
                                progressDialog.setProgress(percent);
                            }

                            @Override
                            public void onSuccess() {
                                progressDialog.dismiss();
                                Config.successToast(BaseApplication.getAppContext());
                            }

                            @Override
                            public void onError(File file) {
                                progressDialog.dismiss();
                                // Failure toasts use the application context and name the file
                                // that failed.
                                Toast.makeText(BaseApplication.getAppContext(),
                                        "文件: " + file.getName() + " 导入失败！", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            } else if (!TextUtils.isEmpty(uriPath)) {
            }
        }
    }

    /**
     * Returns true when storage is mounted, or when external storage is not removable whatever its
     * state; for example an unmounted built-in volume still yields true.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return !Environment.isExternalStorageRemovable();
    }
}
