package com.lansanex;

/**
 * A thin forwarder. Each method passes motorHandle and its arguments to DMC60CJNI and returns the
 * native result as is, so all settings and state live on the native side, not in this object.
 */
public class LANSANEX {
	/**
	 * The int the native side returns from Create. It is the only link between this object and its
	 * controller, and every call passes it back unchanged.
	 */
	protected int motorHandle; //handle for cpp
	private int _devNum;
	
	
	//===================================================
	// Initialize
	//===================================================
		
	//Initialize device with the desired device number
	public LANSANEX(int deviceNumber) {
		// If the native library is not loaded, this call throws and no object is built. The device
		// number is stored only after Create returns.
		motorHandle = DMC60CJNI.Create(deviceNumber);
		_devNum = deviceNumber;
	}
	
	
	//===================================================
	// Setup
	//===================================================
	
	// Configure wheel diameter, gear ratio and encoder ticks for distance/velocity control
	public void ConfigWheel(double wheelDiametermm, double gearRatio, int encoderTicks) {
		// The diameter is in millimetres, while DriveDistance, DriveVelocity and the distance
		// getters use metres. For example, a 100 mm wheel covers π × 0.1 ≈ 0.314 m per wheel turn.
		DMC60CJNI.ConfigWheel(motorHandle, wheelDiametermm, gearRatio, encoderTicks);
	}
	
	//Set PID Gains
	public int ConfigPID(int slot, float P, float I, float D, float F) {
		// The slot picks which gain set is written. SetPIDSlot chooses the slot in use, so gains
		// written to another slot have no effect until it is selected. The int status is returned
		// without being checked here.
		return DMC60CJNI.ConfigPID(motorHandle, slot, P, I, D, F);
	}

	//Set a closed loop ramp rate
	public int ConfigClosedLoopRampRate(int slot, int rampRate) {
		return DMC60CJNI.ConfigClosedLoopRampRate(motorHandle, slot, rampRate);
	}
	
	//Set an open loop ramp rate
	public void ConfigOpenLoopRampRate(short rampRate) {
		// Takes a short, unlike the closed-loop rate's int. Callers holding an int must cast, and
		// values above 32767 do not fit.
		DMC60CJNI.ConfigOpenLoopRampRate(motorHandle, rampRate);
	}

	//Set a continuous current limit
	public int SetContinuousCurrentLimit(double currentAmps) {
		return DMC60CJNI.SetContinuousCurrentLimit(motorHandle, currentAmps);
	}
		
	//Set a peak current limit. 
	public int SetPeakCurrentLimit(double currentAmps) {
		return DMC60CJNI.SetPeakCurrentLimit(motorHandle, currentAmps);
	}
		
	//Set the maximum time subject to the peak current limit
	public int SetPeakCurrentDuration(int durationMs) {
		return DMC60CJNI.SetPeakCurrentDuration(motorHandle, durationMs);
	}
		
	//Enable Current Limiting
	public int EnableCurrentLimiting(boolean enabled) {
		return DMC60CJNI.EnableCurrentLimiting(motorHandle, enabled);
	}
	
	//See if the controller has sensed an overcurrent event
	public boolean IsCurrentLimitActive() {
		return DMC60CJNI.IsCurrentLimitActive(motorHandle);
	}
	
	//===================================================
	// Set control mode
	//===================================================
	
	//Control motor by voltage percentage
	public void DriveVoltage(double percentVoltage) {
		DMC60CJNI.DriveVoltage(motorHandle, percentVoltage);
	}
		
	//Control motor by absolute position (revolutions)
	public void DrivePosition(double revolutions) {
		// An absolute target in revolutions. ZeroEncoderPosition and ConfigPositionReset move the
		// zero that this target is measured from.
		DMC60CJNI.DrivePosition(motorHandle, revolutions);
	}
	
	//Control motor by absolute position (meters)
	public void DriveDistance(double meters) {
		// An absolute target in metres. It relates to encoder ticks only through the values given
		// to ConfigWheel.
		DMC60CJNI.DriveDistance(motorHandle, meters);
	}
		
	//Control Motor by speeds (meters per second)
	public void DriveVelocity(double metersPerSecond) {
		DMC60CJNI.DriveVelocity(motorHandle, metersPerSecond);
	}
		
	//Control Motor by absolute voltage
	public void DriveVoltageCompensation(double voltage) {
		DMC60CJNI.DriveVoltageCompensation(motorHandle, voltage);
	}
		
	//Control Motor by absolute current
	public void DriveCurrent(double currentAmps) {
		DMC60CJNI.DriveCurrent(motorHandle, currentAmps);
	}
	
	//Put motor in follower mode (from another DMC)
	public void FollowerMode(int deviceNumbertoFollow) {
		// Takes the other controller's device number, not its handle.
		DMC60CJNI.FollowerMode(motorHandle, deviceNumbertoFollow);
	}
	
	//===================================================
	// PID Loop Parameters
	//===================================================
	
	//Set PID slot
	public void SetPIDSlot(int slot) {
		DMC60CJNI.SetPIDSlot(motorHandle, slot);
	}
	
	//Get P Gains
	public float GetP(int slot) {
		return DMC60CJNI.GetP(motorHandle, slot);
	}
	
	//Get I Gains
	public float GetI(int slot) {
		return DMC60CJNI.GetI(motorHandle, slot);
	}
	
	//Get D Gains
	public float GetD(int slot) {
		return DMC60CJNI.GetD(motorHandle, slot);
	}
	
	//Get F Gains
	public float GetF(int slot) {
		return DMC60CJNI.GetF(motorHandle, slot);
	}
	
	//Get Closed Loop Error
	public float GetClosedLoopError() {
		return DMC60CJNI.GetClosedLoopError(motorHandle);
	}
	
	//===================================================
	// Limit Switch Functions
	//===================================================
	
	//Enable/Disable Fwd and Rev Limit Switches 
	public void SetLimitSwitches(boolean overrideEnable, boolean forwardSwitchEnable, boolean reverseSwitchEnable) {
		DMC60CJNI.SetLimitSwitches(motorHandle, overrideEnable, forwardSwitchEnable, reverseSwitchEnable);
	}
		
	//See if the forward limit switch is being pressed
	public boolean GetFwdLimitSwitch() {
		return DMC60CJNI.GetFwdLimitSwitch(motorHandle);
	}
		
	//See if the backward limit switch is being pressed
	public boolean GetRevLimitSwitch() {
		return DMC60CJNI.GetRevLimitSwitch(motorHandle);
	}
	
	//See if Fwd/Rev Limit Switches are active 
	public boolean IsFwdLimitSwitchActive() {
		return DMC60CJNI.IsFwdLimitSwitchActive(motorHandle);	
	}
	
	/**
	 * The reverse-direction counterpart of IsFwdLimitSwitchActive.
	 */
	public boolean IsRevLimitSwitchActive() {
		return DMC60CJNI.IsRevLimitSwitchActive(motorHandle);
	}
	
	
	//===================================================
	// Status Functions
	//===================================================
	
	//Check for over temperature fault
	public boolean IsOverTempFaultActive() {
		return DMC60CJNI.IsOverTempFaultActive(motorHandle);
	}
	
	//Check for under voltage fault
	public boolean IsUnderVoltageFaultActive() {
		return DMC60CJNI.IsUnderVoltageFaultActive(motorHandle);
	}
	
	//Check for gate drive fault
	public boolean IsGateDriveFaultActive() {
		return DMC60CJNI.IsGateDriveFaultActive(motorHandle);
	}
	
	
	//===================================================
	// Miscellaneous Motor Functions
	//===================================================
	
	//Enable Coast/Brake mode
	public void SetBrakeCoast(boolean overrideEnable, boolean brakeEnable) {
		DMC60CJNI.SetBrakeCoast(motorHandle, overrideEnable, brakeEnable);
	}
	
	//Get bus voltage
	public float GetBusVoltage() {
		return DMC60CJNI.GetBusVoltage(motorHandle);
	}
	
	//Get Analog Voltage
	public float GetAIN1Voltage() {
		return DMC60CJNI.GetAIN1Voltage(motorHandle);
	}
	
	//Get current draw (Amps)
	public float GetLoadCurrent() {
		return DMC60CJNI.GetLoadCurrent(motorHandle);
	}
	
	//Get ambient temperature
	public float GetAmbientTemp() {
		return DMC60CJNI.GetAmbientTemp(motorHandle);
	}
	
	//===================================================
	// Mechanical Functions
	//===================================================
	
	//Zero encoder position
	public int ZeroEncoderPosition() {
		// Resets the count that DrivePosition, DriveDistance and the traveled getters are measured
		// from. The int status is returned unchecked.
		return DMC60CJNI.ZeroEncoderPosition(motorHandle);
	}
	
	//returns no. of revolutions traveled
	public double GetRevolutionsTraveled() {
		return DMC60CJNI.GetRevolutionsTraveled(motorHandle);
	}
	
	//returns distance traveled
	public double GetDistanceTraveled() {
		return DMC60CJNI.GetDistanceTraveled(motorHandle);
	}
	
	//returns current motor speeds
	public double GetMetersPerSecond() {
		return DMC60CJNI.GetMetersPerSecond(motorHandle);
	}
	
	/**
	 * Returns the native duty cycle value unchanged.
	 */
	public double GetCurrentDutyCycle() {
		return DMC60CJNI.GetCurrentDutyCycle(motorHandle);
	}
	
	//Returns current encoder position
	public int GetEncoderPositionCount() {
		return DMC60CJNI.GetEncoderPositionCount(motorHandle);
	}
	
	//returns current encoder velocity
	public int GetEncoderVelocityCount() {
		return DMC60CJNI.GetEncoderVelocityCount(motorHandle);
	}
	
	//Disable the Motor
	public void DisableMotor() {
		DMC60CJNI.DisableMotor(motorHandle);
	}
	
	//See if motor is enabled
	public boolean IsEnabled() {
		return DMC60CJNI.IsEnabled(motorHandle);
	}
	
	//Sets whether the encoder direction is inverted
	public void InvertEncoder(boolean isInverted) {
		DMC60CJNI.InvertEncoder(motorHandle, isInverted);
	}
	
	//Configure which events reset the encoder position
	public void ConfigPositionReset(boolean resetOnFwdLimit, boolean resetOnRevLimit, boolean resetOnIndex) {
		DMC60CJNI.ConfigPositionReset(motorHandle, resetOnFwdLimit, resetOnRevLimit, resetOnIndex);
	}
	
	//Set the active edge of the encoder index
	public void ConfigIndexActiveEdge(boolean edge) {
		DMC60CJNI.ConfigIndexActiveEdge(motorHandle, edge);
	}
	
	
	//===================================================
	// MotorSafety Functions
	//===================================================
	
	//Set speed
	public void Set(double speed) {
		DMC60CJNI.Set(motorHandle, speed);
	}
	
	//Get speed
	public double Get() {
		return DMC60CJNI.Get(motorHandle);
	}
	
	//Set whether motor is inverted
	public void SetInverted(boolean isInverted) {
		DMC60CJNI.SetInverted(motorHandle, isInverted);
	}
	
	//returns whether motor is inverted
	public boolean GetInverted() {
		return DMC60CJNI.GetInverted(motorHandle);
	}
	
	//Disable the motor
	public void Disable() {
		DMC60CJNI.Disable(motorHandle);
	}
	
	/**
	 * The timeout is passed through without range checks here.
	 */
	public void SetExpiration(double timeout) {
		DMC60CJNI.SetExpiration(motorHandle, timeout);
	}
	
	public double GetExpiration() {
		return DMC60CJNI.GetExpiration(motorHandle);
	}
	
	/**
	 * Reports the native side's view, which this class does not track.
	 */
	public boolean IsAlive() {
		return DMC60CJNI.IsAlive(motorHandle);
	}
	
	//Stop the motor
	public void StopMotor() {
		DMC60CJNI.StopMotor(motorHandle);
	}
	
	/**
	 * Toggles the native timeout behaviour that SetExpiration configures.
	 */
	public void SetSafetyEnabled(boolean enabled) {
		DMC60CJNI.SetSafetyEnabled(motorHandle, enabled);
	}
	
	public boolean IsSafetyEnabled() {
		return DMC60CJNI.IsSafetyEnabled(motorHandle);
	}
		
	
	
	

}
