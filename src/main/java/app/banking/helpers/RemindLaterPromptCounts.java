/*
 * Holds static thresholds for the rating prompt, loaded from integer resources by
 * loadPromptCounts. The argument picks a resource set: 0 reads the New_ values, 1 the Exist_
 * values and 2 the RemindLater_ values. Any other value leaves every field as it was.
 */
package app.banking.helpers;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.Utils;

public final class RemindLaterPromptCounts
{
    public static int billPayPromptCount;
    public static int transferPromptCount;
    public static int rdcPromptCount;
    public static int billPayLoginClubPromptCount;
    public static int transferLoginClubPromptCount;
    public static int rdcLoginClubPromptCount;
    public static int loginPromptCount;

    public static boolean promptShown;

    /** A consumer secret was stored when the app started, so the rating prompt counts apply. */
    public static boolean remindLaterInitialized;

    /**
     * Overwrites the shared static counts on each call, so the last call wins. All counts are 0
     * until a call with 0, 1 or 2.
     */
    public static void loadPromptCounts(int rdcEventPromptID)
    {
        switch (rdcEventPromptID)
        {
            // This set fills only four of the seven counts. The three login-club counts keep the
            // values from an earlier load, or 0.
            case 1:
            {
                billPayPromptCount = Utils.getInteger(R.integer.Exist_NumBillPayEventToPrompt);
                transferPromptCount = Utils.getInteger(R.integer.Exist_NumTransferEventToPrompt);
                rdcPromptCount = Utils.getInteger(R.integer.Exist_NumRDCEventToPrompt);
                loginPromptCount = Utils.getInteger(R.integer.Exist_NumLoginEventsToPrompt);
            }
            break;
            // The RemindLater set fills all seven counts, like the New set.
            case 2:
            {
                billPayPromptCount = Utils.getInteger(R.integer.RemindLater_NumBillPayEventToPrompt);
                transferPromptCount = Utils.getInteger(R.integer.RemindLater_NumTransferEventToPrompt);
                rdcPromptCount = Utils.getInteger(R.integer.RemindLater_NumRDCEventToPrompt);
                billPayLoginClubPromptCount = Utils.getInteger(R.integer.RemindLater_NumBillPayLoginClubEventsToPrompt);
                transferLoginClubPromptCount = Utils.getInteger(R.integer.RemindLater_NumTransferLoginClubEventToPrompt);
                rdcLoginClubPromptCount = Utils.getInteger(R.integer.RemindLater_NumRDCLoginClubEventToPrompt);
                loginPromptCount = Utils.getInteger(R.integer.RemindLater_NumLoginEventsToPrompt);
            }
            break;
            case 0:
            {
                billPayPromptCount = Utils.getInteger(R.integer.New_NumBillPayEventToPrompt);
                transferPromptCount = Utils.getInteger(R.integer.New_NumTransferEventToPrompt);
                rdcPromptCount = Utils.getInteger(R.integer.New_NumRDCEventToPrompt);
                billPayLoginClubPromptCount = Utils.getInteger(R.integer.New_NumBillPayLoginClubEventsToPrompt);
                transferLoginClubPromptCount = Utils.getInteger(R.integer.New_NumTransferLoginClubEventToPrompt);
                rdcLoginClubPromptCount = Utils.getInteger(R.integer.New_NumRDCLoginClubEventsToPrompt);
                loginPromptCount = Utils.getInteger(R.integer.New_NumLoginEventsToPrompt);
            }
            break;
            // Unknown IDs change nothing; 3, for example, keeps whatever the previous call loaded.
            default:
                break;
        }
    }
}
