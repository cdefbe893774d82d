/*
 * Declares an empty class that has no fields or methods.
 */
package com.velsavex.configs;

public class StatisticsConfig {
}
