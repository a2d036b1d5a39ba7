/*
 * Stand-in for the Baidu map SDK's marker image type (no registry serves it; no map is
 * rendered): the app only declares a field of this type.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
