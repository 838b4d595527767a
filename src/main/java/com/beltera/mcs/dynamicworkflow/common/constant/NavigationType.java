package com.beltera.mcs.dynamicworkflow.common.constant;

/**
 * Where a navigation row of a workflow page leads.
 */
public enum NavigationType {
    NAVIGATION_TYPE_MANAGE_FUNDING_ACCOUNT
}
