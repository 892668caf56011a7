/*
 * Holds fixed identity values for a reader device; the constructor sets the model and sets both
 * version strings to "2.0".
 */
package sunrise;

public class DeviceInfo {

    public byte status;

    public byte[] reserveBytes = new byte[16];

    public byte deviceType = 6;

    public String model = "SR-10000-011";

    public String hardwareVersion = ""; // 2.0
    public String firmwareVersion = ""; // 2.0


    public DeviceInfo() {
        model = "SR-10000-011";
        hardwareVersion = "2.0";
        firmwareVersion = "2.0";
    }
}
