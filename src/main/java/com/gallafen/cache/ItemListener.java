package com.gallafen.cache;

import com.gallafen.bean.IInfo;

/**
 * Callback InfoCache runs for items it adds, replaces or removes.
 */
public abstract interface ItemListener
{
  public abstract void onItemChanged(IInfo changeInfo)
    throws Exception;
}
