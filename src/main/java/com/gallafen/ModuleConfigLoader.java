/*
 * Reads a JSON asset whose path is the application's app key and passes the parsed object to
 * ModuleConfigParser. It keeps the resulting ModuleConfig list in configs, so after one successful
 * parse the asset is not read again.
 */
package com.gallafen;

import android.content.res.AssetManager;

import com.gallafen.bean.ModuleConfig;
import com.gallafen.util.ModuleConfigParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONObject;

public class ModuleConfigLoader {
    public static final String TAG = ModuleConfigLoader.class.getSimpleName();
    private AMApplication application;
    private ArrayList<ModuleConfig> configs;

    public ModuleConfigLoader(AMApplication application) {
        this.application = application;
    }

    public ArrayList<ModuleConfig> getConfigs() {
        // A failed load leaves configs null, so the next call tries the asset again.
        if (this.configs != null) {
            return configs;
        }
        String moduleListPath = application.getAppKey();
        StringBuilder configJsonContent = new StringBuilder();
        BufferedReader br = null;
        try {
            AssetManager assets = application.getAssets();
            br = new BufferedReader( new InputStreamReader( assets.open(moduleListPath) ) );
            String line;
            while ( (line = br.readLine()) != null) {
                // Line breaks are dropped, which is harmless for whitespace between JSON tokens.
                configJsonContent.append(line);
            }

            JSONObject jo = new JSONObject(configJsonContent.toString());
            ModuleConfigParser parser = new ModuleConfigParser();
            parser.parse(jo);
            configs = parser.getConfigs();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return configs;
	}
}
