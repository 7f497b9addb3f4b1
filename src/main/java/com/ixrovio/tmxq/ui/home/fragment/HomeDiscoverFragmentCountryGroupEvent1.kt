/*
 * Runs when the first country group is chosen: refreshes seeds for index 0, makes that group
 * current, then reloads the list.
 */
package com.ixrovio.tmxq.ui.home.fragment

internal class HomeDiscoverFragmentCountryGroupEvent1(
    private val homeDiscoverFragment: HomeDiscoverFragment
) : Function0<Unit> {
    override fun invoke() {
        homeDiscoverFragment.updateSeeds(0)
        homeDiscoverFragment.currentGroupId = homeDiscoverFragment.countryGroupHelper.getGroupIdAt(0)
        homeDiscoverFragment.reloadList()
    }
}
