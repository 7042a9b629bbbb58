/*
 * Declares MapHelperCompat, an empty class with no members.
 */
package com.telrator.helper

class MapHelperCompat
{}
