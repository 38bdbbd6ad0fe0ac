/*
 * Reads and writes locally cached book data: chapter rows and per-book catalogues in the local
 * greenDAO session, plus chapters cut from an imported text file. Cached chapters are served by
 * queryChapterContent from stored BookLocalEntity rows. Imported books go through
 * queryCapterContentLocal, which takes the catalogue saved by upDataCatalogue (as JSON keyed by
 * book id) and the file's full text, both held in static fields of LocalImportReadingPresenter,
 * and cuts one chapter out of the text between its title and the next entry's url. A catalogue
 * must therefore be saved for the book id before chapters of an imported file can be found.
 */
package com.evnevan.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evnevan.bookshelf.reader.LocalImportReadingPresenter;
import com.evnevan.bookstore.data.local.LocalBookRepository;
import com.evnevan.directorybrowser.Config;
import com.evnevan.support.manager.DataCacheManager;
import com.brisafen.support.utils.DataUtils;
import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;
import com.xa.transcode.bean.XAContentNavi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 本地小说内容仓库
 */
public class LocalBookContentRepository {
    private BookLocalEntityDao mBookLocalEntityDao;
    private CataLogueLocalEntityDao mCataLogueLocalEntityDao;
    private LocalBookRepository bookRepository;

    public LocalBookContentRepository() {
        // Both DAOs come from the local DaoSession held by DataCacheManager, so every repository
        // instance works on the same database session.
        mBookLocalEntityDao = DataCacheManager.getInstance().getLocalDaoSession().getBookLocalEntityDao();
        mCataLogueLocalEntityDao = DataCacheManager.getInstance().getLocalDaoSession().getCataLogueLocalEntityDao();
        bookRepository = new LocalBookRepository();
    }

    public void upDateReadBook(BookLocalEntity bookLocalEntity) {
        // A null chapter id saves nothing.
        if(bookLocalEntity.getChapterId() == null) return;
        // Every earlier row with the same chapter id is deleted before the insert, so a chapter
        // saved through this method replaces its older copies instead of adding duplicates.
        List<BookLocalEntity> bookList = mBookLocalEntityDao.queryBuilder().where(BookLocalEntityDao.Properties.ChapterId.eq(bookLocalEntity.getChapterId())).list();

        for (BookLocalEntity oldBook : bookList) {
            mBookLocalEntityDao.delete(oldBook);
        }
        mBookLocalEntityDao.insert(bookLocalEntity);
    }

    /**
     * Runs the same deletion as upDateReadBook but inserts nothing, which removes the chapter's
     * cached rows.
     */
    public void upDateReadBook2(BookLocalEntity bookLocalEntity) {
        if(bookLocalEntity.getChapterId() == null) return;
        List<BookLocalEntity> bookList = mBookLocalEntityDao.queryBuilder().where(BookLocalEntityDao.Properties.ChapterId.eq(bookLocalEntity.getChapterId())).list();

        for (BookLocalEntity oldBook : bookList) {
            mBookLocalEntityDao.delete(oldBook);
        }
    }

    public XAContent queryChapterContent(String chapterId) {
        // A null id throws NullPointerException with this message instead of running the query.
        Objects.requireNonNull(chapterId, "chapterId为空");
        List<BookLocalEntity> bookList = mBookLocalEntityDao.queryBuilder().where(BookLocalEntityDao.Properties.ChapterId.eq(chapterId)).list();
        if (bookList != null && bookList.size() > 0) {
            // When several rows match, the first in query order is used; no match returns null.
            BookLocalEntity bookLocalEntity = bookList.get(0);
            XAContent xaContent = new XAContent();
            // Shelf state is looked up from the catalogue URL and chapter URL stored with the row.
            boolean bookShelfState = bookRepository.getBookShelfState(bookLocalEntity.getCatalogueURL(), bookLocalEntity.getChapterURL());
            xaContent.setChapterUrl(bookLocalEntity.getChapterURL());
            xaContent.setBookName(bookLocalEntity.getBookName());
            xaContent.setAddToShelf(bookShelfState);
            xaContent.setXACatalog(new XACatalog(bookLocalEntity.getCatalogueURL(), bookLocalEntity.getChapterName()));
            xaContent.setContent(bookLocalEntity.getChapterContent());
            xaContent.setChapterName(bookLocalEntity.getChapterName());
            xaContent.setNavi(new XAContentNavi(bookLocalEntity.getChapterPreURL(), bookLocalEntity.getChapterNextURL(), bookLocalEntity.getCatalogueURL()));
            return xaContent;
        } else {
            return null;
        }
     }


    /**
     * chapterId is matched against each catalogue entry's url, and filepath names the text file
     * the chapter is cut from.
     */
    public XAContent queryCapterContentLocal(String bookid,String chapterId,String filepath) {
        if(chapterId == null||bookid == null){
            throw new NullPointerException("chapterId为空 或者 bookid空");
        }
        // The static list is loaded only while empty; once filled, later calls reuse it without
        // querying the database.
        if(LocalImportReadingPresenter.localCatalogList.size()==0) {
            LocalImportReadingPresenter.localCatalogList = queryDataCatalogue(bookid);
        }
        File file = new File(filepath);
        // The file is read in full only while the static text is empty; later calls cut chapters
        // from that cached text and do not reopen filepath.
        if(TextUtils.isEmpty(LocalImportReadingPresenter.localImportBookContent)) {
            try (FileInputStream in = new FileInputStream(file);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in,
                        Config.getCharset(filepath)))) {
                CharBuffer cbuff = CharBuffer.allocate(5 * 1024);

                StringBuffer sb = new StringBuffer();
                int len;
                while ((len = reader.read(cbuff)) > 0) {
                    ((Buffer) cbuff).flip();
                    sb.append(cbuff, 0, len);
                }
                LocalImportReadingPresenter.localImportBookContent =sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while opening or reading the file gives null instead of an empty
                // chapter.
                return null;
            }
        }
        String cc = null;
        String NaviPreUrl = null;
        String NaviNextUrl = null;


        // Linear scan; the first entry whose url equals chapterId is used.
        for(int i =0;i<LocalImportReadingPresenter.localCatalogList.size();i++){
            XACatalog catalog =  LocalImportReadingPresenter.localCatalogList.get(i);
            if(chapterId.equals(catalog.getUrl())){
                int start = LocalImportReadingPresenter.localImportBookContent.indexOf(catalog.getTitle());
                if(i!=0){
                    NaviPreUrl = LocalImportReadingPresenter.localCatalogList.get(i-1).getUrl();
                }
                int end;
                if(i!=LocalImportReadingPresenter.localCatalogList.size()-1){
                    NaviNextUrl = LocalImportReadingPresenter.localCatalogList.get(i+1).getUrl();
                    // The next entry's url is taken as the end marker and searched for from the
                    // end of the text.
                    end = LocalImportReadingPresenter.localImportBookContent.lastIndexOf(NaviNextUrl); // 找到下一章的url在文章中的位置，即最后一次出现这个字符串的位置
                }else{
                    // The last entry runs to the end of the text.
                    end = LocalImportReadingPresenter.localImportBookContent.length();
                }
                // Content starts just past the title. Example: title "AB" found at index 10 and
                // next marker at index 40 gives characters 12 to 39.
                cc = LocalImportReadingPresenter.localImportBookContent.substring(start+catalog.getTitle().length(),end);// 从当前章节title的后面截取,到下一章网址的位置
                break;
            }

        }
        // With no matching entry, content and both navigation urls stay null, but an object is
        // still returned.
        XAContent xaContent = new XAContent();
        xaContent.setChapterUrl(chapterId);
        // The file name stands as book name and chapterId as chapter name; bookid fills the
        // catalogue slots.
        xaContent.setBookName(file.getName());
        xaContent.setAddToShelf(true);
        xaContent.setXACatalog(new XACatalog(bookid, chapterId));
        xaContent.setContent(cc);
        xaContent.setChapterName(chapterId);
        xaContent.setNavi(new XAContentNavi(NaviPreUrl, NaviNextUrl, bookid));
        return xaContent;
    }



    /**
     * 拿到所有缓存的内容
     */
    public List<BookLocalEntity> getAll(){
        return   mBookLocalEntityDao.queryBuilder()
                .list();
    }



    /**
     * 保存目录
     * @param catalogList
     * @param bookid 目录地址的url 一本书的所有目录地址唯一且相同
     */
    public void upDataCatalogue(List<XACatalog> catalogList,String bookid){
        // A null or empty list saves nothing and leaves any earlier catalogue for the book in
        // place.
        if(catalogList==null||catalogList.size()==0)return;
        String catalogJson = new Gson().toJson(catalogList);
        CataLogueLocalEntity entity = new CataLogueLocalEntity();
        entity.setCatalogueStream(catalogJson);
        entity.setBookId(bookid);
        // The book name stored is the first catalogue entry's title.
        entity.setBookName(catalogList.get(0).getTitle());

        // Deleting every row with this book id before inserting keeps the new catalogue as the
        // only one for the book.
        List<CataLogueLocalEntity> CataLogueLocalEntitys = mCataLogueLocalEntityDao.queryBuilder()
                .where(CataLogueLocalEntityDao.Properties.BookId.eq(bookid))
                .list();
        for (CataLogueLocalEntity oldBook : CataLogueLocalEntitys) {
            mCataLogueLocalEntityDao.delete(oldBook);
        }
        mCataLogueLocalEntityDao.insert(entity);
    }

    public List<XACatalog> queryDataCatalogue(String bookid) {
        List<CataLogueLocalEntity> CataLogueLocalEntitys = mCataLogueLocalEntityDao.queryBuilder()
                .where(CataLogueLocalEntityDao.Properties.BookId.eq(bookid))
                .list();
        // No saved catalogue gives an empty list rather than null; otherwise the first row's JSON
        // is parsed.
        if(CataLogueLocalEntitys ==null||CataLogueLocalEntitys.size()<=0) return new ArrayList<>();
            String json =  CataLogueLocalEntitys.get(0).getCatalogueStream();
       return   DataUtils.jsonToList(json,XACatalog.class);

    }


}
