/*
 * Sample source: readSamples returns a sample count and fills one-element progress, index and id
 * arrays.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public interface SampleReader {

    void init(int sampleRate);

    int readSamples(short[] output_data, int read_nums,
                    float[] progress, int[] index, String[] utteranceId);

    void clear();

    void destory();
}
