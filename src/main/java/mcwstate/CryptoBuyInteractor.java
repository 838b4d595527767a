package mcwstate;

import android.util.Pair;

import com.banking.bankinglibrary.mcw.MCWError;
import com.banking.bankinglibrary.mcw.MCWServiceState;

/**
 * The state of the session's mobile cash withdrawal as the session keeps it: the error first
 * (null while none), the stage second.
 */
public class CryptoBuyInteractor extends Pair<MCWError, MCWServiceState> {

    public CryptoBuyInteractor(MCWError error, MCWServiceState state) {
        super(error, state);
    }
}
