package device.info.collector.screen.notch;

/**
 * Result of {@link NotchDetector#detect}: whether the screen has a notch and its height in px.
 */
public interface NotchCallback {
    void onNotchResult(boolean isNotch, int notchHeight);
}
