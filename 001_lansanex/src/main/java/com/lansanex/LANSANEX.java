/*
 * Wraps one native motor controller handle in the WPILib SpeedController, MotorSafety and Sendable
 * interfaces. The constructor gets the handle from DMC60CJNI.Create, and each hardware method
 * passes that handle to the matching static native call. Because DMC60CJNI extends
 * DMC60CJNIWrapper, the native library is loaded before the first such call. The drive methods,
 * set, FollowerMode and DisableMotor feed the MotorSafety watchdog after sending their command,
 * while configuration and read methods do not. Name and subsystem live in plain fields that the
 * Sendable accessors read and write.
 */
package com.lansanex;

import edu.wpi.first.hal.HAL;
import edu.wpi.first.wpilibj.MotorSafety;
import edu.wpi.first.wpilibj.Sendable;
import edu.wpi.first.wpilibj.SpeedController;
import edu.wpi.first.wpilibj.smartdashboard.SendableBuilder;

// Class to provide access to the JNI methods for interfacing with LANSANEX motor controller
public class LANSANEX extends MotorSafety implements SpeedController, Sendable {
    /**
     * Handle returned by Create in the constructor; each native call below identifies the
     * controller by this value, not by the device number.
     */
    protected int motorHandle;
    
    /**
     * Device number given to the constructor, kept for GetDeviceNumber and getDescription.
     */
    private int _devNum;
    /**
     * Defaults that the constructor overwrites through setName and setSubsystem.
     */
    private String _name = "";
    private String _subsystem = "Ungrouped";

    public LANSANEX(int deviceNumber) {
        // Create runs first so the handle exists before anything else touches the controller.
        motorHandle = DMC60CJNI.Create(deviceNumber);
        _devNum = deviceNumber;
        // Reports deviceNumber + 1, so device 0 is reported as 1.
        HAL.report(84, deviceNumber + 1);
        // Goes through setName(String, int), which adds another space, so device 3 is named
        // "LANSANEX  3" with two spaces.
        setName("LANSANEX ", deviceNumber);
        setSubsystem("Motor Controllers");

    }

    public int GetDeviceNumber() {
        return _devNum;
    }

    public void ConfigWheel(double wheelDiametermm, double gearRatio, int encoderTicks) {
        DMC60CJNI.ConfigWheel(motorHandle, wheelDiametermm, gearRatio, encoderTicks);
    }
    
    /**
     * Returns the native int result unchanged; this wrapper does not check it.
     */
    public int ConfigPID(int slot, float P, float I, float D, float F) {
        return DMC60CJNI.ConfigPID(motorHandle, slot, P, I, D, F);
    }

    public int ConfigClosedLoopRampRate(int slot, int rampRate) {
        return DMC60CJNI.ConfigClosedLoopRampRate(motorHandle, slot, rampRate);
    }

    public void ConfigOpenLoopRampRate(short rampRate) {
        DMC60CJNI.ConfigOpenLoopRampRate(motorHandle, rampRate);
    }

    public int SetContinuousCurrentLimit(double currentAmps) {
        return DMC60CJNI.SetContinuousCurrentLimit(motorHandle, currentAmps);
    }

    public int SetPeakCurrentLimit(double currentAmps) {
        return DMC60CJNI.SetPeakCurrentLimit(motorHandle, currentAmps);
    }

    public int SetPeakCurrentDuration(int durationMs) {
        return DMC60CJNI.SetPeakCurrentDuration(motorHandle, durationMs);
    }

    public int EnableCurrentLimiting(boolean enabled) {
        return DMC60CJNI.EnableCurrentLimiting(motorHandle, enabled);
    }

    public boolean IsCurrentLimitActive() {
        return DMC60CJNI.IsCurrentLimitActive(motorHandle);
    }

    /**
     * Percent scale, as used by set: a speed of 0.5 arrives here as 50.0.
     */
    public void DriveVoltage(double percentVoltage) {
        DMC60CJNI.DriveVoltage(motorHandle, percentVoltage);
        // Feeding after the command restarts the MotorSafety timer, so a loop that keeps calling a
        // drive method keeps the motor from being stopped.
        feed();
    }

    public void DrivePosition(double revolutions) {
        DMC60CJNI.DrivePosition(motorHandle, revolutions);
        feed();
    }

    public void DriveDistance(double meters) {
        DMC60CJNI.DriveDistance(motorHandle, meters);
        feed();
    }

    public void DriveVelocity(double metersPerSecond) {
        DMC60CJNI.DriveVelocity(motorHandle, metersPerSecond);
        feed();
    }

    public void DriveVoltageCompensation(double voltage) {
        DMC60CJNI.DriveVoltageCompensation(motorHandle, voltage);
        feed();
    }

    public void DriveCurrent(double currentAmps) {
        DMC60CJNI.DriveCurrent(motorHandle, currentAmps);
        feed();
    }

    public void FollowerMode(int deviceNumbertoFollow) {
        // Following counts as a drive command, so it feeds the watchdog like the Drive methods.
        DMC60CJNI.FollowerMode(motorHandle, deviceNumbertoFollow);
        feed();
    }

    public void SetPIDSlot(int slot){
        DMC60CJNI.SetPIDSlot(motorHandle, slot);
    }

    public float GetP(int slot) {
        return DMC60CJNI.GetP(motorHandle, slot);
    }

    public float GetI(int slot) {
        return DMC60CJNI.GetI(motorHandle, slot);
    }

    public float GetD(int slot) {
        return DMC60CJNI.GetD(motorHandle, slot);
    }

    public float GetF(int slot) {
        return DMC60CJNI.GetF(motorHandle, slot);
    }

    public double GetClosedLoopError() {
        return DMC60CJNI.GetClosedLoopError(motorHandle);
    }

    public void SetLimitSwitches(boolean overrideEnable, boolean forwardSwitchEnable, boolean reverseSwitchEnable) {
        DMC60CJNI.SetLimitSwitches(motorHandle, overrideEnable, forwardSwitchEnable, reverseSwitchEnable);
    }

    public boolean GetFwdLimitSwitch() {
        return DMC60CJNI.GetFwdLimitSwitch(motorHandle);
    }

    public boolean GetRevLimitSwitch() {
        return DMC60CJNI.GetRevLimitSwitch(motorHandle);
    }

    public boolean IsFwdLimitSwitchActive() {
        return DMC60CJNI.IsFwdLimitSwitchActive(motorHandle);
    }

    public boolean IsRevLimitSwitchActive() {
        return DMC60CJNI.IsRevLimitSwitchActive(motorHandle);
    }

    public boolean IsOverTempFaultActive() {
        return DMC60CJNI.IsOverTempFaultActive(motorHandle);
    }

    public boolean IsUnderVoltageFaultActive() {
        return DMC60CJNI.IsUnderVoltageFaultActive(motorHandle);
    }

    public boolean IsGateDriveFaultActive() {
        return DMC60CJNI.IsGateDriveFaultActive(motorHandle);
    }

    public void SetBrakeCoast(boolean overrideEnable, boolean brakeEnable) {
        DMC60CJNI.SetBrakeCoast(motorHandle, overrideEnable, brakeEnable);
    }

    public float GetBusVoltage() {
        return DMC60CJNI.GetBusVoltage(motorHandle);
    }

    public float GetAIN1Voltage() {
        return DMC60CJNI.GetAIN1Voltage(motorHandle);
    }

    public float GetLoadCurrent() {
        return DMC60CJNI.GetLoadCurrent(motorHandle);
    }

    public float GetAmbientTemp() {
        return DMC60CJNI.GetAmbientTemp(motorHandle);
    }

    public int ZeroEncoderPosition() {
        return DMC60CJNI.ZeroEncoderPosition(motorHandle);
    }

    public double GetRevolutionsTraveled() {
        return DMC60CJNI.GetRevolutionsTraveled(motorHandle);
    }

    public double GetDistanceTraveled() {
        return DMC60CJNI.GetDistanceTraveled(motorHandle);
    }

    public double GetMetersPerSecond() {
        return DMC60CJNI.GetMetersPerSecond(motorHandle);
    }

    public double GetCurrentDutyCycle() {
        return DMC60CJNI.GetCurrentDutyCycle(motorHandle);
    }

    public int GetEncoderPositionCount() {
        return DMC60CJNI.GetEncoderPositionCount(motorHandle);
    }

    public int GetEncoderVelocityCount() {
        return DMC60CJNI.GetEncoderVelocityCount(motorHandle);
    }

    public void DisableMotor() {
        DMC60CJNI.DisableMotor(motorHandle);
        // Also feeds, so stopMotor and disable, which both route here, reset the watchdog as well.
        feed();
    }

    public boolean IsEnabled() {
        return DMC60CJNI.IsEnabled(motorHandle);
    }

    public void InvertEncoder(boolean isInverted) {
        DMC60CJNI.InvertEncoder(motorHandle, isInverted);
    }

    public void ConfigPositionReset(boolean resetOnFwdLimit, boolean resetOnRevLimit, boolean resetOnIndex) {
        DMC60CJNI.ConfigPositionReset(motorHandle, resetOnFwdLimit, resetOnRevLimit, resetOnIndex);
    }

    public void ConfigIndexActiveEdge(boolean edge) {
        DMC60CJNI.ConfigIndexActiveEdge(motorHandle, edge);
    }

    //SpeedController
    @Override
    public void set(double speed) {
        // Maps the SpeedController range to percent: 0.5 becomes 50.0 and -1.0 becomes -100.0.
        DMC60CJNI.DriveVoltage(motorHandle, speed * 100.0);
        feed();
    }

    @Override
    public double get() {
        // Returns the native duty cycle as is, without dividing by 100 as set multiplies.
        return DMC60CJNI.GetCurrentDutyCycle(motorHandle);
    }

    @Override
    public void setInverted(boolean isInverted) {
        // Direction inversion is held by the native side, and getInverted reads it back from
        // there.
        DMC60CJNI.SetInverted(motorHandle, isInverted);
    }

    @Override
    public boolean getInverted() {
        return DMC60CJNI.GetInverted(motorHandle);
    }

    @Override
    public void disable() {
        DisableMotor();
    }

    /**
     * PID output goes through set, so it gets the same percent scaling and watchdog feed.
     */
    @Override
    public void pidWrite(double output) {
        set(output);
    }

    /**
     * This override and the ones through isSafetyEnabled only forward to MotorSafety and add no
     * behavior.
     */
    @Override
    public void setExpiration(double timeout) {
        super.setExpiration(timeout);
    }

    @Override
    public double getExpiration() {
        return super.getExpiration();
    }

    @Override
    public boolean isAlive() {
        return super.isAlive();
    }

    /**
     * MotorSafety calls stopMotor when the watchdog expires, which here disables the controller
     * through DisableMotor.
     */
    @Override
    public void stopMotor() {
        DisableMotor();
    }

    @Override
    public void setSafetyEnabled(boolean enabled) {
        super.setSafetyEnabled(enabled);
    }

    @Override
    public boolean isSafetyEnabled() {
        return super.isSafetyEnabled();
    }

    //Sendable
    @Override
    public void initSendable(SendableBuilder builder) {
        builder.setSmartDashboardType("Speed Controller");
        // Registers stopMotor as the action for the dashboard's safe state.
        builder.setSafeState(this::stopMotor);
        // Reads through get and writes through set, so writing 0.5 from the dashboard commands 50
        // percent voltage.
        builder.addDoubleProperty("Duty Cycle", this::get, this::set);        
    }

    @Override
    public String getDescription() {
        // No separator here, so device 3 gives "LANSANEX3".
        return "LANSANEX" + _devNum;
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public void setName(String name) {
         _name = name;
    }

    @Override
    public void setName(String name, int devNum) {
        // Puts a space between name and number: ("Arm", 2) gives "Arm 2".
        _name = name + " " +  devNum;
    }

    @Override
    public void setSubsystem(String subsystem) {
        _subsystem = subsystem;
    }

    @Override
    public String getSubsystem() {
        return _subsystem;
    }


}
