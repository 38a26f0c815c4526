package com.gallafen.service;

/**
 * Empty marker interface in the service package; it declares no methods.
 */
public interface ServiceListener {
}
