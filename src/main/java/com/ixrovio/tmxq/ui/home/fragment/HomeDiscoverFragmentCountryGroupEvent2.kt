/*
 * Runs when the second country group is chosen: refreshes seeds for index 1, makes that group
 * current, then reloads the list.
 */
package com.ixrovio.tmxq.ui.home.fragment

internal class HomeDiscoverFragmentCountryGroupEvent2(
    private val homeDiscoverFragment: HomeDiscoverFragment
) : Function0<Unit> {
    override fun invoke() {
        homeDiscoverFragment.updateSeeds(1)
        homeDiscoverFragment.currentGroupId = homeDiscoverFragment.countryGroupHelper.getGroupIdAt(1)
        homeDiscoverFragment.reloadList()
    }
}
