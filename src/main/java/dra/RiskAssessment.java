package dra;

/**
 * One risk assessment of the device that the login screen compares against the configured risk
 * threshold.
 */
public class RiskAssessment {
}
