// Page scripts of the transcoder (com.xa.transcode.utils.JsManager).

// The desktop address of a page on a site's mobile host ("m.<domain>" becomes "www.<domain>").
function getPcUrlFromMobile(url) {
    return url.replace(/^(https?:\/\/)m\./, "$1www.");
}
