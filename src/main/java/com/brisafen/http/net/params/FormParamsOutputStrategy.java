/*
 * Writes request parameters as a URL-encoded form body. onWriteParams takes the request's map,
 * encodeParams joins it into one string, and the bytes go out as UTF-8 under the form content
 * type.
 */
package com.brisafen.http.net.params;

import com.brisafen.http.net.request.BaseRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 普通表单: key=value&key=value
 */
public class FormParamsOutputStrategy extends BaseParamsOutputStrategy {

    @Override
    protected void onWriteParams(OutputStream httpBos, BaseRequest request) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> params = request.getParams();
        httpBos.write(encodeParams(params).getBytes("UTF-8"));
    }

    @Override
    protected String getContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * 拼接参数, 值为 null 的参数不提交
     */
    public static String encodeParams(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // A null map, or one whose values are all null, gives an empty string, so an empty body is
        // written.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                // The separator goes before every pair except the first one written, so skipped
                // nulls never leave a leading or doubled '&'.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Key and value are both encoded in UTF-8 after String.valueOf, so {a=1, b=null,
                // c="x y"} gives a=1&c=x+y.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
