// Stand-in for the card push-provisioning SDK (not the vendor's code): the SDK's environment switch.
package sdk;

/** Which environment the provisioning SDK works against: production, or its mock wallet. */
public final class LibContext {

    public static boolean useProdEnvironment;

    private LibContext() {
    }
}
