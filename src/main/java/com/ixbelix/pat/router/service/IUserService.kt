/*
 * Declares a service contract that returns a track id, which may be null.
 */
package com.ixbelix.pat.router.service

interface IUserService {
    fun getTrackId(): String?
}
