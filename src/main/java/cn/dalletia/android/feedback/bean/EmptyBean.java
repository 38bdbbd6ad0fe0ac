/*
 * A response that carries only the common code and message.
 */
package cn.dalletia.android.feedback.bean;

import cn.dalletia.android.feedback.http.BaseResponse;

public class EmptyBean extends BaseResponse {
}
