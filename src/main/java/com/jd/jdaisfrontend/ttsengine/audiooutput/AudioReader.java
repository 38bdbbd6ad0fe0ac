/*
 * SampleReader implemented in native code; readSamples only forwards to a private native method.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

public class AudioReader implements SampleReader {

    @Override
    public native void init(int sampleRate);

    @Override
    public int readSamples(short[] output_data, int read_nums, float[] progress, int[] index, String[] utteranceId) {
        // Results come back as the return count plus the single-element progress, index and
        // utteranceId arrays.
        return this.readNativeSamples(output_data, read_nums, progress, index, utteranceId);
    }

    @Override
    public native void clear();

    @Override
    public native void destory();

    private native int readNativeSamples(short[] output_data, int read_nums, float[] progress, int[] index, String[] utteranceId);

}
