/*
 * Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): just the
 * members AligameSdk2 calls. See UCGameSdk for how it answers.
 */
package cn.uc.gamesdk.even;

/**
 * The game subclasses this and tags its handlers with @Subscribe.
 */
public class SDKEventReceiver {
}
