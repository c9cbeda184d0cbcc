package com.talvavia.rhsdk.real.plugins.talkingdatasdk;

/**
 * TalkingData tracking plugin. This build bundles no TalkingData SDK, so BaseT3Sdk only holds it.
 */
public class TalkingDataGameAnalyticsSdk {
}
