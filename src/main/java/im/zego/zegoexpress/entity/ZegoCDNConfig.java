/*
 * Holds a CDN URL and its auth parameter, both null until set.
 */
package im.zego.zegoexpress.entity;

public class ZegoCDNConfig {
    public String url;
    public String authParam;
}
