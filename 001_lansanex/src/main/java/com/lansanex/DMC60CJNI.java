package com.lansanex;

// Methods to control LANSANEX
public class DMC60CJNI extends DMC60CJNIWrapper {
 
    /*Create a motor controller instance */
    public static native int Create(int deviceNumber);

    /*Config the Wheel attached to the motor*/
    public static native void ConfigWheel(int motorHandle, double wheelDiametermm, double gearRatio, int encoderTicks);
    /*Config the PID*/
    public static native int ConfigPID(int motorHandle, int slot, float P, float I, float D, float F);
    /*Config the ramp rate for closedloop*/
    public static native int ConfigClosedLoopRampRate(int motorHandle, int slot, int rampRate);
    /*Config the ramp rate for openloop*/
    public static native void ConfigOpenLoopRampRate(int motorHandle, short rampRate);
    /*Set the constant current limit*/
    public static native int SetContinuousCurrentLimit(int motorHandle, double currentAmps);
    /*Set the peak current limit*/
    public static native int SetPeakCurrentLimit(int motorHandle, double currentAmps);
    /*Set the current peak duration*/
    public static native int SetPeakCurrentDuration(int motorHandle, int durationMs);
    /*Enable the current limiting*/
    public static native int EnableCurrentLimiting(int motorHandle, boolean enabled);
    /*Is the currentlimiting active?*/
    public static native boolean IsCurrentLimitActive(int motorHandle);
    /*Drive the motor by voltage control*/
    public static native void DriveVoltage(int motorHandle, double percentVoltage);
    /*Drive the motor by position control*/
    public static native void DrivePosition(int motorHandle, double revolutions);
    /*Drive the motor by distance control*/
    public static native void DriveDistance(int motorHandle, double meters);
    /*Drive the motor by velocity control*/
    public static native void DriveVelocity(int motorHandle, double metersPerSecond);
    /*Drive the motor with voltage compensation*/
    public static native void DriveVoltageCompensation(int motorHandle, double voltage);
    /*Drive the motor by current control*/
    public static native void DriveCurrent(int motorHandle, double currentAmps);
    /*Set the motor to follower mode to identical to another motor*/
    public static native void FollowerMode(int motorHandle, int deviceNumbertoFollow);
    /*Set the PID Slots to use*/
    public static native void SetPIDSlot(int motorHandle, int slot);
    /*Get the P values for the specified slot*/
    public static native float GetP(int motorHandle, int slot);
    /*Get the I values for the specified slot*/
    public static native float GetI(int motorHandle, int slot);
    /*Get the D values for the specified slot*/
    public static native float GetD(int motorHandle, int slot);
    /*Get the F values for the specified slot*/
    public static native float GetF(int motorHandle, int slot);
    /*Get the current closedloop error*/
    public static native double GetClosedLoopError(int motorHandle);
    /*Enable or disable the limit switches, as well as override the desired limit switch direction*/
    public static native void SetLimitSwitches(int motorHandle, boolean overrideEnable, boolean forwardSwitchEnable, boolean reverseSwitchEnable);
    /*Get the status of the forward limit switch*/
    public static native boolean GetFwdLimitSwitch(int motorHandle);
    /* Get the status of the reverse limit switch*/
    public static native boolean GetRevLimitSwitch(int motorHandle);
    /* Is the forward limit switch active?*/
    public static native boolean IsFwdLimitSwitchActive(int motorHandle);
    /* Is the reverse limit switch active?*/
    public static native boolean IsRevLimitSwitchActive(int motorHandle);
    /* Is the over-temperature fault active?*/
    public static native boolean IsOverTempFaultActive(int motorHandle);
    /* Any undervoltage faults?*/
    public static native boolean IsUnderVoltageFaultActive(int motorHandle);
    /* Any thing wrong with the gate drive?*/
    public static native boolean IsGateDriveFaultActive(int motorHandle);
    /* Enable or disable the brake*/
    public static native void SetBrakeCoast(int motorHandle, boolean overrideEnable, boolean brakeEnable);
    /* Get the input voltage*/
    public static native float GetBusVoltage(int motorHandle);
    /* Get the AIN1 Voltage*/
    public static native float GetAIN1Voltage(int motorHandle);
    /* Get the Load Current*/
    public static native float GetLoadCurrent(int motorHandle);
    /* Get the ambient temperature*/
    public static native float GetAmbientTemp(int motorHandle);
    /* Zero the current encoder count*/
    public static native int ZeroEncoderPosition(int motorHandle);
    /* Get the revolutions traveled*/
    public static native double GetRevolutionsTraveled(int motorHandle);
    /* Get the distance traveled*/
    public static native double GetDistanceTraveled(int motorHandle);
    /* Get the speed*/
    public static native double GetMetersPerSecond(int motorHandle);
    /* Get the current drive requested*/
    public static native double GetCurrentDutyCycle(int motorHandle);
    /* Get the current encoder position counts*/
    public static native int GetEncoderPositionCount(int motorHandle);
    /* Get the current encoder velocity counts*/
    public static native int GetEncoderVelocityCount(int motorHandle);
    /* Disable this motor controller*/
    public static native void DisableMotor(int motorHandle);
    /* Is this motor controller enabled?*/
    public static native boolean IsEnabled(int motorHandle);
    /* Invert the encoder*/
    public static native void InvertEncoder(int motorHandle, boolean isInverted);
    /* Configure the external encoder reset settings*/
    public static native void ConfigPositionReset(int motorHandle, boolean resetOnFwdLimit, boolean resetOnRevLimit, boolean resetOnIndex);
    /* Configure the external encoder reset edge*/
    public static native void ConfigIndexActiveEdge(int motorHandle, boolean edge);
    /* Invert the motor direction*/
    public static native void SetInverted(int motorHandle, boolean isInverted);
    /* Get if the motor is inverted*/
    public static native boolean GetInverted(int motorHandle);
}
