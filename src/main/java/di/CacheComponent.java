package di;

import com.banking.core.commands.CacheManager;

/**
 * The app component's entry point to the command cache, for code that Hilt does not inject.
 */
public interface CacheComponent {

    CacheManager cacheManager();
}
