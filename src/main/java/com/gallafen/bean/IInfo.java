package com.gallafen.bean;

/**
 * An item with an id, as InfoCache keeps it.
 */
public interface IInfo {
    String getId();

    void setId(String id);
}
