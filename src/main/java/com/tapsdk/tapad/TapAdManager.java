/*
 * A lazily created, process-wide singleton that keeps one ReportClient for each name.
 */
package com.tapsdk.tapad;

import com.tapsdk.tapad.internal.network.ReportClient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one report client a name.
 */
public class TapAdManager {
    private final ConcurrentHashMap<String, ReportClient> clients = new ConcurrentHashMap<>();

    private TapAdManager() {
    }

    public static TapAdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ReportClient getReportClient(String name) {
        // computeIfAbsent creates a client at most once for each name, so the same name always
        // returns the same client.
        return clients.computeIfAbsent(name, key -> new ReportClient());
    }

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM runs that
     * initialization once.
     */
    static class InstanceHolder {
        static final TapAdManager INSTANCE = new TapAdManager();
    }
}
