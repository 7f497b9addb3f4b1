/*
 * Eight-parameter function type returning R, with no invoke method declared.
 */
package functional

interface Function8<P1, P2, P3, P4, P5, P6, P7, P8, R> : Function<R>
