/*
 * Converts one line of map-file text into a model object of type T.
 */
package com.raltafen.map.info.provider.service.impl.mapfile;

public interface Parser<T> {
    T parse(String content);
}
