/*
 * Concrete request type that binds the self-type to itself and adds nothing to BaseRequest.
 */
package com.brisafen.http.net.request;

/**
 * 文件表单请求: 参数中的 java.io.File 以文件段提交
 */
public final class MultipartRequest extends BaseRequest<MultipartRequest> {

    public MultipartRequest(String url) {
        super(url);
    }
}
