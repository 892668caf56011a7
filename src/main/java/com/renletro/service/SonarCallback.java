package com.renletro.service;

/**
 * Belongs to a SonarManager, whose handler delivers the sonar data.
 */
class SonarCallback {
    final SonarManager manager;

    SonarCallback(SonarManager manager) {
        this.manager = manager;
    }
}
