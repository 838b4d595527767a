// Stand-in for the Glia engagement / co-browse SDK (not the vendor's code): sends requests to the engagement service.
// There is no service here: a request before GliaSdk.configure fails with a GliaException, later ones
// are kept as the visitor's information and succeed (the consumer gets null).
package of;

import com.glia.androidsdk.GliaException;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import sf.GliaRequest;
import tf.GliaSdk;

public final class GliaApi {
    private static final Map<String, Object> visitorInfo = new LinkedHashMap<>();

    private GliaApi() {
    }

    public static void sendRequest(GliaRequest request, Function1<? super GliaException, Unit> onResult) {
        GliaException error = null;
        if (GliaSdk.getConfiguration() == null) {
            error = new GliaException("Glia SDK is not configured");
        } else {
            synchronized (visitorInfo) {
                visitorInfo.putAll(request.params);
            }
        }
        if (onResult != null) {
            onResult.invoke(error);
        }
    }

    /**
     * Asks for an engagement with an operator. There is no operator queue here: once the SDK is
     * configured the request is accepted at once; before that it is dropped.
     */
    public static void requestEngagement(java.util.function.Consumer<qf.ActiveEngagement> onAccepted) {
        if (GliaSdk.getConfiguration() != null && onAccepted != null) {
            onAccepted.accept(new qf.ActiveEngagement());
        }
    }
}
