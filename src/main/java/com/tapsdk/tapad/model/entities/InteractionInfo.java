package com.tapsdk.tapad.model.entities;

/**
 * Marks that the user interacted with an ad; TrackDispatcher reports an interaction only with one.
 */
public class InteractionInfo {
}
