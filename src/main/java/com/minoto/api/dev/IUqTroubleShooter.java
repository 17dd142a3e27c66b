/*
 * Single-method callback interface that asks an implementation to collect troubles.
 */
package com.minoto.api.dev;

public interface IUqTroubleShooter {
    void collectTroubles();
}
