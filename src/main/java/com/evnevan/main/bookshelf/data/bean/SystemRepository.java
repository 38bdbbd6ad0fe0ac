/*
 * Lazy singleton: the first getInstance call parses the asset with Gson, and later calls return
 * the same object, so the settings are read once per process.
 */
package com.evnevan.main.bookshelf.data.bean;

import com.evnevan.App;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The search settings: the web search tabs in order, the site domains with their weights and the
 * forbidden domains, read from assets/search_config.json.
 */
public class SystemRepository {
    /**
     * Empty defaults survive when a key is missing from the JSON, because Gson builds the object
     * through its no-arg constructor.
     */
    private List<String> filterTab = new ArrayList<>();
    private List<Domain> domainLists = new ArrayList<>();
    private List<Domain> forbidDomainList = new ArrayList<>();

    private static SystemRepository sInstance;

    /**
     * Synchronized, so two threads cannot both parse the file.
     */
    public static synchronized SystemRepository getInstance() {
        if (sInstance == null) {
            try (Reader reader = new InputStreamReader(App.getAppContext().getAssets().open("search_config.json"),
                    StandardCharsets.UTF_8)) {
                sInstance = new Gson().fromJson(reader, SystemRepository.class);
            } catch (Exception e) {
                // A missing asset or bad JSON leaves a cached instance with empty lists, so the
                // file is not read again.
                sInstance = new SystemRepository();
            }
        }
        return sInstance;
    }

    public List<String> getFilterTab() {
        return filterTab;
    }

    public List<Domain> getDomainLists() {
        return domainLists;
    }

    public List<Domain> getForbidDomainList() {
        return forbidDomainList;
    }
}
