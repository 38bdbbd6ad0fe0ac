/*
 * Receives a book catalogue, or the error that stopped loading it.
 */
package com.xa.transcode.maintranscode;

import com.xa.transcode.bean.XACatalog;

import java.util.List;

public interface IBooksCatalogueCallback {
    void onSuccess(List<XACatalog> list);

    void onError(Throwable throwable);
}
