/*
 * Searches one site by keyword and returns the first matching link as a book, or null. The search
 * page is fetched with a 2-second timeout, then the first anchor whose own text contains the
 * keyword and has both an href and text is used.
 */
package com.xa.transcode.spider.rule;

import android.text.TextUtils;

import com.xa.transcode.spider.entity.XABook;
import app.spider.CollectionUtil;

import java.nio.charset.Charset;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class X81ChSpiderRule extends ISpiderRule
{

    /*搜索*/
    @Override
    public final XABook onObtainContent(String keyword)
    {
        try
        {
            Document document = Jsoup.connect(searchUrl)
                    .data("keyword", keyword)
                    .timeout(2000).get();

            Charset charset = Charset.forName("UTF-8");
            document.charset(charset);

            // Matches elements whose own text, not their children's, contains the keyword.
            Elements elements = document.getElementsContainingOwnText(keyword);
            if(CollectionUtil.isEmpty(elements))
            {
                throw new Exception("Elements 不存在");
            }

            for(Element element : elements)
            {
                // Only anchors can yield a book; other matching elements are passed over.
                if(TextUtils.equals(element.tagName(), "a"))
                {
                    String href = element.attr("href");
                    String title = element.text();
                    if(TextUtils.isEmpty(href) || TextUtils.isEmpty(title))
                    {
                        continue;
                    }
                    return new XABook(title, withPath(href));
                }
            }
            // Reached when matches exist but none is a usable link.
            return null;
        }catch (Throwable e)
        {
            // Errors, including the empty-result exception above, reach the caller unwrapped.
            throw sneakyThrow(e);
        }
    }



    /*基地址*/
    @Override
    public final String getBaseUrl()
    {
        return "https://www.x81zw.com";
    }

    /*搜索地址*/
    @Override
    protected final String getSearchPath()
    {
        return "/search.php";
    }

    /* Rethrows any throwable, checked or not, without wrapping it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so checked throwables pass through unchanged.
        throw (T) thrown;
    }

}
