/*
 * Marker interface that makes every implementing model Serializable; it adds no methods.
 */
package com.ixmefen.tv.model;

import java.io.Serializable;

public interface Model extends Serializable {

}
