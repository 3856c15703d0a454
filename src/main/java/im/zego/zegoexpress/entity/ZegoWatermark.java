/*
 * An empty class with no fields or methods, so its instances carry no data.
 */
package im.zego.zegoexpress.entity;

public class ZegoWatermark {
}
