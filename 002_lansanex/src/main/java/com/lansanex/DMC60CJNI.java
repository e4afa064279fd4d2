/*
 * Declares the native entry points through which a motor controller is created, configured, driven
 * and read. Every method is static and holds no state on the Java side. Create turns a device
 * number into an int handle, and every other method takes that handle as its first argument, so
 * Create must run once per device before any other call. LANSANEX keeps the handle in its
 * motorHandle field and forwards each of its calls here with that handle.
 */
package com.lansanex;

/**
 * Every call must receive the handle from Create; this class keeps nothing between calls.
 */
public class DMC60CJNI extends DMC60CJNIWrapper{
	
	//===================================================
	// Setup
	//===================================================	
	
	public native static int Create(int deviceNumber);
	/**
	 * The diameter is in millimetres, while DriveDistance, DriveVelocity and GetDistanceTraveled
	 * work in meters.
	 */
	public native static void ConfigWheel(int motorHandle, double  wheelDiametermm, double  gearRatio, int encoderTicks);
	/**
	 * Gains are stored per slot and read back with GetP to GetF using the same slot number;
	 * SetPIDSlot picks which slot is active.
	 */
	public native static int ConfigPID(int motorHandle, int slot, float  P, float  I, float  D, float  F);
	/**
	 * Set per PID slot, unlike ConfigOpenLoopRampRate, which takes a short and no slot.
	 */
	public native static int ConfigClosedLoopRampRate(int motorHandle, int slot, int  rampRate);
	public native static void ConfigOpenLoopRampRate(int motorHandle, short rampRate);
	/**
	 * The continuous limit, the peak limit and the peak duration are each set by their own call;
	 * EnableCurrentLimiting switches limiting on or off separately.
	 */
	public native static int SetContinuousCurrentLimit(int motorHandle, double  currentAmps);
	public native static int SetPeakCurrentLimit(int motorHandle, double  currentAmps);
	/**
	 * The duration is in milliseconds.
	 */
	public native static int SetPeakCurrentDuration(int motorHandle, int  durationMs);
	public native static int EnableCurrentLimiting(int motorHandle, boolean enabled);
	/**
	 * Reports whether limiting is acting at the moment, as opposed to whether it is enabled.
	 */
	public native static boolean IsCurrentLimitActive(int motorHandle);
	
	//===================================================
	// Set Control Mode
	//===================================================
	
	public native static void DriveVoltage(int motorHandle, double  percentVoltage);
	/**
	 * Target is in revolutions; DriveDistance takes the same kind of target in meters.
	 */
	public native static void DrivePosition(int motorHandle, double  revolutions);
	public native static void DriveDistance(int motorHandle, double  meters);
	public native static void DriveVelocity(int motorHandle, double  metersPerSecond);
	public native static void DriveVoltageCompensation(int motorHandle, double  voltage);
	public native static void DriveCurrent(int motorHandle, double  currentAmps);
	/**
	 * Takes the other controller's device number as given to Create, not its handle.
	 */
	public native static void FollowerMode(int motorHandle, int  deviceNumbertoFollow);
	
	//===================================================
	// PID Loop Parameters
	//===================================================
	
	public native static void SetPIDSlot(int motorHandle, int slot);
	public native static float GetP(int motorHandle, int  slot);
	public native static float GetI(int motorHandle, int  slot);
	public native static float GetD(int motorHandle, int  slot);
	public native static float GetF(int motorHandle, int  slot);
	/**
	 * Takes no slot argument, unlike the gain getters above.
	 */
	public native static float GetClosedLoopError(int motorHandle);

	//===================================================
	// Limit Switch Functions
	//===================================================
	
	public native static void SetLimitSwitches(int motorHandle, boolean  overrideEnable, boolean  forwardSwitchEnable, boolean reverseSwitchEnable);
	/**
	 * Reads the switch input, while the IsFwd and IsRev methods below report whether the switch is
	 * active.
	 */
	public native static boolean GetFwdLimitSwitch(int motorHandle);
	public native static boolean GetRevLimitSwitch(int motorHandle);
	public native static boolean IsFwdLimitSwitchActive(int motorHandle);
	public native static boolean IsRevLimitSwitchActive(int motorHandle);

	//===================================================
	// Status Functions
	//===================================================
	
	public native static boolean IsOverTempFaultActive(int motorHandle);
	public native static boolean IsUnderVoltageFaultActive(int motorHandle);
	public native static boolean IsGateDriveFaultActive(int motorHandle);
	
	//===================================================
	// Miscellaneous Motor Functions
	//=================================================== 
	
	public native static void SetBrakeCoast(int motorHandle, boolean  overrideEnable, boolean  brakeEnable);
	public native static float GetBusVoltage(int motorHandle);
	public native static float GetAIN1Voltage(int motorHandle);
	public native static float GetLoadCurrent(int motorHandle);
	public native static float GetAmbientTemp(int motorHandle);
	
	//===================================================
	// Mechanical Functions
	//=================================================== 
	
	public native static int ZeroEncoderPosition(int motorHandle);
	/**
	 * Revolutions, distance and speed come back as doubles, while the raw encoder counts below are
	 * ints.
	 */
	public native static double GetRevolutionsTraveled(int motorHandle);
	public native static double GetDistanceTraveled(int motorHandle);
	public native static double GetMetersPerSecond(int motorHandle);
	public native static double GetCurrentDutyCycle(int motorHandle);
	public native static int GetEncoderPositionCount(int motorHandle);
	public native static int GetEncoderVelocityCount(int motorHandle);
	
	/**
	 * DisableMotor and the Disable method in the MotorSafety group are separate native calls.
	 */
	public native static void DisableMotor(int motorHandle);
	public native static boolean IsEnabled(int motorHandle);
	public native static void InvertEncoder(int motorHandle, boolean isInverted);
	/**
	 * Each flag selects one event that resets the encoder position: the forward limit, the reverse
	 * limit, or the index.
	 */
	public native static void ConfigPositionReset(int motorHandle, boolean  resetOnFwdLimit, boolean  resetOnRevLimit, boolean resetOnIndex);
	public native static void ConfigIndexActiveEdge(int motorHandle, boolean  edge);
	
	
	//===================================================
	// MotorSafety Overrides
	//===================================================
	
	public native static void Set(int motorHandle, double speed);
	/**
	 * Set and Get pass speed as a double, apart from the Drive methods above.
	 */
	public native static double Get(int motorHandle);
	public native static void SetInverted(int motorHandle, boolean isInverted);
	public native static boolean GetInverted(int motorHandle);
	public native static void Disable(int motorHandle);
	/**
	 * GetExpiration reads back the timeout set here.
	 */
	public native static void SetExpiration(int motorHandle, double timeout);
	public native static double GetExpiration(int motorHandle);
	public native static boolean IsAlive(int motorHandle);
	public native static void StopMotor(int motorHandle);
	public native static void SetSafetyEnabled(int motorHandle, boolean enabled);
	public native static boolean IsSafetyEnabled(int motorHandle);
}
