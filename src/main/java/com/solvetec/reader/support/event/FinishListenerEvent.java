package com.solvetec.reader.support.event;

/**
 * @Description: 结束听书事件
 */

public class FinishListenerEvent {
}
