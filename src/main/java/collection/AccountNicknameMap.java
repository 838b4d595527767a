package collection;

import java.util.Hashtable;

/**
 * A synchronized map keyed by text, such as account identifiers to their nicknames or page ids to
 * the screens they open. Null keys and values are not kept.
 */
public class AccountNicknameMap<K, V> extends Hashtable<K, V> {
}
