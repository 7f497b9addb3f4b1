// Stand-in for MMKV (Tencent): what to do with a damaged store.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard, OnErrorRecover
}
