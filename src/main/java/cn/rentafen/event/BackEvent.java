package cn.rentafen.event;

/**
 * 返回事件
 */

public class BackEvent {
}
