/*
 * Reports a job's completion with a response code and success flag, or its failure with an error
 * code.
 */
package transport.runtime;

import jobs.JobInfo;

public interface JobCallback {
    void onJobCompleted(JobInfo jobInfo, int responseCode, boolean isSuccessful);

    void onJobFailed(JobInfo jobInfo, int errorCode);
}
