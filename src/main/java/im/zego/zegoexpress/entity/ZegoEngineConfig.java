/*
 * Groups engine settings: a log config and an empty advanced key-value map are created eagerly,
 * while the custom capture and render configs stay null unless assigned.
 */
package im.zego.zegoexpress.entity;

public class ZegoEngineConfig {
    public ZegoLogConfig logConfig = new ZegoLogConfig();
    public ZegoCustomVideoCaptureConfig customVideoCaptureMainConfig;
    public ZegoCustomVideoCaptureConfig customVideoCaptureAuxConfig;
    public ZegoCustomVideoRenderConfig customVideoRenderConfig;
    public java.util.HashMap<String, String> advancedConfig = new java.util.HashMap<>();
}
