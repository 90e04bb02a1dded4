/*
 * Callback pair: onGranted when everything is granted, and onDenied for each refused permission.
 */
package com.talnoria.interest.utils;

/**
 * What PermissionsManager reports back.
 */
public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
