package edu.wpi.first.wpilibj;

// Stand-in for WPILib's SpeedController interface.
public interface SpeedController {
    void set(double speed);

    double get();

    void setInverted(boolean isInverted);

    boolean getInverted();

    void disable();

    void stopMotor();

    /**
     * Declared directly here, whereas WPILib's SpeedController inherits pidWrite from PIDOutput.
     */
    void pidWrite(double output);
}
