package api;

import io.reactivex.Observer;

import java.util.List;

import app.config.api.ConfigApi;

/**
 * Reports to the backend from the quote and feedback screens: the ConfigApi calls.
 */
public class SymbolApi extends ConfigApi {
    /**
     * Reports the symbols of a server that the app has no configuration for.
     */
    public static void reportUnknownSymbols(String serverName, List symbolNames, Observer observer) {
        addUnknownSymbols(serverName, symbolNames, observer);
    }
}
