/*
 * Configures two controllers alike, including position reset and index edge, prints the left one's
 * gains, telemetry, limit switches and faults, then steps the left through each drive mode and
 * prints its readings after each step. The right then follows the left and is inverted and
 * disabled. Finally the left's watchdog is armed by a Set, left unfed for 150 ms so that IsAlive
 * turns false, and the motor is stopped with an explicit StopMotor, since nothing here calls a
 * check.
 */
package com.lansanex.example;

import com.lansanex.LANSANEX;

// What a program does with the plain form; the README says how to run it on the stand-ins.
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
			motor.ConfigPositionReset(false, false, true);
			motor.ConfigIndexActiveEdge(true);
			motor.SetBrakeCoast(true, true);
		}
		System.out.println("PID slot 0: P " + left.GetP(0) + ", I " + left.GetI(0) + ", D " + left.GetD(0) + ", F "
				+ left.GetF(0) + "; closed-loop error " + left.GetClosedLoopError());
		System.out.println("bus " + left.GetBusVoltage() + " V, AIN1 " + left.GetAIN1Voltage() + " V, "
				+ left.GetAmbientTemp() + " C");
		System.out.println("limit switches: forward pressed " + left.GetFwdLimitSwitch() + " active "
				+ left.IsFwdLimitSwitchActive() + ", reverse pressed " + left.GetRevLimitSwitch() + " active "
				+ left.IsRevLimitSwitchActive());
		System.out.println("faults: over-temperature " + left.IsOverTempFaultActive() + ", under-voltage "
				+ left.IsUnderVoltageFaultActive() + ", gate drive " + left.IsGateDriveFaultActive());
		
		left.DriveVoltage(50);
		print("DriveVoltage(50)", left);
		left.DrivePosition(2.5);
		print("DrivePosition(2.5)", left);
		// One metre on this wheel is 1/(π·0.1) ≈ 3.183 revolutions.
		left.DriveDistance(1);
		print("DriveDistance(1)", left);
		left.DriveVelocity(1.5);
		print("DriveVelocity(1.5)", left);
		left.InvertEncoder(true);
		print("InvertEncoder(true)", left);
		left.ZeroEncoderPosition();
		print("ZeroEncoderPosition()", left);
		// The duty is the 9 V request over the bus voltage, 0.72 if the bus reads 12.5 V.
		left.DriveVoltageCompensation(9);
		print("DriveVoltageCompensation(9)", left);
		left.DriveCurrent(35);
		print("DriveCurrent(35)", left);
		
		// 1 is left's device number, so right follows left; this literal has to change if left is
		// opened on another number.
		right.FollowerMode(1);
		left.Set(-0.3);
		System.out.println("left.Set(-0.3): left.Get() " + left.Get() + ", follower right.Get() " + right.Get());
		right.SetInverted(true);
		System.out.println("right inverted " + right.GetInverted());
		right.Disable();
		print("right.Disable()", right);
		
		left.SetExpiration(0.1);
		left.SetSafetyEnabled(true);
		left.Set(0.4);
		System.out.println("safety " + left.IsSafetyEnabled() + ", expiration " + left.GetExpiration() + " s, alive "
				+ left.IsAlive());
		Thread.sleep(150);
		System.out.println("after 150 ms without Set: alive " + left.IsAlive());
		left.StopMotor();
		print("StopMotor()", left);
	}
	
	private static void print(String step, LANSANEX motor) {
		// %d needs both encoder counts to be integral values, or printf throws at run time.
		System.out.printf("%-28s duty %.3f, revs %.3f, %.3f m, %.2f m/s, counts %d / %d, %.1f A (limit %b),"
				+ " enabled %b%n", step, motor.GetCurrentDutyCycle(), motor.GetRevolutionsTraveled(),
				motor.GetDistanceTraveled(), motor.GetMetersPerSecond(), motor.GetEncoderPositionCount(),
				motor.GetEncoderVelocityCount(), motor.GetLoadCurrent(), motor.IsCurrentLimitActive(), motor.IsEnabled());
	}
}
