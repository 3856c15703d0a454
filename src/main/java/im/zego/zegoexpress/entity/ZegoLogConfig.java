/*
 * Holds a log path, empty by default, and a log size of 5242880 (5 * 1024 * 1024).
 */
package im.zego.zegoexpress.entity;

public class ZegoLogConfig {
    public String logPath = "";
    public long logSize = 5 * 1024 * 1024;
}
