/*
 * Plain form request, which the factory's default branch pairs with the form writer.
 */
package com.brisafen.http.net.request;

/**
 * @description ：表单请求
 */
public final class FormRequest extends BaseRequest<FormRequest> {

    public FormRequest(String url) {
        super(url);
    }
}
