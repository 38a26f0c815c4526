/*
 * Registration of MainHandler listeners; AMApplication implements it through its message handler's
 * ordered listener list.
 */
package com.gallafen;

public interface HandlerRegistry {
    void addListener(MainHandler handler);

    void removeListener(MainHandler handler);
}
