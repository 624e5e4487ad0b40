/*
 * Stand-in for the Zendesk support SDK: the entry point that hands out the providers.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.RequestProvider;

public enum ZendeskConfig {
    INSTANCE;

    private final ProviderStore providers = new ProviderStore();

    public ProviderStore provider() {
        return providers;
    }

    public static class ProviderStore {
        private final RequestProvider requestProvider = new RequestProvider();

        public RequestProvider requestProvider() {
            return requestProvider;
        }
    }
}
