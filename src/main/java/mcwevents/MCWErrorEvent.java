package mcwevents;

import com.banking.bankinglibrary.mcw.MCWError;

/** Posted by the mobile cash service when a withdrawal failed, with the reason. */
public class MCWErrorEvent {

    public final MCWError error;

    public MCWErrorEvent(MCWError error) {
        this.error = error;
    }
}
