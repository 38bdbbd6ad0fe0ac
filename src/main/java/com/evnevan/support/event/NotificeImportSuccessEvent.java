package com.evnevan.support.event;

/**
 * 本地书籍导入完成
 */
public class NotificeImportSuccessEvent {
}
