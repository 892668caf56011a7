/* Stand-in for the POS device SDK's ServiceManager: the same device registry of binder services as ServiceLocator. */
package com.renletro.core;

public class ServiceManager extends ServiceLocator {
}
