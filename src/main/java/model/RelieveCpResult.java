package model;

/**
 * Answer of the request that ends a CP relationship; the screen only needs to know it succeeded.
 */
public class RelieveCpResult {
}
