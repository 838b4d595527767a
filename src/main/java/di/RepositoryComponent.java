package di;

import network.BankingApi;

/**
 * The app component's entry point to the banking API, for code that Hilt does not inject.
 */
public interface RepositoryComponent {

    BankingApi bankingApi();
}
