// Stand-in for the FinancialTown video / ratings SDK (not the vendor's code): how the terms screen ended; the host reads
// ordinal + 1 (1 accepted, 2 declined, 3 video not supported, 4 connection failed).
package com.financialtown.ft_sdk;

public enum FTActivityResultCode {
    ACCEPTED,
    DECLINED,
    VIDEO_NOT_SUPPORTED,
    CONNECTION_FAILED
}
