/*
 * Binds and unbinds the WebView field of WebSearchFragment for ButterKnife. The constructor looks
 * up R.id.wv in the given view and throws if it is missing or not a WebView. unbind clears the
 * field and throws if it is called a second time.
 */
package com.evnevan.main.bookshelf.search.searchresult_v2.web_search;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evnevan.R;

public class WebSearchFragment_ViewBinding implements Unbinder {
    private WebSearchFragment target;

    public WebSearchFragment_ViewBinding(WebSearchFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
