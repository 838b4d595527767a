/*
 * Holds the settings for a dynamic workflow, produced by a staged builder. builder(context) starts
 * the chain. The calls must go tenant, organization, environment, app token, FI token and page
 * class before the optional ConfigBuilder setters and build() can be reached. build() reads a JSON
 * asset through the saved Context, parses it with Jackson into pages keyed by page name, and then
 * copies the builder's fields into a new config. After construction the config only exposes those
 * values through getters.
 */
package com.beltera.mcs.dynamicworkflow.core.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.beltera.mcs.XorStringDecoder;
import com.beltera.mcs.logger.AppLogger;
import com.beltera.mcs.model.DigitalCardInfo;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class DynamicWorkflowConfig {
    private String organizationId;
    private String environment;
    private String fiToken;
    private HashMap<String, Page> pages;
    private Class<?> pageClass;
    private String entryPage;
    private String secondaryToken;
    private HashMap<String, Object> extras;
    private boolean debugMode;
    private boolean offlineEnabled;
    private DigitalCardInfo digitalCardInfo;

    /**
     * Reachable only from build(), after the pages have been loaded, so pages reflects the asset
     * as read during that build call.
     */
    private DynamicWorkflowConfig(Builder builder) {
        organizationId = Builder.getOrganizationId(builder);
        environment = Builder.getEnvironment(builder);
        Builder.getAppToken(builder);
        fiToken = Builder.getFiToken(builder);
        pages = Builder.getPages(builder);
        pageClass = Builder.getPageClass(builder);
        entryPage = Builder.getEntryPage(builder);
        secondaryToken = Builder.getSecondaryToken(builder);
        extras = Builder.getExtras(builder);
        Builder.isAutoRefresh(builder);
        debugMode = Builder.isDebugMode(builder);
        offlineEnabled = Builder.isOfflineEnabled(builder);
        digitalCardInfo = Builder.getDigitalCardInfo(builder);
    }

    /**
     * The Builder is returned typed as its first stage, so a chain must begin with withTenantId.
     * The Context is kept until build() opens the asset.
     */
    public static TenantStep builder(Context context) {
        try {
            return new Builder(context);
        } catch (WorkFlowConfig$ParseException e) {
            return null;
        }
    }

    public boolean isOfflineEnabled() {
        return this.offlineEnabled;
    }

    /**
     * Returns the map instance given to withExtras or created by putExtra, so changes made through
     * it also show up in this config.
     */
    public Map<String, Object> getExtras() {
        return this.extras;
    }

    public String getEntryPage() {
        return this.entryPage;
    }

    public DigitalCardInfo getDigitalCardInfo() {
        return this.digitalCardInfo;
    }

    public String getFiToken() {
        return this.fiToken;
    }

    public String getEnvironment() {
        return this.environment;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    /**
     * Keyed by each page's getPageName(); the map is empty when the asset's JSON could not be
     * parsed.
     */
    public Map<String, Page> getPages() {
        return this.pages;
    }

    public Class<?> getPageClass() {
        return this.pageClass;
    }

    public String getSecondaryToken() {
        return this.secondaryToken;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    /**
     * Each stage interface returns the next one, so the compiler rejects a chain that skips a
     * required value or calls them out of order.
     */
    public interface EnvironmentStep {
        AppTokenStep withEnvironment(String env);
    }

    public interface AppTokenStep {
        FiTokenStep appToken(String appToken);
    }

    public interface FiTokenStep {
        PageClassStep fiToken(String fiToken);
    }

    public interface PageClassStep {
        ConfigBuilder withPageClass(Class<?> pageClass);
    }

    /**
     * The final stage. Every optional setter returns this same stage, so they can be called in any
     * order, any number of times, before build().
     */
    public interface ConfigBuilder {
        ConfigBuilder withEntryPage(String entryPage);

        ConfigBuilder withSecondaryToken(String secondaryToken);

        ConfigBuilder withExtras(HashMap<String, Object> extras);

        ConfigBuilder withAutoRefresh(boolean autoRefresh);

        ConfigBuilder withOfflineEnabled(boolean offlineEnabled);

        ConfigBuilder withDebugMode(boolean debugMode);

        ConfigBuilder withDigitalCardInfo(DigitalCardInfo digitalCardInfo);

        /** The card that the workflow is about, handed to the workflow server with the first request. */
        ConfigBuilder cardId(String cardId);

        /** Whether the card is reported lost, handed to the workflow server with the first request. */
        ConfigBuilder lostCard(boolean lostCard);

        DynamicWorkflowConfig build();
    }

    public interface TenantStep {
        OrganizationStep withTenantId(String tenantId);
    }

    public interface OrganizationStep {
        EnvironmentStep withOrganizationId(String orgId);
    }

    /**
     * A single mutable object implements every stage. Each setter stores its value and returns
     * this, so a later call to the same setter overwrites the earlier one.
     */
    public static class Builder implements TenantStep, OrganizationStep, EnvironmentStep, AppTokenStep, FiTokenStep, PageClassStep, ConfigBuilder {
        AppLogger logger = new AppLogger();
        private String organizationId;
        private String environment;
        private String appToken;
        private String fiToken;
        private String entryPage;
        private String secondaryToken;
        private HashMap<String, Object> extras;
        private HashMap<String, Page> pages;
        private Class<?> pageClass;
        private boolean autoRefresh;
        private boolean debugMode;
        private boolean offlineEnabled;
        private DigitalCardInfo digitalCardInfo;
        /**
         * Used only by build(), through readAssetFile, to open the page definitions asset.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Static accessors through which the config constructor copies builder state.
         */
        public static String getOrganizationId(Builder builder) {
            return builder.organizationId;
        }

        public static String getEnvironment(Builder builder) {
            return builder.environment;
        }

        public static boolean isDebugMode(Builder builder) {
            return builder.debugMode;
        }

        public static boolean isOfflineEnabled(Builder builder) {
            return builder.offlineEnabled;
        }

        public static DigitalCardInfo getDigitalCardInfo(Builder builder) {
            return builder.digitalCardInfo;
        }

        public static String getAppToken(Builder builder) {
            return builder.appToken;
        }

        public static String getFiToken(Builder builder) {
            return builder.fiToken;
        }

        public static HashMap getPages(Builder builder) {
            return builder.pages;
        }

        public static Class getPageClass(Builder builder) {
            return builder.pageClass;
        }

        public static String getEntryPage(Builder builder) {
            return builder.entryPage;
        }

        public static String getSecondaryToken(Builder builder) {
            return builder.secondaryToken;
        }

        public static HashMap getExtras(Builder builder) {
            return builder.extras;
        }

        public static boolean isAutoRefresh(Builder builder) {
            return builder.autoRefresh;
        }

        @Override
        public ConfigBuilder withPageClass(Class<?> pageClass) {
            try {
                this.pageClass = pageClass;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public AppTokenStep withEnvironment(String env) {
            try {
                this.environment = env;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public EnvironmentStep withOrganizationId(String orgId) {
            try {
                this.organizationId = orgId;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public OrganizationStep withTenantId(String tenantId) {
            return this;
        }

        @Override
        public ConfigBuilder withEntryPage(String entryPage) {
            try {
                this.entryPage = entryPage;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withSecondaryToken(String secondaryToken) {
            try {
                this.secondaryToken = secondaryToken;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withDigitalCardInfo(DigitalCardInfo digitalCardInfo) {
            try {
                this.digitalCardInfo = digitalCardInfo;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withOfflineEnabled(boolean offlineEnabled) {
            try {
                this.offlineEnabled = offlineEnabled;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withDebugMode(boolean debugMode) {
            try {
                this.debugMode = debugMode;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withExtras(HashMap<String, Object> extras) {
            try {
                this.extras = extras;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder withAutoRefresh(boolean autoRefresh) {
            try {
                this.autoRefresh = autoRefresh;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public FiTokenStep appToken(String appToken) {
            try {
                this.appToken = appToken;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public PageClassStep fiToken(String fiToken) {
            try {
                this.fiToken = fiToken;
                return this;
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        @Override
        public ConfigBuilder cardId(String cardId) {
            // Stored in extras under the key cardId rather than in a field of its own. If
            // withExtras is called afterwards, it replaces the whole map and this entry is lost.
            return putExtra("cardId", cardId);
        }

        @Override
        public ConfigBuilder lostCard(boolean lostCard) {
            // The boolean is boxed to Boolean and stored in extras under lostCard.
            return putExtra("lostCard", lostCard);
        }

        /**
         * Creates the map only when none is set. When withExtras supplied a map earlier, the entry
         * is written into that caller-owned map itself.
         */
        private ConfigBuilder putExtra(String key, Object value) {
            if (this.extras == null) {
                this.extras = new HashMap<>();
            }
            this.extras.put(key, value);
            return this;
        }

        @Override
        public DynamicWorkflowConfig build() {
            try {
                // Pages are loaded at build time, so every build() call reads and parses the asset
                // again and the new config gets a fresh map.
                this.pages = this.loadPages();
                return new DynamicWorkflowConfig(this);
            } catch (WorkFlowConfig$ParseException e) {
                return null;
            }
        }

        /**
         * Returns an empty map rather than throwing when parsing fails, so callers see no pages
         * instead of an error.
         */
        public HashMap<String, Page> loadPages() {
            HashMap<String, Page> pages = new HashMap();
            String jsonPages = this.readAssetFile(this.context);
            ObjectMapper objectMapper = new ObjectMapper();

            try {
                // The asset must hold a top-level JSON array of Page objects.
                Page[] pageArray = objectMapper.readValue(jsonPages, Page[].class);
                for (Page page : pageArray) {
                    // When two pages share a name, the one later in the array replaces the
                    // earlier.
                    pages.put(page.getPageName(), page);
                }
            } catch (IOException e) {
                // Logs the failure and keeps the empty map.
                this.logger.logWarning(XorStringDecoder.decryptString("", 1525), XorStringDecoder.decryptString("", 72), e);
            }

            return pages;
        }

        /**
         * Opens a fixed asset, reads it into one buffer and decodes it as UTF-8. An IOException is
         * logged, the stream is closed and null is returned. Any other Throwable closes the stream
         * and is rethrown.
         */
        public String readAssetFile(Context context) {
            InputStream inputStream = null;
            String content;
            try {
                AssetManager assetManager = context.getAssets();
                inputStream = assetManager.open(XorStringDecoder.decryptString("", 56));
                // The buffer size comes from available(), and a single read fills it. For example,
                // available() returning 2048 gives a 2048-byte buffer and one 2048-byte read.
                int size = inputStream.available();
                byte[] buffer = new byte[size];
                int bytesRead = inputStream.read(buffer);
                // The byte count is only logged and not used further.
                this.logger.logInfo(XorStringDecoder.decryptString("", 3), String.valueOf(bytesRead));
                inputStream.close();
                content = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                // The warning is logged inside its own try, so that if logging throws, the stream
                // is still closed before that failure propagates.
                try {
                    this.logger.logWarning(XorStringDecoder.decryptString("", 177), XorStringDecoder.decryptString("", -65), e);
                } catch (Throwable failure) {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeError) {
                            this.logger.logWarning(XorStringDecoder.decryptString("", 5), XorStringDecoder.decryptString("", 4), closeError);
                        }
                    }
                    throw failure;
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        this.logger.logWarning(XorStringDecoder.decryptString("", 152), XorStringDecoder.decryptString("", 178), closeError);
                    }
                }
                // Null marks a read failure to the caller; the stream has already been closed
                // above.
                return null;
            } catch (Throwable failure) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeError) {
                        this.logger.logWarning(XorStringDecoder.decryptString("", 5), XorStringDecoder.decryptString("", 4), closeError);
                    }
                }
                throw failure;
            }

            // the stream is closed once more after its content has been read
            try {
                inputStream.close();
            } catch (IOException e) {
                this.logger.logWarning(XorStringDecoder.decryptString("", 238), XorStringDecoder.decryptString("", 1281), e);
            }

            // Reached only after a successful read, so content is the full decoded buffer.
            return content;
        }
    }
}
