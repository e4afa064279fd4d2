package edu.wpi.first.hal;

// Stand-in for WPILib's HAL: a usage report goes to standard output instead of the driver station.
public final class HAL {
    public static void report(int resource, int instanceNumber) {
        System.out.println("HAL report: resource " + resource + ", instance " + instanceNumber);
    }
}
