/*
 * Holds four spending limits: an alert monthly spend and alert minimum transaction amount, and an
 * authorization monthly spend and authorization maximum transaction amount. Equality and hashing
 * both use the same four values through the getters, so any two objects that compare equal also
 * hash equal. The class is Serializable, so these four doubles make up its serialized state.
 */
package com.beltera.mcs.views.controlsalerts.model;

import com.beltera.mcs.views.ArrayOutOfBoundsException;
import java.io.Serializable;
import java.util.Objects;

public class ControlAlertDynamicAttributeValue implements Serializable {

    /**
     * Data used on transaction alerts.
     */
    private double alertMonthlySpend;
    private double alertMinimumTransactionAmount;

    /**
     * Data used on transaction authorization.
     */
    private double authMonthlySpend;
    private double authMaxTransactionAmount;

    @Override
    public boolean equals(Object o) {
        try {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ControlAlertDynamicAttributeValue)) {
                return false;
            }
            ControlAlertDynamicAttributeValue that = (ControlAlertDynamicAttributeValue) o;
            // Double.compare is used instead of ==, so NaN matches NaN and 0.0 does not match
            // -0.0. For example, alertMonthlySpend of 0.0 against -0.0 makes the whole comparison
            // false.
            return Double.compare(that.getAlertMonthlySpend(), getAlertMonthlySpend()) == 0 &&
                    Double.compare(that.getAlertMinimumTransactionAmount(), getAlertMinimumTransactionAmount()) == 0 &&
                    Double.compare(that.getAuthMonthlySpend(), getAuthMonthlySpend()) == 0 &&
                    Double.compare(that.getAuthMaxTransactionAmount(), getAuthMaxTransactionAmount()) == 0;
        } catch (ArrayOutOfBoundsException e) {
            return false;
        }
    }

    public double getAlertMinimumTransactionAmount() {
        return this.alertMinimumTransactionAmount;
    }

    public double getAlertMonthlySpend() {
        return this.alertMonthlySpend;
    }

    public double getAuthMaxTransactionAmount() {
        return this.authMaxTransactionAmount;
    }

    public double getAuthMonthlySpend() {
        return this.authMonthlySpend;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each double, and Double.hashCode is built from the same bit pattern
        // that Double.compare treats as equal. That keeps hashCode consistent with equals.
        return Objects.hash(getAlertMonthlySpend(), getAlertMinimumTransactionAmount(), getAuthMonthlySpend(), getAuthMaxTransactionAmount());
    }

    /**
     * Stores the amount exactly as given, with no range or sign check, so negative or NaN values
     * are kept. The same holds for the three setters below.
     */
    public void setAlertMinimumTransactionAmount(double minimumTransactionAmount) {
        try {
            this.alertMinimumTransactionAmount = minimumTransactionAmount;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    public void setAlertMonthlySpend(double monthlySpend) {
        try {
            this.alertMonthlySpend = monthlySpend;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    public void setAuthMaxTransactionAmount(double maxTransactionAmount) {
        try {
            this.authMaxTransactionAmount = maxTransactionAmount;
        } catch (ArrayOutOfBoundsException e) {
        }
    }

    public void setAuthMonthlySpend(double monthlySpend) {
        try {
            this.authMonthlySpend = monthlySpend;
        } catch (ArrayOutOfBoundsException e) {
        }
    }
}
