/*
 * Route type whose companion's next property always returns null.
 */
package app.route

interface Route {

    companion object NoRoute {
        val next: Route?
            get() = null
    }
}
