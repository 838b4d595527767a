package com.beltera.mcs.dynamicworkflow.core;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.beltera.mcs.dynamicworkflow.core.model.WorkflowBuilder;
import com.beltera.mcs.dynamicworkflow.data.WorkflowDataSource;
import com.beltera.mcs.dynamicworkflow.network.NetworkRequest;

import java.util.Map;

/**
 * A workflow that a card screen starts, as the screen describes it with a {@link WorkflowBuilder}:
 * it runs on the one {@link WorkflowEngine}.
 */
public final class WorkflowManager {

    private final WorkflowEngine engine;

    private WorkflowManager(WorkflowEngine engine) {
        this.engine = engine;
    }

    /** Sets the workflow up; {@link #start(Map)} asks the workflow server for its first state. */
    public static WorkflowManager create(Application application, FragmentActivity activity, WorkflowBuilder workflow,
                                         NetworkRequest network, WorkflowDataSource dataSource, WorkflowCallback callback) {
        return new WorkflowManager(WorkflowEngine.start(application, activity, workflow.getConfig(), network,
                dataSource, callback));
    }

    public void start(Map<String, Object> extras) {
        engine.start(extras);
    }

    public static boolean isRunning() {
        return WorkflowEngine.isRunning();
    }

    public static boolean isActive() {
        return WorkflowEngine.isInitialized();
    }

    /** Ends the workflow that runs. */
    public static void stop() {
        WorkflowEngine.reset();
    }

    public static void clear() {
        WorkflowEngine.reset();
    }
}
