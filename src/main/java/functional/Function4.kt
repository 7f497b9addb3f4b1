/*
 * Function type whose invoke takes four arguments and returns R.
 */
package functional

interface Function4<P1, P2, P3, P4, R> : Function<R> {
    fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
