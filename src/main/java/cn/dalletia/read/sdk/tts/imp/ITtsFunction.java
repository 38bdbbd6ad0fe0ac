package cn.dalletia.read.sdk.tts.imp;

import java.util.List;

import cn.dalletia.read.sdk.tts.ReadContent;
import cn.dalletia.read.sdk.tts.TtsReadListener;
import cn.dalletia.read.sdk.tts.TtsType;

/**
 * A speech engine as read-aloud drives it. A change of speed or voice applies to the text being
 * read unless needResume is false.
 */
public interface ITtsFunction {
    void init();

    void start(List<ReadContent> contents);

    void resume();

    void pause();

    void stop();

    void setSpeed(float speed, boolean needResume);

    default void setSpeed(float speed) {
        setSpeed(speed, true);
    }

    void setGender(boolean man, boolean needResume);

    default void setGender(boolean man) {
        setGender(man, true);
    }

    void setReadListener(TtsReadListener listener);

    void release();

    TtsType getTtsType();
}
