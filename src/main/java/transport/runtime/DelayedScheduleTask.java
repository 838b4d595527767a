/*
 * Critical section that stores the next call time for a job in the scheduler's job store, computed
 * as the uptime clock's current time plus a fixed delay.
 */
package transport.runtime;

import jobs.JobInfo;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class DelayedScheduleTask implements SynchronizationGuard.CriticalSection {
    public final ClickListenerB scheduler;
    public final JobInfo jobInfo;
    public final long delayMs;

    public DelayedScheduleTask(ClickListenerB clickListener, JobInfo jobInfo, long delayMs) {
        this.scheduler = clickListener;
        this.jobInfo = jobInfo;
        this.delayMs = delayMs;
    }

    @Override
    public Object execute() {
        ClickListenerB clickListener = this.scheduler;
        // Example: an uptime of 10000 and a delayMs of 5000 record 15000 for this jobInfo.
        long time = clickListener.uptimeClock.getTime() + this.delayMs;
        clickListener.jobStore.recordNextCallTime(time, this.jobInfo);
        return null;
    }
}
