/*
 * Carries one event-bus notification: an EventType paired with an optional byte payload, both held
 * by reference and replaceable through the setters after construction.
 */
package com.ixlevex.sinks.eventbus;

/**蓝牙消息消息类
 * 主要用于获取eventbus通知的蓝牙信息*/
public class MessageEvent {

    private EventType eventType;
    private byte[] bytesInfo;

    public MessageEvent(EventType eventType,byte[] bytesInfo) {
        setEventType(eventType);
        setBytesInfo(bytesInfo);
    }

    public byte[] getBytesInfo() {
        return bytesInfo;
    }

    public void setBytesInfo(byte[] bytesInfo) {
        this.bytesInfo = bytesInfo;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
