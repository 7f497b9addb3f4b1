package com.pelridor.erban.libcommon.coremanager;

/**
 * A core service: the interface a core is looked up by, which its registered implementation
 * implements.
 */
public interface CoreService {
}
