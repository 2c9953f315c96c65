package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (see Fabric): a service that Fabric starts.
 */
public abstract class Kit {
}
