/*
 * Writes a multipart/form-data body. Each non-null parameter becomes one part: File values as
 * binary file parts streamed from disk, and every other value as a text part. A closing delimiter
 * always follows the parts. getContentType uses the same BOUNDARY constant, so the header always
 * matches the delimiters in the body.
 */
package com.brisafen.http.net.params;

import com.brisafen.http.net.request.BaseRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * multipart/form-data: File 值以文件段写出, 其余以文本段写出
 */
public class MultipartFormParamsOutputStrategy extends BaseParamsOutputStrategy {

    /**
     * The receiver splits the body on this token, so it must not occur inside any part's content.
     */
    private static final String BOUNDARY = "----BrisafenHttpBoundary7MA4YWxkTrZu0gW";

    @Override
    protected void onWriteParams(OutputStream httpBos, BaseRequest request) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> params = request.getParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value == null) {
                    continue;
                }
                StringBuilder head = new StringBuilder("--").append(BOUNDARY).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append('"');
                if (value instanceof File) {
                    File file = (File) value;
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    httpBos.write(head.toString().getBytes("UTF-8"));
                    // The file is copied in 8192-byte chunks and closed by try-with-resources; an
                    // unreadable file throws here after its part header has already been written.
                    try (InputStream in = new FileInputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            httpBos.write(buffer, 0, len);
                        }
                    }
                } else {
                    // Text part: a blank line ends the headers, then the value follows as
                    // String.valueOf text.
                    head.append("\r\n\r\n").append(value);
                    httpBos.write(head.toString().getBytes("UTF-8"));
                }
                // CRLF ends every part's content before the next delimiter line.
                httpBos.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing delimiter ends in "--" and is written even for a null or empty map, so such
        // a body is this line alone.
        httpBos.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    @Override
    protected String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }
}
