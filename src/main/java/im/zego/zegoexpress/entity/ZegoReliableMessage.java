/*
 * Declares a reliable message class that has no fields or methods.
 */
package im.zego.zegoexpress.entity;

public class ZegoReliableMessage {
}
