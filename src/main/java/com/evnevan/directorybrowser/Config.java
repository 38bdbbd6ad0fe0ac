/*
 * Holds static helpers for importing local .txt and .pdf books onto a bookshelf. They filter
 * candidate files, detect text encodings, copy content-URI files into app storage and run the
 * import on a background thread. The import methods read each text file with the charset from
 * getCharset and find chapter titles with a multiline regex over 5120-char chunks. They store
 * catalog rows, and in bookImport2 chapter rows, through the repositories, then create shelf rows
 * through addToShelf or addToShelf2. Progress, per-file errors and completion go back through the
 * callback on the Activity's UI thread, and EventBus events announce shelf changes and the
 * finished import.
 */
package com.evnevan.directorybrowser;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evnevan.R;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntity;
import com.evnevan.bookstore.data.bean.TransCodeBookShelfEntityDao;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.directorybrowser.model.BookTempBean;
import com.evnevan.directorybrowser.model.SelFileBean;
import com.evnevan.download.BookLocalEntity;
import com.evnevan.download.LocalBookContentRepository;
import com.evnevan.support.event.NotificeImportSuccessEvent;
import com.evnevan.support.event.UpdateBookShelfListEvent;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.rxjava.RxObserver;
import com.brisafen.support.utils.DensityUtil;
import com.xa.transcode.bean.XACatalog;

import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class Config {
    /**
     * switchType and switchResId match these against a lower-cased type, but the import loops
     * compare them with the raw SelFileBean type, so those types must be these exact lower-case
     * strings for a file to be processed.
     */
    public final static String CONFIG_TXT=".txt";
    public final static String CONFIG_PDF=".pdf";
    public static final int SORT_DATE = 1;
    public static final int SORT_CLASS = 2;
    public static final int SORT_NAME = 3;
    /**
     * Fetched when the class is initialized, so DataCacheManager's DAO session must already be
     * usable by then; isImportStandard queries through it.
     */
    private static TransCodeBookShelfEntityDao mTransCodeBookShelfEntityDao = DataCacheManager.getInstance ().getDaoSession ().getTransCodeBookShelfEntityDao ();
    /**
     * A leading catch-all label followed by the 26 letters a to z, 27 entries in all.
     */
    public final static String[] zmArray={"其他","a","b","c","d","e","f","g","h","i","j","k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z"};
    /**
     * Lists the same two extensions that switchType, switchResId and the import loops recognise.
     */
    public final static String[] classArray={".txt",".pdf"};
    //转换数据
    public static String switchType(String type){
        String extension = "";
        // Lower-cases before matching, so ".PDF" yields ".pdf". Any other input, including "pdf"
        // without the dot, yields the empty string. A null type throws NullPointerException.
        switch (type.toLowerCase ()){
            case Config.CONFIG_PDF:
                extension = Config.CONFIG_PDF;
                break;
            case Config.CONFIG_TXT:
                extension = Config.CONFIG_TXT;
                break;

        }
        return extension;
    }

    /**
     * Accepts a file for import only if it is a regular, non-hidden file, no shelf row already
     * uses its name as catalog URL, and its name contains one of the two extensions. addToShelf
     * and addToShelf2 store the book id as catalog URL, so a book shelved under the same name is
     * filtered out.
     */
    public static boolean isImportStandard(File f){
        // The shelf query runs before the other checks, so it is made even for directories and
        // hidden files.
        List<TransCodeBookShelfEntity> transCodeBookShelfEntities = mTransCodeBookShelfEntityDao.queryBuilder ().where (TransCodeBookShelfEntityDao.Properties.CatalogUrl.eq (f.getName ())).list ();
        // The extension test uses contains rather than endsWith, so a name like "a.txt.bak" also
        // passes.
        return !f.isDirectory()&&
                !f.isHidden()
                &&(transCodeBookShelfEntities.size () == 0 || transCodeBookShelfEntities == null)
                &&(f.getName().contains(Config.CONFIG_TXT) ||
                f.getName().contains(Config.CONFIG_PDF)
        );
    }
    /**
     * 返回对应图片
     */
    public static int switchResId( String type) {
        int id = 0;

        // Same lower-cased matching as switchType. Any unrecognised type returns 0 instead of a
        // drawable id.
        switch (type.toLowerCase ()){
            case Config.CONFIG_PDF:
                id =R.mipmap.dr_pdf;
                break;
            case Config.CONFIG_TXT:
                id =R.mipmap.dr_t;
                break;

        }
        return id;
    }

    /**
     * Shows a short, screen-centred toast whose view is the inflated success layout instead of a
     * text message.
     */
    public static void successToast(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View diolview = inflater.inflate(
                R.layout.import_layout_success_item, null, false);
        LinearLayout linearLayout = diolview.findViewById(R.id.linearLayout_container);
        // Fixes the container at 146 by 102 dp, converted to pixels for this context's density.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context,146),
                DensityUtil.dip2px(context,102)));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(diolview);
        toast.show();
    }
    /**
     * Returns the whole file as one string, decoded with the platform default charset.
     */
    public static String readHtml(File file) {
        StringBuffer htmlString = new StringBuffer();
        FileInputStream is = null;

        try {
            is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            String line = null;
            // readLine drops line terminators and nothing is appended in their place, so "a\nb"
            // comes back as "ab".
            while((line = br.readLine()) != null){
                htmlString.append(line);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            //关闭文件流
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // On an open or read failure the error is only printed, and whatever was read so far is
        // returned, which is the empty string for a missing file.
        return htmlString.toString();
    }

    /**
     * Replaces the file at oldPath with newContent encoded as UTF-8. Every failure, such as a
     * missing parent directory, is printed and swallowed, so callers get no signal.
     */
    public static void outFile(String newContent, String oldPath) {

        try {
            File file = new File(oldPath);
            // The old file is removed first so createNewFile starts from an empty file rather than
            // keeping old bytes.
            if (file.exists()) {
                // 删除掉
                file.delete();
            }

            // 将上面的字符串 写入 新的文件。
            file.createNewFile();
            // try-with-resources closes the writer and the stream even when write throws.
            try (FileOutputStream fos = new FileOutputStream(file);
                 OutputStreamWriter outw = new OutputStreamWriter(fos, "utf-8")) {
                outw.write(newContent);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }





    /**
     * Returns true only when the first three bytes are the prefix that resolveCode and getCharset
     * also map to "UTF-8". A missing file or read error returns false.
     */
    public static boolean isUtf8(File file) {
        try {
            InputStream  inputStream = new FileInputStream(file);
            byte[] head = new byte[3];
            inputStream.read(head);
            inputStream.close();
            // A file shorter than three bytes leaves the unread slots at 0, so it can never match
            // and yields false.
            if(head[0] == -17 && head[1] == -69 && head[2] == -65)
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * 判断文件编码
     */


    public static String resolveCode(String path) throws Exception {
        // Unlike getCharset, a missing file throws to the caller here, and the detected name is
        // also printed to standard output.
        InputStream inputStream = new FileInputStream(path);
        byte[] head = new byte[3];
        inputStream.read(head);
        // Used when no known leading byte pattern is found, including for files shorter than two
        // bytes, whose unread slots stay 0.
        String code = "gb2312";
        if (head[0] == -1 && head[1] == -2)
            code = "UTF-16";
        if (head[0] == -2 && head[1] == -1)
            code = "Unicode";
        // The checks run in order and each match overwrites code, but the three patterns differ in
        // their first byte, so at most one applies.
        if (head[0] == -17 && head[1] == -69 && head[2] == -65)
            code = "UTF-8";

        inputStream.close();

        System.out.println(code);

        return code;
    }

    /**
     * Picks a charset name for fileName, defaulting to "GBK". A byte-order mark decides it first;
     * otherwise the leading bytes are scanned for a valid three-byte UTF-8 sequence. Failures are
     * printed and the default is returned.
     */
    public static String getCharset(String fileName) {

        BufferedInputStream bin = null;
        int bomLength = 0;
        String code = "GBK";

        try {
            bin = new BufferedInputStream(new FileInputStream(fileName));
            // The mark covers the three bytes about to be read, so reset can rewind to the file
            // start when no byte-order mark is found.
            bin.mark(3);
            byte[] first3Bytes = new byte[3];
            // An empty file returns the default straight away.
            if (bin.read(first3Bytes, 0, 3) == -1) {
                bin.close();
                return code;
            }
            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                code = "UTF-16LE";
                bomLength = 2;
            } else if (first3Bytes[0] == (byte) 0xFE
                    && first3Bytes[1] == (byte) 0xFF) {
                code = "UTF-16BE";
                bomLength = 2;
            } else if (first3Bytes[0] == (byte) 0xEF
                    && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
                code = "UTF-8";
                bomLength = 3;
            }
            // Without a byte-order mark the scan must see the file from its first byte, so the
            // three sniffed bytes are pushed back.
            if (bomLength == 0) {
                bin.reset();
            }
            bin.mark(0);
            // The scan stops at the first verdict. ASCII bytes are skipped; an invalid or
            // four-byte lead keeps "GBK"; the first lead byte with two continuation bytes makes it
            // "UTF-8". For example "ab" followed by E4 B8 AD gives "UTF-8", a pure ASCII file
            // stays "GBK", and C4 E3 stops at E3 and stays "GBK".
            if (bomLength == 0) {
                int read = bin.read();
                while (read != -1) {
                    // Bytes from 0xF0 up end the scan with the default.
                    if (read >= 0xF0)
                        break;
                    // A continuation byte with no lead byte before it ends the scan with the
                    // default.
                    if (0x80 <= read && read <= 0xBF)
                        break;
                    // A two-byte lead followed by a continuation is accepted but not decisive; the
                    // byte after it is read and examined on the next pass, skipping the read at
                    // the bottom.
                    if (0xC0 <= read && read <= 0xDF) {
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bin.read();
                            continue;
                        } else
                            break;
                    } else if (0xE0 <= read && read <= 0xEF) {
                        // Only a complete lead-plus-two-continuations sequence sets "UTF-8"; any
                        // broken sequence ends the scan with the default.
                        read = bin.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bin.read();
                            if (0x80 <= read && read <= 0xBF) {
                                code = "UTF-8";
                                break;
                            } else
                                break;
                        } else
                            break;
                    }
                    // Reached only for bytes below 0x80, which fit both candidate encodings, so
                    // scanning moves on.
                    read = bin.read();
                }
            }
            bin.close();
            return code;

        } catch (Exception e) {
            e.printStackTrace();
            // The stream is closed here too so a failed scan does not leave the file open.
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return code;

    }

    //根据Uri将文件复制到应用目录并返回路径
    public static String getFilePathForN(Context context, Uri uri) {
        // Copies the content behind uri into the app's files directory under its display name and
        // returns the new path, or null if any step fails. A null cursor, for instance, throws
        // inside the try and yields null.
        String path=null;
        Cursor returnCursor = null;
        try {
            returnCursor =
                    context.getContentResolver().query(uri, null, null, null, null);

            // Only the display-name column is read, and only from the first row.
            int nameIndex = returnCursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            // Wrapping in File and taking getName keeps only the last path segment of the reported
            // name.
            String name = new File(returnCursor.getString(nameIndex)).getName();
            File file = new File(context.getFilesDir (), name);
            // Rejects any name that still resolves outside the files directory; a name of ".."
            // canonicalises to the directory's parent and fails this prefix check.
            if (!file.getCanonicalPath().startsWith(context.getFilesDir().getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + name);
            }
            // An existing file of the same name is truncated and overwritten. Both streams are
            // closed even if the copy throws.
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 FileOutputStream outputStream = new FileOutputStream(file)) {
                int read = 0;
                // The copy buffer is at most 1 MiB, or smaller if available() reports a smaller
                // positive amount.
                int maxBufferSize = 1 * 1024 * 1024;
                int bytesAvailable = inputStream.available();
                int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;
                final byte[] buffers = new byte[bufferSize];
                // available() only sizes the buffer; the loop keeps reading until read returns 0
                // or less, so content longer than the first estimate is still copied in full.
                while ((read = inputStream.read(buffers)) > 0) {
                    outputStream.write(buffers, 0, read);
                }
            }
            // Set only after the copy completes, so any earlier exception leaves the result null.
            path= file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (returnCursor != null) {
                returnCursor.close();
            }
        }
        return path;
    }



    /**
     * Imports the selected books on a new thread and returns at once. Text files get a catalog of
     * detected chapter titles and a shelf row, but no chapter text is stored. PDF files get only a
     * shelf row with their paths.
     */
    public static void bookImport(Activity activity, List<SelFileBean> files, ImportProgressCallback importProgressCallback){
        LocalBookContentRepository localBookContentRepository = new LocalBookContentRepository ();
        LocalBookRepository localBookRepository = new LocalBookRepository ();
        new Thread (new Runnable () {
            @Override
            public void run() {
                int doneCount=0;
                String regex = null;
                Pattern titlePattern = null;
                // A failing file is reported through onError and the loop moves on. Files of any
                // other type store nothing, but all of them count towards progress.
                for (SelFileBean selFileBean:files) {
                    if(Config.CONFIG_TXT.equals (selFileBean.getType())){
                        try {
                            // getCharset opens the file separately to sniff the encoding before
                            // this reader is created with that charset.
                            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(selFileBean.getFile()), Config.getCharset(selFileBean.getFile().getAbsolutePath())));
                            CharBuffer cache = CharBuffer.allocate(1024 * 5);//缓冲区
                            List<XACatalog> mcatalogList = new ArrayList<> ();
                            StringBuffer chunkText = new StringBuffer ();

                            // Three multiline alternatives: a line starting with "第", optionally
                            // after one whitespace or asterisk, then CJK characters or digits and
                            // "章"; a line of digits, whitespace and 1 to 30 characters; or a line
                            // starting with "正文" then "第", up to six CJK characters and "章".
                            regex = ("(^(第|([\\s*]第))[\\u4e00-\\u9fa50-9]{1,}章\\s{0,}.*[\\r\\n]*$)|(^[\\d]+\\s+.{1,30}[\\r\\n]*$)|(^正文\\s*第[\\u4e00-\\u9fa5]{0,6}章.*[\\n\\r]*$)");
                            titlePattern = Pattern.compile(regex,Pattern.MULTILINE);

                            // The file name serves as book id, shelf name and catalog URL, which
                            // is the key isImportStandard checks for duplicates.
                            String bookId = String.format ("%s", selFileBean.getFileName ());
                            StringBuilder others_buffer = new StringBuilder();//获取暂时的
                            int len = 0;//当前页读取字数
                            String linePath=selFileBean.getFile ().getAbsolutePath ();
                            String readtype=selFileBean.getType ();
                            int chpterStart = 0;
                            List<BookTempBean> mTitle = new ArrayList<> ();
                            // Reads the text in chunks of up to 5120 chars until the reader
                            // reports end of stream.
                            while ((len = in.read(cache)) > 0) {
                                cache.flip();//锁定到达保留截取字数

                                chunkText.append(cache, 0, len);//截取重新
                                // Titles are searched only within the current 5120-char chunk,
                                // because chunkText is cleared after each chunk.
                                Matcher titleMatcher = titlePattern.matcher(chunkText.toString ());
                                while (titleMatcher.find ( )) {
                                    // Removes only a single leading CR or LF from the match.
                                    String chapterTitle = titleMatcher.group().replaceAll("(^[\n\r])","");
                                    mTitle.add (new BookTempBean (chapterTitle,""));
                                    XACatalog xaCatalog =new XACatalog (chapterTitle,chapterTitle);
                                    mcatalogList.add (xaCatalog);
                                    // The shelf row is created on the first title found, with that
                                    // title as the current chapter, so later titles only add
                                    // catalog entries.
                                    if (chpterStart == 0) {//为0首页添加到书架
                                        addToShelf2(bookId,bookId,linePath,readtype,chapterTitle);
                                    }
                                    chpterStart ++;
                                }
                                if (mTitle.size () == 0) {
                                    others_buffer.append(cache, 0, len);
                                }
                                // Clearing the chunk keeps every match search limited to the chunk
                                // just read.
                                chunkText.setLength (0);

                            }
                            in.close();
                            // Written even when no title was found, in which case the list is
                            // still empty here; the fallback below then writes it again with one
                            // entry.
                            localBookContentRepository.upDataCatalogue (mcatalogList, bookId);
                            if (mTitle.size () > 0) {

                            }else {
                                // With no titles the whole book becomes one catalog entry named
                                // after the book id, and it is shelved with that id as its
                                // chapter.
                                XACatalog xaCatalog =new XACatalog (bookId,bookId);
                                mcatalogList.add (xaCatalog);
                                addToShelf2(bookId,bookId,linePath,readtype,bookId);
                                localBookContentRepository.upDataCatalogue (mcatalogList, bookId);

                            }


                        } catch ( Exception e) {
                            e.printStackTrace();
                            // Error callbacks are posted to the UI thread because the callback is
                            // expected to touch views.
                            if (!activity.isFinishing()||!activity.isDestroyed()){
                                activity.runOnUiThread (new Runnable () {
                                    @Override
                                    public void run() {
                                        importProgressCallback.onError (selFileBean.getFile ());
                                    }
                                });
                            }
                        }

                    }else if (Config.CONFIG_PDF.equals (selFileBean.getType ())){
                        // PDFs are not parsed; only name, type and both file paths are stored for
                        // the shelf.
                        BookLocalEntity localEntity=new BookLocalEntity ();
                        String bookId = String.format ("%s", selFileBean.getFileName ());
                        localEntity.setBookName (selFileBean.getFileName ());
                        localEntity.setBooId (bookId);
                        localEntity.setBookEndType (selFileBean.getType ());
                        localEntity.setPath (selFileBean.getFile ().getPath ());
                        localEntity.setAbsolutePath (selFileBean.getFile ().getAbsolutePath ());
                        addToShelf (localEntity);
                    }
                    doneCount++;
                    // Percentage of files finished. With 3 files this gives 33.33, 66.67 and 100,
                    // which the int cast below truncates to 33, 66 and 100.
                    float localProgress  = doneCount*1.0f / files.size () * 1.0f * 100;//进度
                    // With a single file no progress callbacks are sent, only the final onSuccess.
                    if (files.size () > 1){  //判断是否是多书籍  单个书籍就不监听进度了
                        if (!activity.isFinishing()||!activity.isDestroyed()){
                            activity.runOnUiThread (new Runnable () {
                                @Override
                                public void run() {
                                    if (importProgressCallback != null){
                                        importProgressCallback.onChangeImportDatabaseProgress ((int) localProgress);
                                    }
                                }
                            });
                        }
                    }
                }
                //发送通知
                EventBus.getDefault ().post (new NotificeImportSuccessEvent ());
                // Runs after every file is handled, including failed ones, so onSuccess and the
                // toast appear even if some files reported onError. An empty list goes straight
                // here.
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()||!activity.isDestroyed()){
                            if (importProgressCallback!=null){
                                importProgressCallback.onSuccess ();
                            }
                        }
                        // The toast uses the application context, so it is shown even when the
                        // activity check above fails.
                        successToast(BaseApplication.getAppContext());
                    }
                });
            }
        }).start ();
    }

    /**
     * Imports on a new thread like bookImport, but keeps each text book in memory, splits it into
     * chapters at the detected titles and stores every chapter's text with previous and next links
     * before shelving the book and writing its catalog.
     */
    public static void bookImport2(Activity activity, List<SelFileBean> files, ImportProgressCallback importProgressCallback){
        LocalBookContentRepository localBookContentRepository = new LocalBookContentRepository ();
        LocalBookRepository localBookRepository = new LocalBookRepository ();
        new Thread (new Runnable () {
            @Override
            public void run() {
                int doneCount = 0;
                String regex = null;
                Pattern titlePattern = null;
                String regex2 = "((([\\u4E00-\\u9FA5A-Za-z0-9_\\s]*))(第)(([\\u4E00-\\u9FA50-9_]*))(章)(\\s*)([-（）()，,:\"”‘'’'？?]*)(([\\u4E00-\\u9FA5A-Za-z0-9_]*))([-（）()，,:\"”‘'’'？?]*)(([\\u4E00-\\u9FA5A-Za-z0-9_]*))([-（）()，,:\"”‘'’'？?]*)(([\\u4E00-\\u9FA5A-Za-z0-9_]*))([-（）()，,:\"”‘'’'？?]*))";
                Pattern titlePatternB1s = Pattern.compile(regex2);

                String regex3 = "([0-9]{3,4}\\s[\\u4e00-\\u9fa5]{1,100})";
                Pattern titlePatternB2s = Pattern.compile(regex3);
                String regex4 = "(^(第|([\\s*]第))[\\u4e00-\\u9fa50-9]{1,}章\\s{0,}.*[\\r\\n]*$)|(^[\\d]+\\s+.{1,30}[\\r\\n]*$)|(^正文\\s*第[\\u4e00-\\u9fa5]{0,6}章.*[\\n\\r]*$)";
                // The same title pattern as bookImport; this is the pattern applied to each chunk
                // below.
                titlePattern = Pattern.compile(regex4,Pattern.MULTILINE);
                // chunkText and titleStart are shared by all files, but chunkText is cleared after
                // every chunk and titleStart is reassigned before each use, so nothing carries
                // over between files.
                StringBuffer chunkText = new StringBuffer ();
                int titleStart=0;//start index of title
                for (SelFileBean selFileBean:files) {
                    if(Config.CONFIG_TXT.equals (selFileBean.getType())){
                        try {
                            // Per-file buffers and lists, so titles and text from one file never
                            // reach the next.
                            StringBuffer bookText = new StringBuffer ();
                            List<BookTempBean> mTitle = new ArrayList<> ();
                            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(selFileBean.getFile()), Config.getCharset(selFileBean.getFile().getAbsolutePath())));


                            CharBuffer cache = CharBuffer.allocate(1024 * 5);//缓冲区
                            BookLocalEntity localEntity =new BookLocalEntity ();
                            List<XACatalog> mcatalogList = new ArrayList<> ();
                            String bookId = String.format ("%s", selFileBean.getFileName ());
                            // Stays 0, so the single-chapter fallback always gets the id
                            // "<fileName>_0".
                            int z = 0;
                            long st = System.currentTimeMillis ();
                            int len = 0;//当前页读取字数
                            while ((len = in.read(cache)) > 0) {
                                cache.flip();//锁定到达保留截取字数
                                // bookText keeps the whole book in memory for the chapter split
                                // below, while chunkText holds only the current chunk for title
                                // matching.
                                bookText.append(cache, 0, len);//获取截取到的
                                chunkText.append(cache, 0, len);//截取重新

                                // Titles are collected in file order, which the split below relies
                                // on.
                                Matcher titleMatcher = titlePattern.matcher(chunkText.toString ());
                                while (titleMatcher.find ( )) {
                                    // Every CR and LF is stripped so the title can be found again
                                    // by indexOf in the full text.
                                    String chapterTitle = titleMatcher.group().replaceAll("([\n\r]*)","");
                                    mTitle.add (new BookTempBean (chapterTitle,""));
                                }
                                chunkText.setLength (0);
                            }
                            in.close();


                            // The complete decoded book, used to locate every collected title.
                            String contentStr = bookText.toString ();
                            // When a title is found, the text before the first title is not stored
                            // in any chapter.
                            if (mTitle.size () > 0){
                                for (int i = 0; i < mTitle.size (); i++) {
                                    BookTempBean titleBookTempBean = mTitle.get (i);
                                    // Chapter bodies are cut out of the full text by title
                                    // position. Each title is searched for from the end of the
                                    // previous one, so repeated titles are anchored in order.
                                    titleStart = contentStr.indexOf (titleBookTempBean.getTitle (), i == 0 ? 0 : titleStart + mTitle.get (i - 1).getTitle ().length ());
                                    int nextTitleStart;
                                    if (i != mTitle.size () - 1){
                                        // The last chapter runs to the end of the text. If either
                                        // indexOf returns -1, substring throws and the file is
                                        // reported through onError below.
                                        nextTitleStart = contentStr.indexOf (mTitle.get (i + 1).getTitle (), titleStart + titleBookTempBean.getTitle ().length ());
                                    }else {
                                        nextTitleStart = contentStr.length ();
                                    }
                                    // Content starts right after the title and stops where the
                                    // next title begins. Titles at 0 with length 5 and at 20 give
                                    // chapter 0 the characters 5 to 19.
                                    String chapterContent = contentStr.substring (titleStart + titleBookTempBean.getTitle ().length (), nextTitleStart);

                                    //将每章正文等信息封装为BookLocalEntity逐条存入
                                    //对应的id按照 chapterName_index 做唯一索引
                                    BookLocalEntity chapterEntity =new BookLocalEntity ();
                                    chapterEntity.setBooId (bookId);
                                    chapterEntity.setCatalogueURL (bookId);
                                    chapterEntity.setBookEndType (selFileBean.getType ());
                                    chapterEntity.setBookName (selFileBean.getFileName ());
                                    chapterEntity.setChapterName (titleBookTempBean.getTitle ());
                                    chapterEntity.setChapterContent (chapterContent);
                                    // Id and URL are "<title>_<index>", so the title "X" at index
                                    // 2 becomes "X_2", and repeated titles still get distinct ids.
                                    chapterEntity.setChapterId (String.format ("%s_%d",titleBookTempBean.getTitle (),i));
                                    chapterEntity.setChapterURL (String.format ("%s_%d",titleBookTempBean.getTitle (),i));
                                    XACatalog xaCatalog =new XACatalog (chapterEntity.getChapterURL (),chapterEntity.getChapterName ());
                                    mcatalogList.add (xaCatalog);
                                    // Previous and next links use the same format with the
                                    // neighbour's index, so they equal the neighbours' chapter
                                    // URLs. The first chapter has no previous link and the last
                                    // has no next link.
                                    if (i != 0){
                                        chapterEntity.setChapterPreURL (String.format ("%s_%d",mTitle.get (i - 1).getTitle (),i-1));
                                    }
                                    if (i != mTitle.size () - 1){
                                        chapterEntity.setChapterNextURL (String.format ("%s_%d",mTitle.get (i + 1).getTitle (),i + 1));
                                    }
                                    // The first chapter entity, carrying its chapter URL and next
                                    // link, becomes the source of the shelf row.
                                    if(i == 0){//第一章作为书架条目
                                        localEntity = chapterEntity;
                                    }
                                    // Each chapter is stored as soon as it is built, before the
                                    // shelf row and catalog are written.
                                    localBookContentRepository.upDateReadBook2(chapterEntity);


                                }
                                // Shelving happens only after all chapters are stored, followed by
                                // the catalog listing every chapter in order.
                                addToShelf(localEntity);
                                localBookContentRepository.upDataCatalogue (mcatalogList, bookId);

                            }else {//全本没有章节或者文本打开显示内容 添加dataBase  添加bookShell
                                // With no title found the whole text is stored as one chapter
                                // named after the file, then shelved and given a one-entry
                                // catalog.
                                BookLocalEntity chapterEntity =new BookLocalEntity ();
                                chapterEntity.setBooId (bookId);
                                chapterEntity.setCatalogueURL (bookId);
                                chapterEntity.setBookEndType (selFileBean.getType ());
                                chapterEntity.setBookName (selFileBean.getFileName ());
                                chapterEntity.setChapterName (selFileBean.getFileName ());
                                chapterEntity.setChapterContent (contentStr);
                                // Uses the file name rather than a title for the id, so the entry
                                // reads "<fileName>_0".
                                chapterEntity.setChapterId (String.format ("%s_%d",selFileBean.getFileName (),z));
                                chapterEntity.setChapterURL (String.format ("%s_%d",selFileBean.getFileName (),z));
                                localBookContentRepository.upDateReadBook(chapterEntity);
                                addToShelf(chapterEntity);
                                XACatalog xaCatalog =new XACatalog (chapterEntity.getChapterURL (),chapterEntity.getChapterName ());
                                mcatalogList.add (xaCatalog);
                                localBookContentRepository.upDataCatalogue (mcatalogList, bookId);
                            }
                        }catch ( IOException e) {
                            e.printStackTrace();
                            if (!activity.isFinishing()||!activity.isDestroyed()){
                                activity.runOnUiThread (new Runnable () {
                                    @Override
                                    public void run() {
                                        importProgressCallback.onError (selFileBean.getFile ());
                                    }
                                });
                            }
                        }catch ( Exception e) {
                            e.printStackTrace();
                            if (!activity.isFinishing()||!activity.isDestroyed()){
                                activity.runOnUiThread (new Runnable () {
                                    @Override
                                    public void run() {
                                        importProgressCallback.onError (selFileBean.getFile ());
                                    }
                                });
                            }
                        }

                    }else if (Config.CONFIG_PDF.equals (selFileBean.getType ())){
                        // Identical PDF handling to bookImport: shelf row only, no content stored.
                        BookLocalEntity localEntity=new BookLocalEntity ();
                        String bookId = String.format ("%s", selFileBean.getFileName ());
                        localEntity.setBookName (selFileBean.getFileName ());
                        localEntity.setBooId (bookId);
                        localEntity.setBookEndType (selFileBean.getType ());
                        localEntity.setPath (selFileBean.getFile ().getPath ());
                        localEntity.setAbsolutePath (selFileBean.getFile ().getAbsolutePath ());
                        addToShelf (localEntity);
                    }
                    // Same per-file progress as bookImport; failed and unrecognised files count
                    // too.
                    doneCount++;
                    float localProgress  = doneCount*1.0f / files.size () * 1.0f * 100;//进度
                    if (files.size () > 1){  //判断是否是多书籍  单个书籍就不监听进度了
                        if (!activity.isFinishing()||!activity.isDestroyed()){
                            activity.runOnUiThread (new Runnable () {
                                @Override
                                public void run() {
                                    if (importProgressCallback != null){
                                        importProgressCallback.onChangeImportDatabaseProgress ((int) localProgress);
                                    }
                                }
                            });
                        }
                    }
                }
                //发送通知
                EventBus.getDefault ().post (new NotificeImportSuccessEvent ());
                // Fires once after the whole list, as in bookImport, whether or not some files
                // failed.
                activity.runOnUiThread (new Runnable () {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()||!activity.isDestroyed()){
                            if (importProgressCallback!=null){
                                importProgressCallback.onSuccess ();
                            }
                        }
                        successToast(BaseApplication.getAppContext());
                    }
                });
            }
        }).start ();

    }
    /**
     * Copies the book, chapter, type and path fields of entity into a new shelf row and adds it
     * asynchronously. For PDF entities the chapter fields carry whatever the entity holds, which
     * the callers here leave unset.
     */
    public static void addToShelf(BookLocalEntity entity) {
        LocalBookRepository localBookRepository = new LocalBookRepository ();
        TransCodeBookShelfEntity shelfEntity = new TransCodeBookShelfEntity ();
        shelfEntity.setBookName (entity.getBookName ());
        shelfEntity.setCatalogUrl (entity.getBooId ());
        shelfEntity.setNextUrl (entity.getChapterNextURL ());
        shelfEntity.setCurrentChapterUrl (entity.getChapterURL ());
        shelfEntity.setChapterName(entity.getChapterName());
        shelfEntity.setLocalType (entity.getBookEndType ());//type
        shelfEntity.setPath (entity.getPath ());
        shelfEntity.setAbsolutePath (entity.getAbsolutePath ());
        // Only success is acted on, by posting UpdateBookShelfListEvent so shelf lists reload;
        // errors are ignored silently.
        localBookRepository.addToShelf (shelfEntity, new RxObserver<String> (){
            @Override
            protected void onSuccess(String s) {
                EventBus.getDefault ().post (new UpdateBookShelfListEvent ());
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Builds a shelf row from plain strings for bookImport, which has no BookLocalEntity for text
     * files, and adds it the same way as addToShelf.
     */
    public static void addToShelf2(String bookName,String catalogUrl,String absolutePath,String localType,String chapterName) {
        LocalBookRepository localBookRepository = new LocalBookRepository ();
        TransCodeBookShelfEntity shelfEntity = new TransCodeBookShelfEntity ();
        shelfEntity.setCatalogUrl (catalogUrl);
        shelfEntity.setBookName (bookName);

        shelfEntity.setAbsolutePath (absolutePath);
        // The same value fills both path fields, since bookImport passes the absolute path for
        // both.
        shelfEntity.setPath (absolutePath);
        shelfEntity.setLocalType (localType);//type

        // The chapter name doubles as the current chapter URL, matching the catalog entries
        // bookImport creates with title as both arguments.
        shelfEntity.setCurrentChapterUrl (chapterName);
        shelfEntity.setChapterName(chapterName);


        localBookRepository.addToShelf (shelfEntity, new RxObserver<String> (){
            @Override
            protected void onSuccess(String s) {
                EventBus.getDefault ().post (new UpdateBookShelfListEvent ());
            }

            @Override
            public void onError(String s) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
