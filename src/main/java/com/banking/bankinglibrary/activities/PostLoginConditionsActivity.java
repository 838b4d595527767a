/*
 * Walks through the post-login conditions one at a time. onCreate takes the list from
 * PostLoginConditions, marks every entry NOT_HANDLED and shows a fragment for the first unhandled
 * one. Each call to onConditionHandled marks the matching entries HANDLED, and showNextCondition
 * then picks the next unhandled entry in list order. Once none remain, the activity routes to
 * AccountDetailActivity through pendingRoute and finishes. Example: conditions with ordinals 0 and
 * then 9 show a DisclosureFragment, then a TotpPromptFragment, and then route.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.DisclosureFragment;
import com.banking.bankinglibrary.activities.fragment.PinPromptWebViewFragment;
import com.banking.bankinglibrary.activities.fragment.PostLoginPromptFragment;
import com.banking.bankinglibrary.activities.fragment.TotpPromptFragment;
import com.banking.bankinglibrary.controller.BaseBankingFragment;
import com.banking.bankinglibrary.model.beans.PostLoginCondition;
import com.banking.bankinglibrary.utils.Utils;

import app.banking.helpers.AccountNavigation;
import helpers.PostLoginConditions;
import app.permission.PermissionPrimingFragment;
import host.PostLoginHost;
import navigation.DefaultRouter;
import routing.RouterInterface;
import events.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity is responsible to display the disclosures and prompts for Post Login conditions.
 * The post login conditions are handled in a serial manner and will need user response to proceed
 * to the next condition.
 */
public class PostLoginConditionsActivity extends PostLoginConditionsBaseActivity implements PostLoginHost
{
    /**
     * Router passed to AccountNavigation.route once every condition is handled; it starts as a
     * DefaultRouter.
     */
    public RouterInterface pendingRoute = new DefaultRouter();
    /**
     * Working list of conditions and their statuses; list order is the order in which they are
     * shown.
     */
    public ArrayList<PostLoginCondition> conditions = new ArrayList<PostLoginCondition>();
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentWithFragments(R.layout.post_login_conditions_activity_layout, null, false);
        setLogoutVisibility(View.VISIBLE);

        //Get all post login conditions and add them, marked as not handled, to the list of conditions.
        List<PostLoginCondition> postLoginConditionsForClient = PostLoginConditions.getConditions();
        List<PostLoginCondition> postLoginConditions = new ArrayList<PostLoginCondition>();
        // The status is set on the very objects that PostLoginConditions.getConditions() returned,
        // and the new list holds those same objects, so any earlier status on them is overwritten
        // with NOT_HANDLED.
        for (PostLoginCondition condition : postLoginConditionsForClient)
        {
            condition.status = PostLoginCondition.PostLoginConditionStatus.NOT_HANDLED;
            postLoginConditions.add(condition);
        }
        conditions = (ArrayList<PostLoginCondition>) postLoginConditions;

        // With an empty list, no fragment is shown and this call goes straight to routing.
        showNextCondition();
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.app_header_logout).setTitle(getString(R.string.mfa_start_over));
        Utils.styleMenuItems(menu);
        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        // Clears the container that showConditionFragment fills.
        removeFragment(R.id.profile_status_layout_root);
    }

    @Override
    public final boolean onActionItemSelected(final int itemId)
    {
        if (android.R.id.home == itemId)
        {
            hideKeyboard();
        }
        return super.onActionItemSelected(itemId);
    }

    @Override
    public final boolean conditionsStarted()
    {
        // Always true: this host reports that condition handling has begun.
        return true;
    }

    @Override
    public final void onConditionHandled(final PostLoginCondition.PostLoginConditionType t)
    {
        // mark the condition type as handled and move on to the next condition if there
        // are more to handle

        for (PostLoginCondition condition : conditions)
        {
            // Every entry of type t is marked HANDLED, and each match calls showNextCondition from
            // inside the loop. A type that is not in the list changes nothing.
            if (condition.type == t)
            {
                condition.status = PostLoginCondition.PostLoginConditionStatus.HANDLED;
                showNextCondition();
            }
        }
    }

    public final void showConditionFragment(final BaseBankingFragment f)
    {
        addFragmentWithTransaction(f, R.id.profile_status_layout_root, false);
    }

    public final void showNextCondition()
    {
        // Any status other than HANDLED counts as remaining.
        boolean conditionsRemaining = false;
        /**
         * Check if there are any incomplete conditions
         */
        for (PostLoginCondition condition : conditions)
        {
            if (condition.status != PostLoginCondition.PostLoginConditionStatus.HANDLED)
            {
                conditionsRemaining = true;
                break;
            }
        }

        PostLoginCondition currentCondition = null;
        /**
         * Conditions are remaining and have not been satisfied. Show it accordingly.
         */
        if (conditionsRemaining)
        {
            // The first entry that is not HANDLED becomes current, so conditions are shown
            // strictly in the order PostLoginConditions returned them.
            for (PostLoginCondition condition : conditions)
            {
                if (condition.status != PostLoginCondition.PostLoginConditionStatus.HANDLED) {
                	currentCondition = condition;
                	break;
                }
            }
            if (currentCondition == null)
            {
                return;
            }
            PostLoginCondition.PostLoginConditionType type = currentCondition.type;
            // Dispatch uses the ordinal, which is the declaration position of the constant in
            // PostLoginConditionType, so reordering or inserting constants changes which fragment
            // each type gets. Ordinals with no case, such as 3 and 5, return without showing a
            // fragment or marking the condition.
            switch (type.ordinal())
            {
                //Disclosure Fragment shown here
                case 0:
                case 2:
                {
                    // Cases 0 and 2, like cases 1, 4 and 7 below, put the condition's own type in
                    // the arguments; cases 6, 8 and 9 put a fixed constant.
                    DisclosureFragment disclosureFragment = new DisclosureFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POST_LOGIN_CONDITION_TYPE", type);
                    disclosureFragment.setArguments(bundle);
                    this.showConditionFragment(disclosureFragment);
                    break;
                }

                //Prompt Change Password
                case 1:
                case 4:
                case 7:
                {
                    PostLoginPromptFragment promptChangePwFragment = new PostLoginPromptFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POST_LOGIN_CONDITION_TYPE", type);
                    promptChangePwFragment.setArguments(bundle);
                    this.showConditionFragment(promptChangePwFragment);
                    break;
                }

                //PinPrompt
                case 6:
                {
                    PinPromptWebViewFragment pinFragment = new PinPromptWebViewFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("POST_LOGIN_CONDITION_TYPE", PostLoginCondition.PostLoginConditionType.PIN);
                    pinFragment.setArguments(args);
                    this.showConditionFragment(pinFragment);
                    break;
                }
                
                case 8:
                {
                	// When the marketing prompt is not needed, the condition is marked handled at
                	// once. onConditionHandled then calls showNextCondition again, so the next
                	// condition appears with no user step.
                	if (marketing.MarketingNotificationsProvider.getInstance().shouldShowMarketingPrompt())
                	{
                		PermissionPrimingFragment permissionFragment = new PermissionPrimingFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("POST_LOGIN_CONDITION_TYPE", PostLoginCondition.PostLoginConditionType.PERMISSION_PRIMING);
                        permissionFragment.setArguments(args);
                        this.showConditionFragment(permissionFragment);
                	}
                	else
                	{
                		this.onConditionHandled(PostLoginCondition.PostLoginConditionType.PERMISSION_PRIMING);
                	}
                	break;
                }

                //Totp Prompt
                case 9:
                {
                    TotpPromptFragment totpPromptFragment = new TotpPromptFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POST_LOGIN_CONDITION_TYPE", PostLoginCondition.PostLoginConditionType.TOTP_PROMPT);
                    totpPromptFragment.setArguments(bundle);
                    this.showConditionFragment(totpPromptFragment);
                    break;
                }

                default:
                    return;
            }
        }
        /**
         * We are done evaluating all the conditions so lets proceed to the next screen.
         */
        else
        {
            RouterInterface router = this.pendingRoute;

            // The landing screen is AccountDetailActivity with SHOW_LOADING_DIALOG set to true,
            // and it is routed through pendingRoute.
            Intent landingPageIntent = new Intent(this, AccountDetailActivity.class);
            landingPageIntent.putExtra("SHOW_LOADING_DIALOG", true);

            // don't show the loading dialog when the first condition was the TOTP prompt
            boolean totpConditionRemoved = (AppSession.getInstance().totpPromptPending && conditions.get(0).type == PostLoginCondition.PostLoginConditionType.TOTP_PROMPT);
            // Example: if the session has totpPromptPending true and the first condition is
            // TOTP_PROMPT, the extra is removed, so the landing intent carries no
            // SHOW_LOADING_DIALOG at all rather than false.
            if (totpConditionRemoved)
            {
                landingPageIntent.removeExtra("SHOW_LOADING_DIALOG");
            }

            AccountNavigation.route(router, this, landingPageIntent);

            // finish() runs after AccountNavigation.route, so this activity closes once routing
            // has been requested.
            finish();
        }
    }

}
