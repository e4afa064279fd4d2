package edu.wpi.first.wpilibj;

import edu.wpi.first.wpilibj.smartdashboard.SendableBuilder;

// Stand-in for WPILib's Sendable interface: something the dashboard can show.
public interface Sendable {
    String getName();

    void setName(String name);

    void setName(String name, int devNum);

    String getSubsystem();

    void setSubsystem(String subsystem);

    void initSendable(SendableBuilder builder);
}
