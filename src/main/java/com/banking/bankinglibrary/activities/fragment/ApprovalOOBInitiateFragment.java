package com.banking.bankinglibrary.activities.fragment;

/**
 * The out-of-band check of a business approval: the destinations to text or call, as
 * OOBInitiateFragment shows them, under the approval's header (ApprovalOOBInitiateHeaderFragment).
 */
public class ApprovalOOBInitiateFragment extends OOBInitiateFragment {

    /**
     * The state of the fingerprint check that the approval may ask for instead: 7 while it is
     * showing, -1 when none runs (FragmentClickListener resets it on cancel).
     */
    public int authenticationState = -1;
}
