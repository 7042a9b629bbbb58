/*
 * Declares a class with no members, so it carries no data.
 */
package com.telrator.retrofit.entity

class EmptyEntity
