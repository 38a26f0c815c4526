package com.gallafen.cache;

/**
 * Clears all held state; InfoCache empties both its maps.
 */
public abstract interface Resettable
{
  public abstract void reset()
    throws Exception;
}
