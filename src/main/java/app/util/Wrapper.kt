package app.util

/**
 * Generic class with no members; T is not used here.
 */
class  Wrapper<T>
