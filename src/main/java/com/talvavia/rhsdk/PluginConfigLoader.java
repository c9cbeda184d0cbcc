/*
 * Reads shbsdk_plugin_config.xml from the root of the assets folder and groups its plugin entries
 * by their type attribute. loadConfig must run before getPlugins, which otherwise returns empty
 * lists. Each top-level plugin element becomes a PluginInfo holding its name, type and alias,
 * appended to the list for its type. Errors are printed or logged and stop loading, not thrown to
 * the caller.
 */
package com.talvavia.rhsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PluginConfigLoader {
    /**
     * Type attribute mapped to its plugins in document order.
     */
    private Map<String, List<PluginInfo>> pluginsByType = new HashMap<>();

    /**
     * Returns the list held in the map itself, so changes by the caller alter the loaded data; an
     * unknown or null type gives a new empty list.
     */
    public List<PluginInfo> getPlugins(String type){
        List<PluginInfo> pluginInfos = new ArrayList<>();
        for (Map.Entry<String, List<PluginInfo>> entry : pluginsByType.entrySet()) {
            if(entry.getKey().equals(type)){
                pluginInfos = entry.getValue();
                break;
            }
        }
        return pluginInfos;
    }

    public void loadConfig(Context context) {
        if (context == null) {
            return;
        }
        try {
            // Only top-level asset names are listed, so the file must sit at the root of the
            // assets folder.
            String[] files = context.getAssets().list("");
            int length = files.length;
            boolean exist = false;
            for (int i = 0; i < length; i++) {
                if (files[i].equals("shbsdk_plugin_config.xml")) {
                    exist = true;
                    break;
                }
            }
            // A missing file is logged and leaves the map unchanged.
            if (!exist) {
                SdkLogger.logError("loadComponentInfo", "未找到配置文件: shbsdk_plugin_config.xml");
                return;
            }
            DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder();
            Document document = builder.parse(context.getAssets().open("shbsdk_plugin_config.xml"));
            Element rootElement = document.getDocumentElement();

            NodeList nodeList = rootElement.getChildNodes();

            PluginInfo componentInfo;
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                // Whitespace between elements appears as text nodes; these and any other
                // non-plugin nodes are passed over.
                if ("#text".equals(node.getNodeName())) {
                    continue;
                }
                if ("plugin".equals(node.getNodeName())) {
                    NamedNodeMap nodeMap = node.getAttributes();
                    // The type, name and alias attributes are all required: a missing one makes
                    // getNamedItem return null, and the exception ends parsing, keeping the
                    // entries already added.
                    String type = nodeMap.getNamedItem("type").getNodeValue();
                    List<PluginInfo> componentInfos = pluginsByType.get(type);
                    // Several plugins with the same type collect in one list; calling loadConfig
                    // again appends them a second time.
                    if (componentInfos == null) {
                        componentInfos = new ArrayList<>();
                    }

                    componentInfo = new PluginInfo();
                    componentInfo.setName(nodeMap.getNamedItem("name")
                            .getNodeValue());
                    componentInfo.setType(type);
                    componentInfo.setAlias(nodeMap.getNamedItem("alias")
                            .getNodeValue());

                    componentInfos.add(componentInfo);
                    pluginsByType.put(type, componentInfos);
                    // Each entry is logged at error level.
                    SdkLogger.logError(PluginConfigLoader.class.getSimpleName(), componentInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setters return this so they can be chained.
     */
    public static class PluginInfo {
        private String name;
        private String type;
        private String alias;

        public PluginInfo setName(String name) {
            this.name = name;
            return this;
        }

        public String getName() {
            return name;
        }

        public PluginInfo setType(String type) {
            this.type = type;
            return this;
        }

        public String getType() {
            return type;
        }

        public PluginInfo setAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public String getAlias() {
            return alias;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    ", alias='" + alias + '\'' +
                    '}';
        }
    }
}
