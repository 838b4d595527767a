/*
 * RuntimeException subclass with no members; catch blocks for java.io.IOException don't catch it.
 */
package com.beltera.mcs.assets;

public class AssetsSingleton$IOException extends RuntimeException
{
}
