/*
 * Fetches the Glia configuration and uses it to set up the Glia SDK and open the requested kind of
 * engagement. startGlia stores the caller's context, type and fragment manager, shows a loading
 * dialog and runs GliaConfigCommand with this object as its callback; onSuccess or onError then
 * dismisses that dialog. launchEngagement configures the SDK from whichever chat, voice and video
 * sections are present, then starts the screen share, chat or call activity for the stored
 * GliaType. All of these steps share the lateinit fields, so startGlia must run before the
 * callbacks fire. The branding JSON is built from ColorResources colors written as hex strings.
 */
package com.banking.bankinglibrary.activities

import android.content.Context
import android.content.Intent
import androidx.annotation.ColorRes
import androidx.fragment.app.FragmentManager
import logging.AppLogger
import com.banking.bankinglibrary.R
import com.banking.bankinglibrary.activities.fragment.dialogFragments.LoadingDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorDialogFragment
import com.banking.bankinglibrary.components.errorhandler.ErrorStatus
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer
import com.banking.bankinglibrary.pushcampaign.ui.DeepLinkActivity
import com.banking.bankinglibrary.utils.Utils
import com.banking.core.commands.GliaConfigCommand
import com.banking.core.models.response.Chat
import com.banking.core.models.response.ErrorResponse
import com.banking.core.models.response.GliaConfig
import com.banking.core.models.response.Video
import com.banking.core.models.response.Voice
import com.glia.androidsdk.Engagement
import com.glia.androidsdk.GliaException
import com.glia.androidsdk.screensharing.ScreenSharing
import com.glia.widgets.call.CallActivity
import com.glia.widgets.chat.ChatActivity
import com.google.gson.GsonBuilder
import com.google.gson.internal.LinkedTreeMap
import androidx.core.content.ContextCompat
import cache.DataCache
import app.theme.ColorResources
import app.banking.helpers.PrefsStore
import of.GliaApi
import of.SiteCredentials
import sf.GliaRequest
import tf.GliaConfiguration
import tf.GliaSdk

/**
 * Controller class responsible for handling Glia actions
 * Components :
 * Start Glia : Entry to the flow
 * Config JSON : Builds the config file
 * Init Flow : Pulls the correct init keys then configures the Glia sdk
 * Get Engagement : Launches the correct flow based on the data pulled down
 */
class GliaController : GliaConfigCommand.Callback {

    //** app context */
    lateinit var context: Context
    //** support fragment manager  */
    private lateinit var supportFragmentManager: FragmentManager
    // ** glia type used to launch engagement after glia config returned **/
    private lateinit var gliaType: GliaType

    /**
     * Enum which selects the Glia engagement to launch
     */
    enum class GliaType {
        VOICE,
        CHAT,
        VIDEO,
        SCREENSHARE,

        /**
         * error state
         */
        MISSING
    }

    /**
     * returns if the default colors are set
     */
    private fun isDefaultColor(brandPrimaryColor: Int): Boolean {
        // True only for the value -1; getTextColor and getBackgroundColor use it to choose between
        // a fixed system color resource and the theme's secondary color.
        return brandPrimaryColor == -1
    }

    /**
     * Start Glia takes in the application context, the glia type (based on where the action entered the glia)
     * Then the supportFragmentManager
     */
    fun startGlia(
        context: Context,
        gliaType: GliaType,
        supportFragmentManager: FragmentManager
    ) {
        // When Utils.canStartGlia() is false the call does nothing: no fields are stored, no
        // dialog is shown and no config is requested.
        if (Utils.canStartGlia()) {
            // each call takes the caller's context, type and fragment manager
            //** app context */
            this.context = context
            this.gliaType = gliaType

            this.supportFragmentManager = supportFragmentManager
            // only show a single dialog at a time.
            showLoadingDialog(R.string.mcw_please_wait)
            // The result comes back through onSuccess or onError on this object, and both read the
            // fields set above.
            GliaConfigCommand(context, this).execute()
        }
    }

    /**
     * Shows the loading message
     */
    private fun showLoadingDialog(messageId: Int) {
        // Looking the dialog up by tag first keeps repeated starts from stacking a second loading
        // dialog; if one is already shown, the new message id is not applied.
        var fragment =
            supportFragmentManager.findFragmentByTag("LoadingDialogFragment")
        if (fragment == null) {
            fragment = LoadingDialogFragment(messageId)
            fragment.show(supportFragmentManager, "LoadingDialogFragment")
        }
    }

    override fun onSuccess(glia: GliaConfig?) {
        // A null config still reaches launchEngagement; there no SDK setup runs and every branch
        // finds no queue ID, so nothing is launched.
        dismissLoadingDialog()
        AppLogger.debug("the data is here! %s", glia.toString())
        launchEngagement(glia)
    }

    override fun onError(response: ErrorResponse) {
        AppLogger.error("Error while getting the Epoxy Glia Config: %s", response.message)
        dismissLoadingDialog()
        val container = ErrorStatusContainer()
        container.setTitle(R.string.AlertTitle_Sorry)
        container.setMessage(Utils.getString(R.string.Network_Error))
        // The dialog carries a BACK action, and its listener closes the context only when that
        // context is a DeepLinkActivity.
        ErrorDialogFragment.newInstance(
            ErrorStatus(ErrorStatus.Action.BACK, container),
            createErrorListener()
        ).show(supportFragmentManager, ErrorDialogFragment::class.java.simpleName)
    }

    /**
     * Launches the engagement based off the type of glia from the config
     */
    private fun launchEngagement(gliaConfig: GliaConfig?) {

        // we always want to init everything when possible
        gliaConfig?.let {
            // Each section that is present calls initializeGlia, so with all three present it runs
            // three times; only the first call configures the SDK while glia_init is unset, but
            // every call sends a request.
            if (it.chat != null) {
                initFromChat(it.chat!!)
            }
            if (it.voice != null) {
                initFromVoice(it.voice!!)
            }
            if (it.video != null) {
                initFromVideo(it.video!!)
            }
        }

        val companyName = Utils.getString(R.string.IFF_Header_Text)
        // Uses the type stored by the latest startGlia call, because the config response does not
        // carry one.
        when (gliaType) {
            GliaType.MISSING -> AppLogger.debug("*** Glia type is MISSING! ***")

            GliaType.SCREENSHARE -> {
                // This branch, like the other three, takes the queue ID from the chat section and
                // launches nothing when that ID is null.
                val screenshareQueueID = gliaConfig?.chat?.queueId
                if (screenshareQueueID != null) {
                    val intent = Intent(context, GliaVisitorCodeActivity::class.java)
                    putQueueExtras(intent,screenshareQueueID,companyName)
                    context.startActivity(intent)
                }
            }
            GliaType.CHAT -> {
                val chatQueueID = gliaConfig?.chat?.queueId
                if (chatQueueID != null) {
                    val ChatEngagementActivityClass = ChatActivity::class.java
                    val intent = Intent(context, ChatEngagementActivityClass)
                    putQueueExtras(intent,chatQueueID,companyName)
                    context.startActivity(intent)
                }
            }
            GliaType.VOICE -> {
                val voiceQueueID = gliaConfig?.chat?.queueId
                if (voiceQueueID != null) {
                    val intent = Intent(context, CallActivity::class.java)
                    // The media type extra is the only difference from the VIDEO branch; both open
                    // CallActivity with the same queue extras.
                    intent.putExtra("media_type", Engagement.MediaType.AUDIO)
                    putQueueExtras(intent,voiceQueueID,companyName)
                    context.startActivity(intent)
                }
            }
            GliaType.VIDEO -> {
                val videoQueueID = gliaConfig?.chat?.queueId
                if (videoQueueID != null) {
                    val intent = Intent(context, CallActivity::class.java)
                    intent.putExtra("media_type", Engagement.MediaType.VIDEO)
                    putQueueExtras(intent,videoQueueID,companyName)
                    context.startActivity(intent)
                }
            }
            else -> {
            }
        }

    }

    private fun putQueueExtras(intent: Intent, queueID: String, companyName: String){
        // The same queue ID is written under both context_url and queue_id, along with the header
        // text as the company name.
        intent.putExtra("context_url", queueID)
        intent.putExtra("queue_id", queueID)
        intent.putExtra("company_name", companyName)
    }

    private fun dismissLoadingDialog() {
        // The cast is to a nullable type, so when no dialog is found the result is null and the
        // dismiss is skipped.
        val loadingDialogFragment = supportFragmentManager.findFragmentByTag(
            "LoadingDialogFragment"
        ) as LoadingDialogFragment?
        loadingDialogFragment?.dismiss()
    }

    /**
     * Creates the error listener, which finishes the context if it is a DeepLinkActivity
     */
    private fun createErrorListener(): ErrorDialogFragment.ActionListener {
        // The action value is not read; every action from the dialog leads to the same check.
        return ErrorDialogFragment.ActionListener { action: ErrorStatus.Action? ->
            if (context is DeepLinkActivity) {
                (context as DeepLinkActivity).finish()
            }
        }
    }

    private fun getTextColor(brandPrimaryTextColor: Int): String {
        // The argument only decides the branch. The default case returns the black resource with
        // its alpha as eight digits, #FF000000; any other value returns the theme's secondary
        // color as #RRGGBB, not the argument.
        return if (isDefaultColor(brandPrimaryTextColor)) toHexColorWithAlpha(android.R.color.black) else toHexColor(ColorResources.getSecondaryColor())
    }

    private fun getBackgroundColor(brandPrimaryColor: Int): String {
        // Here the default case is the one that returns the secondary color, and any other value
        // returns the white resource with alpha, #FFFFFFFF.
        return if (isDefaultColor(brandPrimaryColor)) toHexColor(ColorResources.getSecondaryColor()) else toHexColorWithAlpha(android.R.color.white)
    }

    private fun toHexColorWithAlpha(@ColorRes colorId: Int): String {
        // Resolves the resource through the app context, so it works even when the stored context
        // field is not yet set.
        val color = ContextCompat.getColor(Utils.getAppContext(), colorId)
            // alpha value
        return String.format("#%08X", color)
    }

    /**
     * Masking with 0xFFFFFF drops the top byte before formatting. For example, 0xFF3366CC becomes
     * #3366CC, and a color with leading zero bytes is zero-padded to six digits.
     */
    private fun toHexColor(color: Int): String {
        // omitting the alpha value
        return String.format("#%06X", color and 0xFFFFFF)
    }

    /**
     * Returns the config JSON needed to connect to Glia
     */
    private fun buildConfigJson(): String {
        val brandPrimaryTextColorRes = R.color.glia_base_shade_color
        val systemNegativeColorRes = R.color.glia_system_negative_color
        val primaryColor: Int = ColorResources.getPrimaryColor()
        val secondaryColor: Int = ColorResources.getSecondaryColor()
        // The arguments are positional except systemNegative, so their order must match the
        // GlobalColors constructor; the third and fifth both come from
        // getTextColor(secondaryColor).
        val globalColors = GlobalColors(
            toHexColor(primaryColor),
            toHexColor(ColorResources.getTertiaryColor()),
            getTextColor(secondaryColor),
            getBackgroundColor(primaryColor),
            getTextColor(secondaryColor),
            toHexColorWithAlpha(brandPrimaryTextColorRes),
            systemNegative = toHexColorWithAlpha(systemNegativeColorRes)
        )
        // Gson serializes FiConfig and its GlobalColors by field name, and those names become the
        // keys in the branding JSON.
        return GsonBuilder().create().toJson(FiConfig(globalColors))
    }

    private fun initFromChat(chat: Chat){
        initializeGlia(chat.siteApiKeyID,chat.siteApiKeySecret,chat.siteId)
    }

    private fun initFromVoice(voice: Voice){
        initializeGlia(voice.siteApiKeyID,voice.siteApiKeySecret,voice.siteId)
    }

    private fun initFromVideo(video: Video){
        initializeGlia(video.siteApiKeyID,video.siteApiKeySecret,video.siteId)
    }

    private fun initializeGlia(
        siteApiKeyId: String,
        siteApiKeySecret: String,
        siteId: String
    ) {
        // While PrefsStore holds true for glia_init, configure is skipped, so credentials and
        // branding from later calls are not applied.
        if(!PrefsStore.getBoolean("glia_init")) {
            val credentials = SiteCredentials(siteApiKeyId, siteApiKeySecret)
            // The stored context passed to the builder is set by startGlia before the config
            // request that leads here; the branding JSON is also built at this point.
            val gliaConfiguration = GliaConfiguration.Builder()
                .setCredentials(credentials)
                .setSiteId(siteId)
                .setRegion("us")
                .setContext(context)
                .setBrandingJson(buildConfigJson())
                .setScreenSharingMode(ScreenSharing.Mode.APP_BOUNDED)
                .build()
            GliaSdk.configure(gliaConfiguration)
            // The flag is set only after configure returns, so an exception from configure leaves
            // it unset for the next attempt.
            PrefsStore.putBoolean("glia_init", true)
        }

        // Request errors are only logged with their debug message; nothing is shown to the user.
        val gliaErrorConsumer : (GliaException?) -> Unit = { exception ->
                AppLogger.debug("Glia Error : %s", exception?.debugMessage)
        }

        val params = LinkedTreeMap<String, Any>()
        // The user GUID from DataCache is the only parameter sent.
        params.put("userguid", DataCache.instance().userGuid)
        val request = GliaRequest.Builder().setParams(params).build()
        GliaApi.sendRequest(request, gliaErrorConsumer)
    }

    /**
     * Asks the engagement service for an operator; onAccepted gets the engagement once one accepts.
     */
    fun requestEngagement(context: Context, onAccepted: java.util.function.Consumer<qf.ActiveEngagement>) {
        // Keeps a context already set by startGlia and takes the caller's context only when none
        // is stored yet.
        if (!this::context.isInitialized) {
            this.context = context
        }
        GliaApi.requestEngagement(onAccepted)
    }

    companion object {
        /** The one controller of the app, shared by the screens that start or join an engagement. */
        @JvmStatic
        val instance: GliaController by lazy { GliaController() }
    }
}
