package com.jd.b2b.jdreact.framework.activities;

import com.weltetia.common.jdreactFramework.download.JDReactHttpSetting;

/**
 * This app's HTTP settings for React pages: the framework's defaults.
 */
public class JDReactExtendHttpSetting extends JDReactHttpSetting.AbstractJDReactHttpSetting {
}
