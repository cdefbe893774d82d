/*
 * Declares an empty class; the statistics model package has a same-named class.
 */
package com.velsavex.configs;

public class AdEventParameter {
}
