package edu.wpi.first.wpilibj;

// Stand-in for WPILib's MotorSafety: a watchdog on a motor, which the robot runtime checks.
public abstract class MotorSafety {
    private double _expiration = 0.1;
    private boolean _enabled;
    private long _lastFeed = System.nanoTime();

    public void feed() {
        _lastFeed = System.nanoTime();
    }

    /**
     * The expiration is in seconds.
     */
    public void setExpiration(double expirationTime) {
        _expiration = expirationTime;
    }

    public double getExpiration() {
        return _expiration;
    }

    public boolean isAlive() {
        return !_enabled || (System.nanoTime() - _lastFeed) / 1e9 <= _expiration;
    }

    public void setSafetyEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isSafetyEnabled() {
        return _enabled;
    }

    /**
     * Called by the robot runtime: stops a motor that has not been fed within the expiration.
     */
    public void check() {
        if (!isAlive()) {
            System.err.println(getDescription() + ": not fed within " + _expiration + " s, motor stopped");
            stopMotor();
        }
    }

    public abstract void stopMotor();

    public abstract String getDescription();
}
