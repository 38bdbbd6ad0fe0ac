/*
 * Obtains the shared JDJRPDFManagerImpl for a context and forwards signPDF to it with every
 * argument unchanged. Every instance therefore works through the same singleton.
 */
package com.selroza.pdf;

import android.content.Context;

public class JDJRPDFManager {

	JDJRPDFManagerImpl jdjrpdfManagerImpl = null;
	public JDJRPDFManager(Context context){
		jdjrpdfManagerImpl = JDJRPDFManagerImpl.newInstance(context);

	}
	public void signPDF(String jdPin, String fileURL, String pdfSignature, String orderId, String bizType,
			String appId, String template, String wsKey, String textSeek, String textToSign,
			JDJRPDFObserver observer){
		jdjrpdfManagerImpl.signPDF(jdPin, fileURL, pdfSignature, orderId, bizType, appId, template, wsKey, textSeek, textToSign, observer);
	}
}
