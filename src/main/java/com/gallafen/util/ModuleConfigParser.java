/*
 * Turns the module list JSON into ModuleConfig entries, appended in array order to a list that
 * getConfigs returns directly.
 */
package com.gallafen.util;

import com.gallafen.bean.ModuleConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the module list: {"modules":[{"name":..,"class":..,"depends":[..],"delay":false}]}.
 */
public class ModuleConfigParser {
    /**
     * The list is never cleared, so a second parse appends to the first result.
     */
    private final ArrayList<ModuleConfig> configs = new ArrayList<>();

    public void parse(JSONObject json) throws JSONException {
        JSONArray modules = json.getJSONArray("modules");
        for (int i = 0; i < modules.length(); i++) {
            JSONObject module = modules.getJSONObject(i);
            // A missing depends array yields an empty array, never null.
            JSONArray depends = module.optJSONArray("depends");
            String[] dependModules = new String[depends == null ? 0 : depends.length()];
            for (int j = 0; j < dependModules.length; j++) {
                dependModules[j] = depends.getString(j);
            }
            // getString throws JSONException when name or class is missing, and entries read
            // before that stay in the list. A missing delay reads as false.
            configs.add(new ModuleConfig(module.getString("name"), module.getString("class"),
                    dependModules, module.optBoolean("delay")));
        }
    }

    public ArrayList<ModuleConfig> getConfigs() {
        return configs;
    }
}
