/*
 * Accessor pair letting a render state carry an orb's integer value.
 */
package com.gardatix.xporbtweaks.duck;

public interface XpOrbValueHolder {
    int xporbtweaks$getValue();
    void xporbtweaks$setValue(int value);
}
