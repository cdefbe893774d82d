/*
 * Level progress states; NativeBridge.reportLevel maps 0 to 2 onto them by order.
 */
package com.velsavex.statistics.config;

public enum LevelStatus {
    START,
    SUCCESS,
    FAIL
}
