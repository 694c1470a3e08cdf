/*
 * Declares an empty public class with no fields or methods.
 */
package com.tornelio.plugin;

public class AdsController {
}
