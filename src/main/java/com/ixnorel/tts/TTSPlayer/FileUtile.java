/*
 * Declares an empty class with no fields or methods.
 */
package com.ixnorel.tts.TTSPlayer;

public class FileUtile {
}
