/*
 * Holds beautify strengths, defaulting to polish 0.2, whiten 0.5 and sharpen 0.1.
 */
package im.zego.zegoexpress.entity;

public class ZegoBeautifyOption {
    public double polishStep = 0.2;
    public double whitenFactor = 0.5;
    public double sharpenFactor = 0.1;
}
