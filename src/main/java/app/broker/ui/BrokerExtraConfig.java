/*
 * Parses a broker's extra configuration JSON once, in the constructor, into a map whose nested
 * objects become nested maps, then serves named sections from it. getText takes a section's
 * "content" string and fills its "{name}" placeholders from a variable map. That map comes from a
 * top-level key "<section>.variable" or, failing that, from the section's own "variable". Blank or
 * malformed JSON leaves the map empty, so every getter then returns null.
 */
package app.broker.ui;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerExtraConfig {

    /**
     * Holds the top-level keys of the parsed JSON: nested maps for objects, and the parsed JSON
     * values for anything else.
     */
    private Map values = new HashMap();

    public BrokerExtraConfig(String config){
        parseConfig(config);
    }

    private void parseConfig(String config) {
        if (!StringUtils.isBlank(config)){
            try {
                JSONObject json = new JSONObject(config);
                populateMap(json, values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    // Nested JSON objects become nested maps
    private void populateMap(JSONObject json, Map map) throws JSONException {
        Iterator<String> iter = json.keys();
        while (iter.hasNext()){
            String key = iter.next();
            Object value = json.get(key);
            if (value instanceof JSONObject){
                Map myMap = new HashMap();
                populateMap((JSONObject)value, myMap);
                map.put(key, myMap);
            } else {
                map.put(key, value);
            }
        }
    }

    // Replaces each "{key}" placeholder with the variable's content
    private String fillVariables(String content, Map variableMap){
        Iterator<Map.Entry<String, Object>> iter = variableMap.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry<String, Object> entry = iter.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            String replaceWith = "";
            // A variable given as an object contributes its "content" member; a missing content or
            // a null value replaces the placeholder with an empty string. Example: content "Get
            // {amt} back" with amt = {"content":"30%"} becomes "Get 30% back".
            if (value instanceof Map) {
                Object v = ((Map) value).get("content");
                if (v!= null)
                    replaceWith = v.toString();
            } else {
                if (value != null) {
                    replaceWith = value.toString();
                }
            }

            content = content.replace("{"+key+"}", replaceWith);
        }
        return content;
    }

    public Map getActivity(){
        return (Map) getSection("activity");
    }

    public Map getIntroduction() {
        return (Map) getSection("introduction");
    }

    public Map getSection(String keyName){
        Object obj = getRaw(keyName);
        if (obj instanceof Map){
            return (Map) obj;
        } else {
            return null;
        }
    }

    public String getText(String keyName){
        Map section = getSection(keyName);
        if (section == null){
            return null;
        }
        String content = (String)section.get("content");
        if (StringUtils.isBlank(content)){
            return null;
        }
        // The dotted name is looked up as a literal top-level key, since nested maps are not
        // flattened; when present it takes precedence over the section's own "variable".
        Map vMap = getSection(keyName+".variable");
        if (vMap == null){
            Object o = section.get("variable");
            if (o!= null && o instanceof Map) {
                vMap = (Map) o;
            }
        }
        if (vMap != null){
            return fillVariables(content, vMap);
        }

        return content;
    }

    public Map getRebate(){
        return (Map) getSection("rebate");
    }

    public Object getRaw(String keyName) {
        return values.get(keyName);
    }
}
