package edu.wpi.first.wpilibj.smartdashboard;

import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

// Stand-in for WPILib's SendableBuilder interface, which the dashboard hands to initSendable.
public interface SendableBuilder {
    void setSmartDashboardType(String type);

    void setSafeState(Runnable func);

    void addDoubleProperty(String key, DoubleSupplier getter, DoubleConsumer setter);
}
