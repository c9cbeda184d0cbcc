package com.talvavia.rhsdk.real.plugins.trackingiosdk;

/**
 * Tracking I/O plugin. This build bundles no Tracking I/O SDK, so BaseT3Sdk only holds it.
 */
public class TrackingioSdk {
}
