package com.renletro.service;

import com.renletro.api.DeviceModule;

/**
 * The device-module capability that ServiceFactory hands out.
 */
public final class DeviceModuleImpl implements DeviceModule {
    DeviceModuleImpl() {
    }
}
