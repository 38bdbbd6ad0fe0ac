/*
 * Holds one received chunk of synthesized audio: its PCM bytes, text ID, chunk and request
 * indices, a progress value and an error code. The fields it exposes are read and written through
 * plain getters and setters with no validation or synchronization.
 */
package com.ixnorel.tts;

public class AudioDataRecv {


    private String     txtID;
    private byte[]     pcmData  = null;
    /**
     * Both indices start at 1 rather than 0 until a setter replaces them.
     */
    private int        index    = 1;
    private int        reqIndex = 1;
    private double     process  = 0;
    private boolean    isValid  = false;
    private int        len      = 0;
    private String     timestamp = "";
    /**
     * Starts as OK_NO until setErr records an error.
     */
    private TTSErrorCode err = TTSErrorCode.OK_NO;
    public void setErr(TTSErrorCode err){
        this.err = err;
    }


    public TTSErrorCode getErr() {
        return err;
    }


    public void settxtID(String data) {
        txtID = data;
    }

    public String gettxtID() {
        return txtID;
    }

    /**
     * Keeps the caller's array reference itself, so later writes to that array show through
     * getPcmData.
     */
    public void setPCM(byte[] data) {
        pcmData = data;
    }

    public byte[] getPcmData() {
        return pcmData;
    }

    public void setReqIndex(int index) {
        reqIndex = index;
    }

    public int getReqIndex() {
        return reqIndex;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }


    public void setProcess(double process) {
        this.process = process;
    }

    public double getProcess() {
        return process;
    }
}
