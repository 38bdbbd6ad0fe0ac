/*
 * Empty marker type with no fields or methods; its class alone is the signal.
 */
package com.solvetec.reader.support.event;

public class PlayRewardAdVideoEvent {
}
