/* Stand-in for the Fabric SDK's Kit: the common type of the kits passed to Fabric.with. */
package io.fabric.sdk.android;

/**
 * Declares none of Fabric's abstract methods.
 */
public abstract class Kit {
}
