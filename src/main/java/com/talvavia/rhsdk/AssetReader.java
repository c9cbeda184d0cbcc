/*
 * Static helpers that read files from the app's assets folder, either as one string or as
 * key-value properties, returning null or an empty map instead of throwing.
 */
package com.talvavia.rhsdk;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AssetReader {

    /**
     * Returns null for a null context, a blank name or any read failure; otherwise the lines
     * joined with their line breaks removed, so an empty file gives an empty string.
     */
    public static String readAssetText(Context context, String fileName){
        String result = null;
        if(context == null || fileName == null || fileName.trim().isEmpty()){
            return result;
        }
        try(InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(fileName))){
            result = "";
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null)
            {
                result += line;
            }
        }catch (Exception e){
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Never returns null: bad arguments or a failed load give an empty map.
     */
    public static Map<String, String> readAssetProperties(Context context, String fileName){
        Map<String, String> result = new HashMap<>();
        if(context == null || fileName == null || fileName.trim().isEmpty()){
            return result;
        }
        try (InputStream input = context.getAssets().open(fileName)) {
            Properties config = new Properties();
            config.load(input);
            for (String key : config.stringPropertyNames()) {
                result.put(key, config.getProperty(key));
                // Each entry is also printed to standard output.
                System.out.println(key + " : " + config.getProperty(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
