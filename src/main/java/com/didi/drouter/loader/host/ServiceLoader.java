/*
 * Supplies DRouter's service table, and load leaves that map untouched.
 */
package com.didi.drouter.loader.host;

import com.didi.drouter.store.MetaLoader;

import java.util.Map;

/** No DRouter services are registered. */
public class ServiceLoader extends MetaLoader {
    @Override
    public void load(Map data) {
    }
}
