package api

/**
 * The room service endpoints of ServiceViewModel (Retrofit); its users call none yet.
 */
interface ServiceApi
