/*
 * Receives a chapter with its book's catalogue, or the first error that either load meets.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XACatalog;
import com.xa.transcode.bean.XAContent;

import java.util.List;

public interface IBooksTransUrlToNovelCallback {
    void onSuccess(XAContent content, List<XACatalog> catalogs);

    void onError(Throwable throwable);
}
