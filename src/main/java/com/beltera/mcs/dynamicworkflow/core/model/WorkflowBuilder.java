/*
 * Collects a workflow's settings in a fluent Builder, and build() turns them into an immutable
 * WorkflowBuilder that holds one DynamicWorkflowConfig and two flags. newBuilder, builder and with
 * all create the same Builder object. Several setters write the same field, so the last call wins.
 * Every step method of the with(...) form returns the whole Builder, so the step interfaces fix
 * only the first call. WorkflowManager.create passes getConfig() to WorkflowEngine.start, while
 * the two flags stay outside the config.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

import android.content.Context;

import java.util.HashMap;

/**
 * A workflow as a card screen describes it: the workflow (tenant) and its step (organization),
 * the asset group, the app and FI tokens, the page that shows its states, the card or account it
 * is for and its input data. The screens name these in three ways (newBuilder, builder, with);
 * each gives the same {@link DynamicWorkflowConfig}.
 */
public final class WorkflowBuilder {

    /**
     * Created once, in Builder.build(); later changes to the Builder do not reach it.
     */
    private final DynamicWorkflowConfig config;
    /**
     * These two flags are not passed into the config, so only code that holds this object can read
     * them.
     */
    private final boolean returnToCaller;
    private final boolean cancellable;

    private WorkflowBuilder(DynamicWorkflowConfig config, boolean returnToCaller, boolean cancellable) {
        this.config = config;
        this.returnToCaller = returnToCaller;
        this.cancellable = cancellable;
    }

    public DynamicWorkflowConfig getConfig() {
        return config;
    }

    /** Whether the workflow's end goes back to the screen that started it. */
    public boolean isReturnToCaller() {
        return returnToCaller;
    }

    public boolean isCancellable() {
        return cancellable;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Returns the same Builder as the other two factories, typed as Initializer so that only
     * workflowType shows at first; its result is the full Builder.
     */
    public static Initializer with(Context context) {
        return new Builder(context);
    }

    // The steps of the with(...) form.

    public interface Initializer {
        Builder workflowType(String workflowType);
    }

    public interface WorkflowApp {
        Builder groupId(String groupId);
    }

    public interface WorkflowConfig {
        Builder appToken(String appToken);
    }

    public interface TokenHolder {
        Builder fiToken(String fiToken);
    }

    public interface TokenBinder {
        Builder resultActivity(Class<?> pageClass);
    }

    public interface WorkflowRequestBuilder {
        Builder accountId(String accountId);

        Builder cancellable(boolean cancellable);

        Builder requestParams(HashMap<String, Object> params);

        WorkflowBuilder build();
    }

    /**
     * One class implements every step interface, so each setter returns this and the three naming
     * styles can be mixed in one chain.
     */
    public static final class Builder implements Initializer, WorkflowApp, WorkflowConfig, TokenHolder, TokenBinder,
            WorkflowRequestBuilder {
        private final Context context;
        private String workflowId;
        private String stepId;
        private String groupId;
        private String appToken;
        private String fiToken;
        private Class<?> pageClass;
        private String entryId;
        private HashMap<String, Object> params;
        private boolean returnToCaller;
        /**
         * Unset fields stay null and returnToCaller stays false, but cancellable starts true, so a
         * workflow is cancellable unless cancellable(false) is called.
         */
        private boolean cancellable = true;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * flow, workflowId and workflowType all write workflowId; for example,
         * flow("a").workflowId("b") leaves "b".
         */
        public Builder flow(String workflowId) {
            this.workflowId = workflowId;
            return this;
        }

        public Builder workflowId(String workflowId) {
            return flow(workflowId);
        }

        @Override
        public Builder workflowType(String workflowType) {
            return flow(workflowType);
        }

        /**
         * step, stepId and workflowName all write stepId, which build() passes on as the
         * organization id.
         */
        public Builder step(String stepId) {
            this.stepId = stepId;
            return this;
        }

        public Builder stepId(String stepId) {
            return step(stepId);
        }

        public Builder workflowName(String workflowName) {
            return step(workflowName);
        }

        @Override
        public Builder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        @Override
        public Builder appToken(String appToken) {
            this.appToken = appToken;
            return this;
        }

        @Override
        public Builder fiToken(String fiToken) {
            this.fiToken = fiToken;
            return this;
        }

        /**
         * target, callerClass and resultActivity all set the same page class.
         */
        public Builder target(Class<?> pageClass) {
            this.pageClass = pageClass;
            return this;
        }

        public Builder callerClass(Class<?> pageClass) {
            return target(pageClass);
        }

        @Override
        public Builder resultActivity(Class<?> pageClass) {
            return target(pageClass);
        }

        /**
         * cardId and accountId both write entryId, which build() passes on as the entry page.
         */
        public Builder cardId(String cardId) {
            this.entryId = cardId;
            return this;
        }

        @Override
        public Builder accountId(String accountId) {
            return cardId(accountId);
        }

        /**
         * The Builder keeps the caller's map object itself; params, inputData and requestParams
         * all write it.
         */
        public Builder params(HashMap<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder inputData(HashMap<String, Object> inputData) {
            return params(inputData);
        }

        @Override
        public Builder requestParams(HashMap<String, Object> requestParams) {
            return params(requestParams);
        }

        public Builder returnToCaller(boolean returnToCaller) {
            this.returnToCaller = returnToCaller;
            return this;
        }

        @Override
        public Builder cancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        @Override
        public WorkflowBuilder build() {
            // Maps each field to the config: workflowId to tenant, stepId to organization, groupId
            // to environment, and entryId to entry page. The tokens and the page class pass under
            // their own names.
            DynamicWorkflowConfig.ConfigBuilder builder = DynamicWorkflowConfig.builder(context)
                    .withTenantId(workflowId)
                    .withOrganizationId(stepId)
                    .withEnvironment(groupId)
                    .appToken(appToken)
                    .fiToken(fiToken)
                    .withPageClass(pageClass)
                    .withEntryPage(entryId);
            // withExtras is called only for a non-null map, so an unset params leaves the config
            // builder's extras untouched.
            if (params != null) {
                builder = builder.withExtras(params);
            }
            // Each call builds a new config from the current fields, so one Builder can produce
            // several WorkflowBuilders.
            return new WorkflowBuilder(builder.build(), returnToCaller, cancellable);
        }
    }
}
