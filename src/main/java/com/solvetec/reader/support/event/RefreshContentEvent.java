package com.solvetec.reader.support.event;

/**
 * @Desc: 刷新章节
 */
public class RefreshContentEvent {
}
