/*
 * Error codes and messages for the TTS layer, plus a value type that pairs one code with its text.
 * Zero means success; failures are negative, from -100 down to -110, with -999 as the catch-all.
 * mapError turns a raw int, such as a native completion code, into a SpeechError that carries the
 * matching message.
 */
package com.jd.jdaisfrontend.ttsengine;

public class SpeechError {

    public static final int OK_NO = 0;
    public static final String OK_MSG = "Success.";

    public static final int ERR_RESOURCE_NO = -100;
    public static final String ERR_RESOURCE_MSG = "Loading model and resource files error.";

    public static final int ERR_PLAYER_NO = -101;
    public static final String ERR_PLAYER_MSG = "Initialize audio player error.";

    public static final int ERR_TEXTEMPTY_NO = -102;
    public static final String ERR_TEXTEMPTY_MSG = "Text is empty.";

    public static final int ERR_TEXTTOOLONG_NO = -103;
    public static final String ERR_TEXTTOOLONG_MSG = "Text is too long.";

    public static final int ERR_SYNTHESIZE_NO = -104;
    public static final String ERR_SYNTHESIZE_MSG = "Synthesize error.";

    public static final int ERR_INITTTSENGINE_NO = -105;
    public static final String ERR_INITTTSENGINE_MSG = "Init TTS engine error.";

    public static final int ERR_BATCHEMPTY_NO = -106;
    public static final String ERR_BATCHEMPTY_MSG = "Batch speak empty.";

    public static final int ERR_BATCHTOOLONG_NO = -107;
    public static final String ERR_BATCHTOOLONG_MSG = "Batch speak too long.";

    public static final int ERR_PLAYERNULL_NO = -108;
    public static final String ERR_PLAYERNULL_MSG = "Audio player is null.";

    public static final int ERR_PLAYERCLOSE_NO = -109;
    public static final String ERR_PLAYERCLOSE_MSG = "Audio player release failed.";

    public static final int ERR_TTSENGINECLOSE_NO = -110;
    public static final String ERR_TTSENGINECLOSE_MSG = "TTS engine release failed.";

    public static final int ERR_UNKNOWN_NO = -999;
    public static final String ERR_UNKNOWN_MSG = "Unknown error.";

    /**
     * Public mutable fields; the no-argument constructor leaves code 0 and description null, so
     * such an object reads as success with no text.
     */
    public int code;
    public String description;

    /**
     * Known codes map to themselves with their message, and any other value becomes
     * ERR_UNKNOWN_NO. Example: mapError(-104) gives code -104 with "Synthesize error.", while
     * mapError(-1) or mapError(7) gives -999 with "Unknown error.".
     */
    public static SpeechError mapError(int code) {
        int err;
        String desc;
        if (code == OK_NO) {
            err = OK_NO;
            desc = OK_MSG;
        } else if (code == ERR_RESOURCE_NO) {
            err = ERR_RESOURCE_NO;
            desc = ERR_RESOURCE_MSG;
        } else if (code == ERR_PLAYER_NO) {
            err = ERR_PLAYER_NO;
            desc = ERR_PLAYER_MSG;
        } else if (code == ERR_TEXTEMPTY_NO) {
            err = ERR_TEXTEMPTY_NO;
            desc = ERR_TEXTEMPTY_MSG;
        } else if (code == ERR_TEXTTOOLONG_NO) {
            err = ERR_TEXTTOOLONG_NO;
            desc = ERR_TEXTTOOLONG_MSG;
        } else if (code == ERR_SYNTHESIZE_NO) {
            err = ERR_SYNTHESIZE_NO;
            desc = ERR_SYNTHESIZE_MSG;
        } else if (code == ERR_INITTTSENGINE_NO) {
            err = ERR_INITTTSENGINE_NO;
            desc = ERR_INITTTSENGINE_MSG;
        } else if (code == ERR_BATCHEMPTY_NO) {
            err = ERR_BATCHEMPTY_NO;
            desc = ERR_BATCHEMPTY_MSG;
        } else if (code == ERR_BATCHTOOLONG_NO) {
            err = ERR_BATCHTOOLONG_NO;
            desc = ERR_BATCHTOOLONG_MSG;
        } else if (code == ERR_PLAYERNULL_NO) {
            err = ERR_PLAYERNULL_NO;
            desc = ERR_PLAYERNULL_MSG;
        } else if (code == ERR_PLAYERCLOSE_NO) {
            err = ERR_PLAYERCLOSE_NO;
            desc = ERR_PLAYERCLOSE_MSG;
        } else if (code == ERR_TTSENGINECLOSE_NO) {
            err = ERR_TTSENGINECLOSE_NO;
            desc = ERR_TTSENGINECLOSE_MSG;
        } else if (code == ERR_UNKNOWN_NO) {
            err = ERR_UNKNOWN_NO;
            desc = ERR_UNKNOWN_MSG;
        } else {
            err = ERR_UNKNOWN_NO;
            desc = ERR_UNKNOWN_MSG;
        }
        // A new object is built on every call, so a caller may change its fields without affecting
        // other callers.
        return new SpeechError(err, desc);
    }

    public SpeechError(){

    }

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        // Example: code -102 prints "(-102)Text is empty.", with no space after the parenthesis.
        return "(" + code + ")" + description;
    }
}
