/*
 * Exercises the plain form of LANSANEX, in which percent output and motor safety are called
 * through its own capitalised Set, Get and safety methods. The configuration, drive-mode, slot,
 * limit-switch, telemetry, motion and disable checks use the same device numbers and expected
 * values as the WPILib-form tests. The safety test reads IsAlive directly with no check call, so
 * it proves only the feed and expiry timing, not that an unfed motor stops.
 */
package com.lansanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

// Runs on the stand-in driver, with the LANSANEX_* readings that the root pom gives the tests.
class LANSANEXTest {
	
	@Test
	void openCreatesAControllerPerObject() {
		// Two objects on device 1 keep separate state: inverting the first leaves the second
		// uninverted.
		LANSANEX first = new LANSANEX(1);
		LANSANEX second = new LANSANEX(1);
		first.SetInverted(true);
		assertTrue(first.GetInverted());
		assertFalse(second.GetInverted());
	}
	
	@Test
	void configureReturnsTheDriverStatus() {
		LANSANEX motor = new LANSANEX(10);
		motor.ConfigWheel(100, 2, 1000);
		assertEquals(0, motor.ConfigPID(3, 1, 2, 3, 4));
		// Slot 4 and ramp slot -1 return -1, while slots 3 and 0 return 0.
		assertEquals(-1, motor.ConfigPID(4, 1, 2, 3, 4));
		assertEquals(0, motor.ConfigClosedLoopRampRate(0, 5));
		assertEquals(-1, motor.ConfigClosedLoopRampRate(-1, 5));
		motor.ConfigOpenLoopRampRate((short) 300);
		assertEquals(0, motor.SetContinuousCurrentLimit(20));
		assertEquals(0, motor.SetPeakCurrentLimit(40));
		assertEquals(0, motor.SetPeakCurrentDuration(100));
		assertEquals(0, motor.EnableCurrentLimiting(true));
		// 15 A stays under the 20 A continuous limit and 25 A exceeds it; turning limiting off
		// clears the flag.
		motor.DriveCurrent(15);
		assertFalse(motor.IsCurrentLimitActive());
		motor.DriveCurrent(25);
		assertTrue(motor.IsCurrentLimitActive());
		motor.EnableCurrentLimiting(false);
		assertFalse(motor.IsCurrentLimitActive());
	}
	
	@Test
	void eachDriveModeReachesItsTarget() {
		LANSANEX leader = new LANSANEX(11);
		LANSANEX motor = new LANSANEX(12);
		motor.ConfigWheel(100, 2, 1000);
		motor.DriveVoltage(50);
		assertEquals(0.5, motor.GetCurrentDutyCycle(), 1e-9);
		motor.DrivePosition(2.5);
		assertEquals(2.5, motor.GetRevolutionsTraveled(), 1e-9);
		// 3·π·0.1 m reads back as 3 revolutions, so one revolution covers π·0.1 m with this wheel
		// configuration.
		motor.DriveDistance(3 * Math.PI * 0.1);
		assertEquals(3, motor.GetRevolutionsTraveled(), 1e-9);
		motor.DriveVelocity(1.5);
		assertEquals(1.5, motor.GetMetersPerSecond(), 1e-9);
		// 6.25 V against the 12.5 V bus reading gives duty 0.5.
		motor.DriveVoltageCompensation(6.25);
		assertEquals(0.5, motor.GetCurrentDutyCycle(), 1e-9);
		motor.DriveCurrent(7.5);
		assertEquals(7.5f, motor.GetLoadCurrent());
		leader.DriveVoltage(-40);
		// The follower takes the leader's -40 percent, which reads as duty -0.4.
		motor.FollowerMode(11);
		assertEquals(-0.4, motor.GetCurrentDutyCycle(), 1e-9);
	}
	
	@Test
	void pidGainsPerSlotAndClosedLoopError() {
		LANSANEX motor = new LANSANEX(13);
		motor.ConfigPID(1, 0.5f, 0.25f, 0.125f, 2f);
		motor.SetPIDSlot(1);
		assertEquals(0.5f, motor.GetP(1));
		assertEquals(0.25f, motor.GetI(1));
		assertEquals(0.125f, motor.GetD(1));
		assertEquals(2f, motor.GetF(1));
		assertEquals(0f, motor.GetP(0));
		assertEquals(1.5f, motor.GetClosedLoopError());
	}
	
	@Test
	void limitSwitchIsActiveOnlyWhilePressedAndEnabled() {
		LANSANEX motor = new LANSANEX(14);
		assertTrue(motor.GetFwdLimitSwitch());
		assertFalse(motor.GetRevLimitSwitch());
		assertFalse(motor.IsFwdLimitSwitchActive());
		motor.SetLimitSwitches(true, true, true);
		assertTrue(motor.IsFwdLimitSwitchActive());
		assertFalse(motor.IsRevLimitSwitchActive());
		// These two calls have no readback and are only checked not to throw.
		motor.ConfigPositionReset(true, false, true);
		motor.ConfigIndexActiveEdge(true);
	}
	
	@Test
	void statusAndTelemetryComeFromTheController() {
		LANSANEX motor = new LANSANEX(15);
		assertTrue(motor.IsOverTempFaultActive());
		assertFalse(motor.IsUnderVoltageFaultActive());
		assertTrue(motor.IsGateDriveFaultActive());
		motor.SetBrakeCoast(true, true);
		assertEquals(12.5f, motor.GetBusVoltage());
		assertEquals(3.25f, motor.GetAIN1Voltage());
		assertEquals(31.5f, motor.GetAmbientTemp());
	}
	
	@Test
	void motionReadingsFollowTheWheelAndEncoder() {
		LANSANEX motor = new LANSANEX(16);
		motor.ConfigWheel(100, 2, 1000);
		motor.DrivePosition(2.5);
		assertEquals(2.5 * Math.PI * 0.1, motor.GetDistanceTraveled(), 1e-9);
		// 2.5 revolutions are 5000 counts, or 2000 per revolution; one revolution per second
		// (π·0.1 m/s) is expected as 2000 velocity counts within 1.
		assertEquals(5000, motor.GetEncoderPositionCount());
		motor.DriveVelocity(Math.PI * 0.1);
		assertEquals(2000, motor.GetEncoderVelocityCount(), 1);
		motor.InvertEncoder(true);
		assertEquals(-5000, motor.GetEncoderPositionCount());
		assertEquals(0, motor.ZeroEncoderPosition());
		assertEquals(0, motor.GetRevolutionsTraveled());
	}
	
	@Test
	void disableStopsTheMotor() {
		LANSANEX motor = new LANSANEX(17);
		assertFalse(motor.IsEnabled());
		motor.DriveVoltage(50);
		assertTrue(motor.IsEnabled());
		motor.DisableMotor();
		assertFalse(motor.IsEnabled());
		assertEquals(0, motor.GetCurrentDutyCycle());
	}
	
	@Test
	void motorSafetyOnTheNativeSide() throws Exception {
		LANSANEX motor = new LANSANEX(18);
		motor.Set(0.5);
		assertEquals(0.5, motor.Get());
		// Disable and StopMotor each leave Get at 0.
		motor.Disable();
		assertEquals(0, motor.Get());
		motor.Set(-0.5);
		motor.StopMotor();
		assertEquals(0, motor.Get());
		// With a 0.1 s expiration, a Set feeds the watchdog, 150 ms without one makes IsAlive
		// false, and the next Set makes it true again.
		motor.SetExpiration(0.1);
		assertEquals(0.1, motor.GetExpiration());
		motor.SetSafetyEnabled(true);
		assertTrue(motor.IsSafetyEnabled());
		motor.Set(0.5);
		assertTrue(motor.IsAlive());
		Thread.sleep(150);
		assertFalse(motor.IsAlive());
		motor.Set(0.5);
		assertTrue(motor.IsAlive());
		Thread.sleep(150);
		// After another 150 ms unfed, turning safety off is enough to make IsAlive true.
		motor.SetSafetyEnabled(false);
		assertTrue(motor.IsAlive());
	}
}
