package com.ixbelix.pat.api.core.annotation

/**
 * On a service method: its last successful body is kept and answered when the network fails.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheResponse
