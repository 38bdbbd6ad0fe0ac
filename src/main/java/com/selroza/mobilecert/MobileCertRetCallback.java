package com.selroza.mobilecert;

import com.selroza.securehttp.JDJRResultMessage;

public interface MobileCertRetCallback {

    /** The result of a certificate request; callers may hand back a text, which the SDK ignores. */
    String getMobileCertResultMessage(JDJRResultMessage message);
}
