/*
 * Single-field holder for the contact email returned by userContact.
 */
package com.ixbelix.pat.api

data class UserContactBean(
    val email: String = ""
)
