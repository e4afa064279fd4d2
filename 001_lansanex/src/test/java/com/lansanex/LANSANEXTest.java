/*
 * Checks the LANSANEX controller from outside: each test opens controllers on its own device
 * number, configures or drives them, and asserts on the status codes and readings that follow.
 * Device 13 is opened twice on purpose, to show that settings belong to the object and not to the
 * number. The watchdog tests rest on wall-clock sleeps against short expirations (150 ms against
 * 0.1 s, six 50 ms feeds against 0.2 s), so both sides of each margin must change together. One
 * test relaunches this class's main in a separate JVM to see how opening fails when the native
 * library cannot load.
 */
package com.lansanex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lansanex.example.Example.Dashboard;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

// Runs on the stand-in driver, with the LANSANEX_* readings that the root pom gives the tests.
class LANSANEXTest {
    // The program that openWithoutDriverEndsWithStatus1 starts without the driver.
    public static void main(String[] args) {
        // Constructing a controller is all the child needs to do: with java.library.path pointing
        // nowhere, the child's exit status and output are what the test inspects.
        new LANSANEX(0);
    }

    @Test
    void openReportsAndNamesTheController() {
        // System.out is swapped for a buffer because HAL.report prints the construction report
        // there; the finally block restores it even if the constructor throws, so later output
        // does not vanish into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream reports = new ByteArrayOutputStream();
        System.setOut(new PrintStream(reports, true));
        LANSANEX motor;
        try {
            motor = new LANSANEX(3);
        } finally {
            System.setOut(out);
        }
        assertTrue(reports.toString().contains("resource 84, instance 4"));
        // The device number, name, subsystem and description are all read straight after
        // construction, before any setName call, so they are the values the constructor derives
        // from device 3.
        assertEquals(3, motor.GetDeviceNumber());
        assertEquals("LANSANEX  3", motor.getName());
        assertEquals("Motor Controllers", motor.getSubsystem());
        assertEquals("LANSANEX3", motor.getDescription());
    }

    @Test
    void openWithoutDriverEndsWithStatus1() throws Exception {
        // The child runs this class's main on the same classpath with java.library.path set to a
        // directory that does not exist; stderr is merged into stdout so the link error text is
        // captured whichever stream it goes to.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Djava.library.path=/nonexistent",
                LANSANEXTest.class.getName()).redirectErrorStream(true).start();
        // All output is read before waitFor, so a child that writes more than the pipe buffer
        // holds cannot block forever waiting for a reader.
        String output = new String(child.getInputStream().readAllBytes());
        // Both exit status 1 and the library-not-found text are required; passing output as the
        // message shows what the child printed when the check fails.
        assertEquals(1, child.waitFor());
        assertTrue(output.contains("no DMC60CDriver in java.library.path"), output);
    }

    @Test
    void configureReturnsTheDriverStatus() {
        LANSANEX motor = new LANSANEX(10);
        motor.ConfigWheel(100, 2, 1000);
        // Slots 0 to 3 are accepted and slot 4 returns -1, and a negative ramp slot likewise
        // returns -1, so bad indexes come back as a status rather than an exception.
        assertEquals(0, motor.ConfigPID(3, 1, 2, 3, 4));
        assertEquals(-1, motor.ConfigPID(4, 1, 2, 3, 4));
        assertEquals(0, motor.ConfigClosedLoopRampRate(0, 5));
        assertEquals(-1, motor.ConfigClosedLoopRampRate(-1, 5));
        motor.ConfigOpenLoopRampRate((short) 300);
        assertEquals(0, motor.SetContinuousCurrentLimit(20));
        assertEquals(0, motor.SetPeakCurrentLimit(40));
        assertEquals(0, motor.SetPeakCurrentDuration(100));
        assertEquals(0, motor.EnableCurrentLimiting(true));
        // With a 20 A continuous limit, 15 A leaves the limit inactive and 25 A trips it; turning
        // limiting off clears the flag at once.
        motor.DriveCurrent(15);
        assertFalse(motor.IsCurrentLimitActive());
        motor.DriveCurrent(25);
        assertTrue(motor.IsCurrentLimitActive());
        motor.EnableCurrentLimiting(false);
        assertFalse(motor.IsCurrentLimitActive());
    }

    /**
     * Sleeps 150 ms, past the 0.1 s expiration the caller sets, so the watchdog must read as
     * expired; the drive call must then feed it and make isAlive true again. A drive method that
     * does not feed fails the second assertion.
     */
    private static void assertFeeds(LANSANEX motor, Runnable drive) throws InterruptedException {
        Thread.sleep(150);
        assertFalse(motor.isAlive());
        drive.run();
        assertTrue(motor.isAlive());
    }

    @Test
    void eachDriveModeReachesItsTargetAndFeedsTheWatchdog() throws Exception {
        LANSANEX leader = new LANSANEX(11);
        LANSANEX motor = new LANSANEX(12);
        // With this wheel configuration one revolution covers π·0.1 m, as the DriveDistance check
        // below shows: 3·π·0.1 m reads back as 3 revolutions.
        motor.ConfigWheel(100, 2, 1000);
        motor.setExpiration(0.1);
        motor.setSafetyEnabled(true);
        // DriveVoltage takes percent: 50 reads back as duty 0.5.
        assertFeeds(motor, () -> motor.DriveVoltage(50));
        assertEquals(0.5, motor.GetCurrentDutyCycle(), 1e-9);
        assertFeeds(motor, () -> motor.DrivePosition(2.5));
        assertEquals(2.5, motor.GetRevolutionsTraveled(), 1e-9);
        assertFeeds(motor, () -> motor.DriveDistance(3 * Math.PI * 0.1));
        assertEquals(3, motor.GetRevolutionsTraveled(), 1e-9);
        assertFeeds(motor, () -> motor.DriveVelocity(1.5));
        assertEquals(1.5, motor.GetMetersPerSecond(), 1e-9);
        // 6.25 V gives duty 0.5 because it is half of the 12.5 V bus voltage that the telemetry
        // test reads.
        assertFeeds(motor, () -> motor.DriveVoltageCompensation(6.25));
        assertEquals(0.5, motor.GetCurrentDutyCycle(), 1e-9);
        assertFeeds(motor, () -> motor.DriveCurrent(7.5));
        assertEquals(7.5f, motor.GetLoadCurrent());
        leader.DriveVoltage(-40);
        // The follower copies the leader's -40 percent, so its duty reads -0.4.
        assertFeeds(motor, () -> motor.FollowerMode(11));
        assertEquals(-0.4, motor.GetCurrentDutyCycle(), 1e-9);
        assertFeeds(motor, () -> motor.set(0.25));
        assertEquals(0.25, motor.get(), 1e-9);
    }

    @Test
    void pidGainsAreKeptPerSlotAndController() {
        LANSANEX motor = new LANSANEX(13);
        motor.ConfigPID(1, 0.5f, 0.25f, 0.125f, 2f);
        motor.SetPIDSlot(1);
        assertEquals(0.5f, motor.GetP(1));
        assertEquals(0.25f, motor.GetI(1));
        assertEquals(0.125f, motor.GetD(1));
        assertEquals(2f, motor.GetF(1));
        // Gains stay in the slot they were configured into: slot 0 is still 0, and a second object
        // on the same device number starts with its own zero gains.
        assertEquals(0f, motor.GetP(0));
        assertEquals(0f, new LANSANEX(13).GetP(1));
        assertEquals(1.5, motor.GetClosedLoopError());
    }

    @Test
    void limitSwitchIsActiveOnlyWhilePressedAndEnabled() {
        LANSANEX motor = new LANSANEX(14);
        // The forward switch reads as pressed and the reverse as not. Pressed alone is not active
        // until SetLimitSwitches enables switching, and reverse stays inactive even then because
        // it is not pressed.
        assertTrue(motor.GetFwdLimitSwitch());
        assertFalse(motor.GetRevLimitSwitch());
        assertFalse(motor.IsFwdLimitSwitchActive());
        motor.SetLimitSwitches(true, true, true);
        assertTrue(motor.IsFwdLimitSwitchActive());
        assertFalse(motor.IsRevLimitSwitchActive());
        // These two calls have no readback, so they are only checked to finish without throwing.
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
        // 2.5 revolutions are 5000 counts, so this configuration has 2000 counts per revolution;
        // π·0.1 m/s is one revolution per second, expected as 2000 velocity counts within 1.
        assertEquals(5000, motor.GetEncoderPositionCount());
        motor.DriveVelocity(Math.PI * 0.1);
        assertEquals(2000, motor.GetEncoderVelocityCount(), 1);
        motor.InvertEncoder(true);
        // Inverting the encoder flips the sign of the count without moving the motor; zeroing then
        // returns status 0 and brings revolutions back to 0.
        assertEquals(-5000, motor.GetEncoderPositionCount());
        assertEquals(0, motor.ZeroEncoderPosition());
        assertEquals(0, motor.GetRevolutionsTraveled());
    }

    @Test
    void disableStopsTheMotor() {
        LANSANEX motor = new LANSANEX(17);
        // A new controller stays disabled until a drive call enables it, and DisableMotor leaves
        // the duty at 0.
        assertFalse(motor.IsEnabled());
        motor.DriveVoltage(50);
        assertTrue(motor.IsEnabled());
        motor.DisableMotor();
        assertFalse(motor.IsEnabled());
        assertEquals(0, motor.GetCurrentDutyCycle());
    }

    @Test
    void speedControllerDrivesInPercent() {
        LANSANEX motor = new LANSANEX(18);
        motor.set(0.5);
        assertEquals(0.5, motor.get(), 1e-9);
        motor.pidWrite(-0.25);
        assertEquals(-0.25, motor.get(), 1e-9);
        motor.setInverted(true);
        assertTrue(motor.getInverted());
        // disable clears the enabled flag, and stopMotor after set(0.5) leaves get at 0.
        motor.disable();
        assertFalse(motor.IsEnabled());
        motor.set(0.5);
        motor.stopMotor();
        assertEquals(0, motor.get());
    }

    @Test
    void watchdogStopsOnlyTheMotorThatIsNoLongerDriven() throws Exception {
        LANSANEX idle = new LANSANEX(19);
        LANSANEX driven = new LANSANEX(20);
        for (LANSANEX motor : new LANSANEX[] {idle, driven}) {
            // Both motors get a 0.2 s expiration and are fed once here; afterwards only driven is
            // fed, every 50 ms.
            motor.setExpiration(0.2);
            motor.setSafetyEnabled(true);
            motor.DriveVoltage(50);
        }
        assertEquals(0.2, idle.getExpiration());
        assertTrue(idle.isSafetyEnabled());
        // Six rounds take about 300 ms, so idle passes 0.2 s unfed during the loop and its check
        // stops it, while driven, fed just before each check, stays enabled at duty 0.5.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(50);
            driven.DriveVoltage(50);
            driven.check();
            idle.check();
        }
        assertFalse(idle.IsEnabled());
        assertEquals(0, idle.GetCurrentDutyCycle());
        assertTrue(driven.IsEnabled());
        assertEquals(0.5, driven.GetCurrentDutyCycle(), 1e-9);
        Thread.sleep(250);
        // After another 250 ms unfed, turning safety off is enough to make isAlive report true.
        idle.setSafetyEnabled(false);
        assertTrue(idle.isAlive());
    }

    @Test
    void dashboardReadsWritesAndStopsTheMotor() {
        LANSANEX motor = new LANSANEX(21);
        Dashboard dashboard = new Dashboard();
        // initSendable hands the Dashboard its type, one double property and a safe-state action.
        // Writing 0.75 through the setter must read back through the getter, and the safe state
        // must disable the motor so the getter then reads 0.
        motor.initSendable(dashboard);
        assertEquals("Speed Controller", dashboard.type);
        assertEquals("Duty Cycle", dashboard.key);
        dashboard.setter.accept(0.75);
        assertEquals(0.75, dashboard.getter.getAsDouble(), 1e-9);
        dashboard.safeState.run();
        assertFalse(motor.IsEnabled());
        assertEquals(0, dashboard.getter.getAsDouble());
        // A name given with a number is joined to it by a single space.
        motor.setName("Arm", 2);
        assertEquals("Arm 2", motor.getName());
    }
}
