/*
 * Configures two controllers alike, prints the left one's gains, telemetry, limit switches and
 * faults, then steps the left through every drive mode and prints its motion readings after each
 * step. The right controller is next set to follow the left, driven through a Dashboard the way a
 * dashboard would drive it, and put in its safe state. Last, the left's watchdog is armed, left
 * unfed past its expiration and checked, which stops that motor.
 */
package com.lansanex.example;

import com.lansanex.LANSANEX;
import edu.wpi.first.wpilibj.smartdashboard.SendableBuilder;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

// What a robot program does with the WPILib form; the README says how to run it on the stand-ins.
public class Example {
    public static void main(String[] args) throws InterruptedException {
        LANSANEX left = new LANSANEX(1);
        LANSANEX right = new LANSANEX(2);
        for (LANSANEX motor : new LANSANEX[] {left, right}) {
            motor.ConfigWheel(100, 2, 1000);
            motor.ConfigPID(0, 0.5f, 0.01f, 0.1f, 0.05f);
            motor.SetPIDSlot(0);
            motor.ConfigClosedLoopRampRate(0, 10);
            motor.ConfigOpenLoopRampRate((short) 250);
            motor.SetContinuousCurrentLimit(30);
            motor.SetPeakCurrentLimit(40);
            motor.SetPeakCurrentDuration(200);
            motor.EnableCurrentLimiting(true);
            motor.SetLimitSwitches(true, true, false);
            motor.SetBrakeCoast(true, true);
        }
        System.out.println(left.getName() + " (" + left.getSubsystem() + "): P " + left.GetP(0) + ", I "
                + left.GetI(0) + ", D " + left.GetD(0) + ", F " + left.GetF(0));
        System.out.println("bus " + left.GetBusVoltage() + " V, AIN1 " + left.GetAIN1Voltage() + " V, "
                + left.GetAmbientTemp() + " C, closed-loop error " + left.GetClosedLoopError());
        System.out.println("limit switches: forward pressed " + left.GetFwdLimitSwitch() + " active "
                + left.IsFwdLimitSwitchActive() + ", reverse pressed " + left.GetRevLimitSwitch() + " active "
                + left.IsRevLimitSwitchActive());
        System.out.println("faults: over-temperature " + left.IsOverTempFaultActive() + ", under-voltage "
                + left.IsUnderVoltageFaultActive() + ", gate drive " + left.IsGateDriveFaultActive());

        left.DriveVoltage(50);
        print("DriveVoltage(50)", left);
        left.DrivePosition(2.5);
        print("DrivePosition(2.5)", left);
        // With the wheel configured above, one revolution covers π·0.1 m, so 1 m is about
        // 1/(π·0.1) ≈ 3.183 revolutions.
        left.DriveDistance(1);
        print("DriveDistance(1)", left);
        left.DriveVelocity(1.5);
        print("DriveVelocity(1.5)", left);
        // Inverting negates the encoder counts, and ZeroEncoderPosition then resets the position
        // readings to 0.
        left.InvertEncoder(true);
        print("InvertEncoder(true)", left);
        left.ZeroEncoderPosition();
        print("ZeroEncoderPosition()", left);
        // The duty is the requested volts over the bus voltage: 9 V on a 12.5 V bus would read
        // 0.72.
        left.DriveVoltageCompensation(9);
        print("DriveVoltageCompensation(9)", left);
        left.DriveCurrent(35);
        print("DriveCurrent(35)", left);

        // FollowerMode takes the leader's device number, not the object, so right tracks what left
        // is driven to next.
        right.FollowerMode(left.GetDeviceNumber());
        left.set(-0.3);
        System.out.println("left.set(-0.3): left.get() " + left.get() + ", follower right.get() " + right.get());

        Dashboard dashboard = new Dashboard();
        // Only after initSendable do the Dashboard fields hold the getter, setter and safe-state
        // action; reading them earlier gives null.
        right.initSendable(dashboard);
        System.out.println("dashboard " + dashboard.type + ": " + dashboard.key + " reads "
                + dashboard.getter.getAsDouble());
        dashboard.setter.accept(0.25);
        print("dashboard writes 0.25", right);
        // The safe state disables right, so the next print shows duty 0 and enabled false.
        dashboard.safeState.run();
        print("dashboard safe state", right);

        left.setExpiration(0.1);
        left.setSafetyEnabled(true);
        left.DriveVoltage(40);
        // 150 ms is longer than the 0.1 s expiration, so isAlive prints false and the check below
        // stops the motor.
        Thread.sleep(150);
        System.out.println("after 150 ms unfed: alive " + left.isAlive());
        left.check();
        print("watchdog check", left);
    }

    private static void print(String step, LANSANEX motor) {
        // %d needs both encoder counts to be integral values, or printf throws at run time; the
        // two %b fields print the current-limit and enabled flags.
        System.out.printf("%-28s %s: duty %.3f, revs %.3f, %.3f m, %.2f m/s, counts %d / %d, %.1f A"
                + " (limit %b), enabled %b%n", step, motor.getDescription(), motor.GetCurrentDutyCycle(),
                motor.GetRevolutionsTraveled(), motor.GetDistanceTraveled(), motor.GetMetersPerSecond(),
                motor.GetEncoderPositionCount(), motor.GetEncoderVelocityCount(), motor.GetLoadCurrent(),
                motor.IsCurrentLimitActive(), motor.IsEnabled());
    }

    // Plays the dashboard's part: it keeps what initSendable hands it. The tests use it too.
    public static class Dashboard implements SendableBuilder {
        /**
         * Public, so that tests and main can read back what initSendable registered.
         */
        public String type;
        public String key;
        public Runnable safeState;
        public DoubleSupplier getter;
        public DoubleConsumer setter;

        public void setSmartDashboardType(String type) {
            this.type = type;
        }

        public void setSafeState(Runnable func) {
            safeState = func;
        }

        /**
         * Each call replaces the key and accessors kept from any earlier call, so only the last
         * double property survives.
         */
        public void addDoubleProperty(String key, DoubleSupplier getter, DoubleConsumer setter) {
            this.key = key;
            this.getter = getter;
            this.setter = setter;
        }
    }
}
