/*
 * Wraps a raw HashMap in a Serializable holder; setMap stores the given reference as it is.
 */
package com.example.xiaojin20135.topsprosys.carManage.model;

import java.io.Serializable;
import java.util.HashMap;

public class MapWrapper implements Serializable {


    private HashMap mMap;

    public void setMap(HashMap map) {
        this.mMap = map;
    }

    public HashMap getMap() {
        return this.mMap;
    }
}
