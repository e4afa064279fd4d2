/*
 * Stand-in for DMC60CDriver, the native driver of the motor controller, and for the controller
 * behind it. Each handle from Create is a controller kept in memory: its settings are kept and
 * read back, and a drive call reaches its target at once. What a real controller measures comes
 * from the LANSANEX_* environment variables, read on each call, 0 when unset.
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <time.h>

typedef struct {
    jint device, follow, slot, ticks, rampRate[4], peakMs;
    jshort openLoopRamp;
    jboolean enabled, inverted, encoderInverted, limiting, safety, switchOverride, fwdEnable,
        revEnable, brakeOverride, brake, resetOnFwd, resetOnRev, resetOnIndex, indexEdge;
    jfloat p[4], i[4], d[4], f[4];
    jdouble wheelMm, gearRatio, duty, amps, revs, speed, continuousAmps, peakAmps, expiration, fed;
} Motor;

static Motor *motors;
static jint count;

#define M (&motors[h])
#define JNI(type, name) JNIEXPORT type JNICALL Java_com_lansanex_DMC60CJNI_##name
#define ARGS JNIEnv *env, jclass cls, jint h

static double now(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec + t.tv_nsec / 1e9;
}

static double reading(const char *name) {
    const char *value = getenv(name);
    return value ? atof(value) : 0;
}

/* A drive call ends follower mode, enables the controller and feeds its watchdog. */
static Motor *drive(jint h) {
    M->follow = -1;
    M->enabled = JNI_TRUE;
    M->fed = now();
    return M;
}

static void stop(jint h) {
    M->follow = -1;
    M->duty = 0;
    M->enabled = JNI_FALSE;
}

static double metersPerRev(jint h) {
    return M_PI * M->wheelMm / 1000;
}

static jint counts(jint h, double revs) {
    return (jint) (revs * M->ticks * M->gearRatio * (M->encoderInverted ? -1 : 1));
}

/* Gains and closed-loop ramp rates are kept for slots 0 to 3. */
static int isSlot(jint slot) {
    return slot >= 0 && slot <= 3;
}

/* A follower runs at the duty cycle of the first controller created with the device it follows. */
static double dutyCycle(jint h) {
    for (jint k = 0; M->follow >= 0 && k < count; k++)
        if (motors[k].device == M->follow) return motors[k].duty;
    return M->duty;
}

JNI(jint, Create)(JNIEnv *env, jclass cls, jint device) {
    motors = realloc(motors, (count + 1) * sizeof(Motor));
    motors[count] = (Motor) {.device = device, .follow = -1, .expiration = 0.1, .fed = now()};
    return count++;
}

JNI(void, ConfigWheel)(ARGS, jdouble wheelMm, jdouble gearRatio, jint ticks) {
    M->wheelMm = wheelMm;
    M->gearRatio = gearRatio;
    M->ticks = ticks;
}

JNI(jint, ConfigPID)(ARGS, jint slot, jfloat p, jfloat i, jfloat d, jfloat f) {
    if (!isSlot(slot)) return -1;
    M->p[slot] = p;
    M->i[slot] = i;
    M->d[slot] = d;
    M->f[slot] = f;
    return 0;
}

JNI(jint, ConfigClosedLoopRampRate)(ARGS, jint slot, jint rampRate) {
    if (!isSlot(slot)) return -1;
    M->rampRate[slot] = rampRate;
    return 0;
}

JNI(void, ConfigOpenLoopRampRate)(ARGS, jshort rampRate) { M->openLoopRamp = rampRate; }
JNI(jint, SetContinuousCurrentLimit)(ARGS, jdouble amps) { M->continuousAmps = amps; return 0; }
JNI(jint, SetPeakCurrentLimit)(ARGS, jdouble amps) { M->peakAmps = amps; return 0; }
JNI(jint, SetPeakCurrentDuration)(ARGS, jint ms) { M->peakMs = ms; return 0; }
JNI(jint, EnableCurrentLimiting)(ARGS, jboolean enabled) { M->limiting = enabled; return 0; }
JNI(jboolean, IsCurrentLimitActive)(ARGS) { return M->limiting && M->amps > M->continuousAmps; }

JNI(void, DriveVoltage)(ARGS, jdouble percent) { drive(h)->duty = percent / 100; }
JNI(void, DrivePosition)(ARGS, jdouble revs) { drive(h)->revs = revs; }
JNI(void, DriveDistance)(ARGS, jdouble meters) { drive(h)->revs = meters / metersPerRev(h); }
JNI(void, DriveVelocity)(ARGS, jdouble metersPerSecond) { drive(h)->speed = metersPerSecond; }
JNI(void, DriveCurrent)(ARGS, jdouble amps) { drive(h)->amps = amps; }
JNI(void, FollowerMode)(ARGS, jint device) { drive(h)->follow = device; }

JNI(void, DriveVoltageCompensation)(ARGS, jdouble voltage) {
    double bus = reading("LANSANEX_BUS_VOLTAGE");
    drive(h)->duty = bus ? voltage / bus : 0;
}

JNI(void, SetPIDSlot)(ARGS, jint slot) { M->slot = slot; }

#define GAIN(name, gains) \
    JNI(jfloat, name)(ARGS, jint slot) { return isSlot(slot) ? M->gains[slot] : 0; }
GAIN(GetP, p)
GAIN(GetI, i)
GAIN(GetD, d)
GAIN(GetF, f)

/* 001 declares GetClosedLoopError as double and 002 as float: JNI_OnLoad registers the one asked for. */
static jdouble closedLoopErrorAsDouble(ARGS) { return reading("LANSANEX_CLOSED_LOOP_ERROR"); }
static jfloat closedLoopErrorAsFloat(ARGS) { return reading("LANSANEX_CLOSED_LOOP_ERROR"); }

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_8);
    jclass cls = (*env)->FindClass(env, "com/lansanex/DMC60CJNI");
    JNINativeMethod asDouble = {"GetClosedLoopError", "(I)D", closedLoopErrorAsDouble};
    JNINativeMethod asFloat = {"GetClosedLoopError", "(I)F", closedLoopErrorAsFloat};
    jboolean isDouble = (*env)->GetStaticMethodID(env, cls, "GetClosedLoopError", "(I)D") != NULL;
    (*env)->ExceptionClear(env);
    return (*env)->RegisterNatives(env, cls, isDouble ? &asDouble : &asFloat, 1) ? JNI_ERR : JNI_VERSION_1_8;
}

JNI(void, SetLimitSwitches)(ARGS, jboolean overrideEnable, jboolean forward, jboolean reverse) {
    M->switchOverride = overrideEnable;
    M->fwdEnable = forward;
    M->revEnable = reverse;
}

JNI(jboolean, GetFwdLimitSwitch)(ARGS) { return reading("LANSANEX_FWD_LIMIT") != 0; }
JNI(jboolean, GetRevLimitSwitch)(ARGS) { return reading("LANSANEX_REV_LIMIT") != 0; }
JNI(jboolean, IsFwdLimitSwitchActive)(ARGS) { return M->fwdEnable && reading("LANSANEX_FWD_LIMIT"); }
JNI(jboolean, IsRevLimitSwitchActive)(ARGS) { return M->revEnable && reading("LANSANEX_REV_LIMIT"); }
JNI(jboolean, IsOverTempFaultActive)(ARGS) { return reading("LANSANEX_OVER_TEMP") != 0; }
JNI(jboolean, IsUnderVoltageFaultActive)(ARGS) { return reading("LANSANEX_UNDER_VOLTAGE") != 0; }
JNI(jboolean, IsGateDriveFaultActive)(ARGS) { return reading("LANSANEX_GATE_DRIVE_FAULT") != 0; }

JNI(void, SetBrakeCoast)(ARGS, jboolean overrideEnable, jboolean brakeEnable) {
    M->brakeOverride = overrideEnable;
    M->brake = brakeEnable;
}

JNI(jfloat, GetBusVoltage)(ARGS) { return reading("LANSANEX_BUS_VOLTAGE"); }
JNI(jfloat, GetAIN1Voltage)(ARGS) { return reading("LANSANEX_AIN1_VOLTAGE"); }
JNI(jfloat, GetLoadCurrent)(ARGS) { return M->amps; }
JNI(jfloat, GetAmbientTemp)(ARGS) { return reading("LANSANEX_AMBIENT_TEMP"); }

JNI(jint, ZeroEncoderPosition)(ARGS) { M->revs = 0; return 0; }
JNI(jdouble, GetRevolutionsTraveled)(ARGS) { return M->revs; }
JNI(jdouble, GetDistanceTraveled)(ARGS) { return M->revs * metersPerRev(h); }
JNI(jdouble, GetMetersPerSecond)(ARGS) { return M->speed; }
JNI(jdouble, GetCurrentDutyCycle)(ARGS) { return dutyCycle(h); }
JNI(jint, GetEncoderPositionCount)(ARGS) { return counts(h, M->revs); }
JNI(jint, GetEncoderVelocityCount)(ARGS) { return counts(h, M->speed / metersPerRev(h)); }
JNI(void, DisableMotor)(ARGS) { stop(h); }
JNI(jboolean, IsEnabled)(ARGS) { return M->enabled; }
JNI(void, InvertEncoder)(ARGS, jboolean isInverted) { M->encoderInverted = isInverted; }

JNI(void, ConfigPositionReset)(ARGS, jboolean onFwdLimit, jboolean onRevLimit, jboolean onIndex) {
    M->resetOnFwd = onFwdLimit;
    M->resetOnRev = onRevLimit;
    M->resetOnIndex = onIndex;
}

JNI(void, ConfigIndexActiveEdge)(ARGS, jboolean edge) { M->indexEdge = edge; }
JNI(void, SetInverted)(ARGS, jboolean isInverted) { M->inverted = isInverted; }
JNI(jboolean, GetInverted)(ARGS) { return M->inverted; }

/* Motor safety of 002, kept on the native side */
JNI(void, Set)(ARGS, jdouble speed) { drive(h)->duty = speed; }
JNI(jdouble, Get)(ARGS) { return dutyCycle(h); }
JNI(void, Disable)(ARGS) { stop(h); }
JNI(void, StopMotor)(ARGS) { stop(h); }
JNI(void, SetExpiration)(ARGS, jdouble seconds) { M->expiration = seconds; }
JNI(jdouble, GetExpiration)(ARGS) { return M->expiration; }
JNI(void, SetSafetyEnabled)(ARGS, jboolean enabled) { M->safety = enabled; }
JNI(jboolean, IsSafetyEnabled)(ARGS) { return M->safety; }
JNI(jboolean, IsAlive)(ARGS) { return !M->safety || now() - M->fed <= M->expiration; }
