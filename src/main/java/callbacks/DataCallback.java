package callbacks;

import java.util.Map;

/** Gets the data a card service request returned, or is told that it failed. */
public interface DataCallback {

    void onData(Map<String, Object> data);

    void onError();
}
