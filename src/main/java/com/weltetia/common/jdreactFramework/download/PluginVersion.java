package com.weltetia.common.jdreactFramework.download;

/** An installed JS bundle plug-in: its name, version and folder. */
public class PluginVersion {
    public String pluginName;
    public String pluginVersion;
    public String pluginDir;

    public PluginVersion(String pluginName, String pluginVersion, String pluginDir) {
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
        this.pluginDir = pluginDir;
    }
}
