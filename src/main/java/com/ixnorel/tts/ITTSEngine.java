/*
 * Declares the engine contract: authorize with a mobile value, optionally through an AuthListener,
 * set parameters, headers and a listener, then speak or synthesize text and control it with pause,
 * resume, stop and cancel.
 */
package com.ixnorel.tts;

import com.ixnorel.tts.Auth.AuthListener;

import java.util.Map;

public interface ITTSEngine {


    boolean auth(final String mobile);

    boolean auth(final String mobile, final AuthListener authListener);

    String speak(final String text);


    String synthesize(final String text);


    void setParam(final TTSParam mParams);


    void setHeaders(Map<String, Object> headers);


    void setTTSEngineListener(TTSEngineListener listener);


    void setTTSEngineListener(SynthesizeListener listener);


    int pause();


    int resume();


    int stop();


    int cancel();


}
