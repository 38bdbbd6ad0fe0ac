/*
 * Shows a local PDF and remembers the reading position for each file. The path comes either from
 * the intent's data URI or from the two string extras set by start. The absolute path is the key
 * used to look up the saved page and page count before loading, and to write them back in onPause.
 * The page-change listener keeps currentPage and sumCount current, so what is saved on pause
 * matches the screen.
 */
package com.evnevan.pdf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.evnevan.R;
import com.evnevan.bookshelf.data.bean.local.LocalPdfEntity;
import com.evnevan.bookshelf.data.bean.local.LocalPdfRepository;
import com.evnevan.directorybrowser.Config;
import com.brisafen.base.BaseApplication;

import java.io.File;

public class PdfViewActivity extends AppCompatActivity {
    /**
     * Extra keys for the two paths; start fills both, and onCreate reads them only when the intent
     * carries no data URI.
     */
    public final static String PATH_NOMAL = "PATH_NOMAL";
    public final static String PATH_ABSOULT = "PATH_ABSOLUTE";

    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    @BindView(R.id.page_current)
    TextView mPageCurrentTv;

    private String path;
    private String absolutePath;
    private int currentPage;
    private int sumCount;

    private LocalPdfRepository localPdfRepository;

    public PdfViewActivity() {
        this.localPdfRepository = new LocalPdfRepository();
    }

    /**
     * Returns without starting anything when either path is null or empty.
     */
    public static void start(Context context,String path,String absolutePath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(absolutePath)){
            return;
        }
        Intent intent = new Intent(context, PdfViewActivity.class);
        intent.putExtra(PATH_NOMAL,path);
        intent.putExtra(PATH_ABSOULT,absolutePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);
        ButterKnife.bind(this);

        try {
            // A data URI takes precedence over the extras, and both fields then receive the same
            // path from Config.getFilePathForN.
            Uri uri = getIntent().getData();
            if (uri != null) {
                absolutePath = Config.getFilePathForN(this,uri);
                path = Config.getFilePathForN(this,uri);
            } else {
                absolutePath = getIntent().getStringExtra(PATH_ABSOULT);
                path = getIntent().getStringExtra(PATH_NOMAL);
            }
            // When no path is found the view stays empty, and onPause saves nothing because
            // absolutePath remains null.
            if (absolutePath != null) {
                File file = new File(absolutePath);
                if (!file.exists()) {
                    Toast.makeText(BaseApplication.getAppContext(), "该文件已经不存在!", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // currentPage is zero-based, so the label adds one: a saved page 4 with a count of
                // 10 shows "5 | 10" and the viewer opens at page index 4.
                currentPage = localPdfRepository.queryCurrentPdfPage(absolutePath);
                sumCount = localPdfRepository.querySumPdfPage(absolutePath);
                mPageCurrentTv.setText(String.format("%d | %d", currentPage + 1, sumCount));

                Uri pdfUri = Uri.fromFile(file);
                mPdfView.fromUri(pdfUri)
                        .enableSwipe(true)
                        .defaultPage(currentPage).onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        currentPage = page;
                        PdfViewActivity.this.sumCount = pageCount;
                        mPageCurrentTv.setText(String.format("%d | %d", page + 1, pageCount));
                    }
                }).load();
            }
        } catch (Exception e) {
            // Any failure during setup is only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.black)
    public void black(){
        finish();
    }


    @Override
    protected void onPause() {
        // Saves on every pause, using absolutePath as both the book ID and the absolute file path,
        // together with the last page index and count seen.
        if (!TextUtils.isEmpty(absolutePath)) {
            LocalPdfEntity pdfEntity = new LocalPdfEntity();
            pdfEntity.setBookId(absolutePath);
            pdfEntity.setFileAbsolutePath(absolutePath);
            pdfEntity.setFilePath(path);
            pdfEntity.setPageCoungt(sumCount);
            pdfEntity.setCurrentPage(currentPage);
            localPdfRepository.updatePdf(pdfEntity);
        }
        super.onPause();
    }
}
